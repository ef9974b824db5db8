package com.renmera.littatv;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileReader;
import java.io.Reader;

/**
 * The host's part of playing video under Robolectric: MediaPlayer plays what is registered for a URL, so every
 * course video of the backend stand-in's data file is registered with the course's length.
 */
public final class StubMedia {

    private StubMedia() {
    }

    public static void register() throws Exception {
        try (Reader reader = new FileReader("stubs/server/data.json")) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement course : data.getAsJsonArray("courses")) {
                JsonObject c = course.getAsJsonObject();
                int millis = (int) (Double.parseDouble(c.get("duration").getAsString()) * 60_000);
                for (JsonElement video : c.getAsJsonArray("videos")) {
                    String url = video.getAsJsonObject().get("url").getAsString();
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(millis, 200));
                }
            }
        }
    }
}

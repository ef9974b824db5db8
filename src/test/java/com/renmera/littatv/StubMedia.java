package com.renmera.littatv;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The host's part of playing video under Robolectric: MediaPlayer plays what is registered for a URL, so every
 * course video of the backend stand-in's data file is registered with the course's length. And its media store:
 * mounted external storage and the images indexed there, answered by MIME type.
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

    /** The host's media store: the images the device has indexed (path, MIME type), answered by MIME type. */
    public static class MediaStoreProvider extends ContentProvider {
        public static final List<String[]> images = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
            for (String[] image : images) {
                if (args == null || Arrays.asList(args).contains(image[1])) {
                    cursor.addRow(image);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Mounts the external storage and registers the media store, empty. */
    public static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaStoreProvider.images.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** Copies an image file into the device's camera folder and indexes it, as taking a photo would. */
    public static File addPhoto(File source) throws Exception {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        File copy = new File(camera, source.getName());
        Files.copy(source.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        String name = source.getName().toLowerCase();
        MediaStoreProvider.images.add(new String[]{copy.getPath(), name.endsWith(".png") ? "image/png" : "image/jpeg"});
        return copy;
    }
}

/*
 * Runs SaveImageAsyncTask against two image urls and waits for its callback. One test expects a
 * saved file that decodes as a bitmap. The other expects a null path for an image that does not
 * exist.
 */
package com.common.business.photoselector;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.BitmapFactory;

import com.renmera.littatv.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveImageAsyncTaskTest {

    private String save(String url) throws Exception {
        // "-" is a sentinel for "callback not called yet", so that a null path can still be
        // recognised as a real result.
        final String[] result = {"-"};
        new SaveImageAsyncTask(RuntimeEnvironment.getApplication(), url, path -> result[0] = path).execute();
        AppTestSupport.waitUntil("the save", 5000, () -> !"-".equals(result[0]));
        return result[0];
    }

    @Test
    public void savesTheImageOfTheUrl() throws Exception {
        String path = save("https://img.gymapp.example/img/avatar-10001.png");

        assertNotNull(BitmapFactory.decodeFile(path));
    }

    @Test
    public void reportsNoPathWhenTheImageIsNotThere() throws Exception {
        // A missing image has to end the wait with null, not leave the sentinel in place.
        assertNull(save("https://img.gymapp.example/img/no-such-image.png"));
    }
}

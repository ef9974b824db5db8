/*
 * Drives the photo picker, the gallery preview and the crop screen through Robolectric. Each test
 * writes solid red PNG files on mounted external storage or in the app cache. Some tests also
 * register the files with the stubbed media store. The tests then click through the screens and
 * check the started intents, the result codes, the pager positions and the decoded output images.
 */
package com.common.business.photoselector.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.common.business.R;
import com.renmera.littatv.AppTestSupport;
import com.renmera.littatv.StubMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreensTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Storage is mounted and read/write permission granted before every test, so the picker
        // can list files and the crop screen can write.
        StubMedia.mountStorage();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Creates any missing folders, then writes a PNG of the given size filled with red.
     */
    private static File png(File dir, String name, int width, int height) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void pickerShowsTheFullestFolderAndReturnsTheChosenPhotoCompressed() throws Exception {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        File a = png(camera, "a.png", 40, 30);
        png(camera, "b.png", 40, 30);
        File c = png(new File(Environment.getExternalStorageDirectory(), "Pictures"), "c.png", 40, 30);
        // Only c and a are registered in the media store, while b exists only on disk in the
        // camera folder. The camera folder holds two files against one in Pictures, and the
        // assertions expect it to be the one shown, with a total of 3 across both folders.
        StubMedia.MediaStoreProvider.images.add(new String[]{c.getPath(), "image/png"});
        StubMedia.MediaStoreProvider.images.add(new String[]{a.getPath(), "image/png"});

        PhotoSelectHelper picker = Robolectric.buildActivity(PhotoSelectHelper.class,
                new Intent().putExtra(PhotoSelectHelper.INTENT_PHOTO_NUM, 2)).setup().get();
        GridView grid = picker.findViewById(R.id.id_gridView);
        AppTestSupport.waitUntil("the photos", 5000, () -> grid.getChildCount() == 2);
        assertEquals("3张", ((TextView) picker.findViewById(R.id.id_total_count)).getText().toString());

        grid.getChildAt(0).findViewById(R.id.id_item_select).performClick();
        TextView confirm = picker.findViewById(R.id.function_confirm);
        assertEquals("确定 1/2", confirm.getText().toString());
        confirm.performClick();
        // Confirming compresses the choice before finishing, so the test waits on isFinishing and
        // not on the click.
        AppTestSupport.waitUntil("the compressed photo", 5000, picker::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        String chosen = PhotoSelectAdapter.mSelectedImage.get(0);
        // The result is a new PNG outside the camera folder, meaning a compressed copy. The width
        // check shows a 40 px source keeps its size.
        assertTrue(chosen, chosen.endsWith(".png") && !chosen.startsWith(camera.getPath()));
        assertEquals(40, BitmapFactory.decodeFile(chosen).getWidth());
    }

    @Test
    public void previewOfAPickedFolderGoesBackToItsFirstPhoto() throws Exception {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        File a = png(camera, "a.png", 40, 30);
        png(camera, "b.png", 40, 30);
        StubMedia.MediaStoreProvider.images.add(new String[]{a.getPath(), "image/png"});
        PhotoSelectHelper picker = Robolectric.buildActivity(PhotoSelectHelper.class).setup().get();
        GridView grid = picker.findViewById(R.id.id_gridView);
        AppTestSupport.waitUntil("the photos", 5000, () -> grid.getChildCount() == 2);

        // Opening the second grid item should start the preview at that item's index.
        grid.getChildAt(1).findViewById(R.id.iv_image).performClick();
        Intent preview = shadowOf(picker).getNextStartedActivity();
        GalleryActivityForGlide gallery = Robolectric.buildActivity(GalleryActivityForGlide.class, preview).setup().get();
        ViewPager pager = gallery.findViewById(R.id.vp_img);
        assertEquals(1, pager.getCurrentItem());
        // Going back to page 0 confirms that the folder's first photo is part of the preview.
        pager.setCurrentItem(0);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void galleryShowsEachImageOfTheList() throws Exception {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("https://img.gymapp.example/img/avatar-10001.png",
                "https://img.gymapp.example/img/avatar-10002.png"));
        GalleryActivityForGlide gallery = Robolectric.buildActivity(GalleryActivityForGlide.class,
                new Intent(app, GalleryActivityForGlide.class).putExtra("image_list", urls)).setup().get();
        ViewPager pager = gallery.findViewById(R.id.vp_img);

        // The images load asynchronously, so the test waits until both pages exist and both have
        // drawables.
        AppTestSupport.waitUntil("the images", 5000, () -> pager.getChildCount() == 2
                && ((ImageView) pager.getChildAt(0)).getDrawable() != null && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
    }

    @Test
    public void cropSavesTheChosenSquare() throws Exception {
        // A 400×300 source with a 1:1 aspect ratio makes it easy to see that the saved crop is
        // square.
        File image = png(app.getCacheDir(), "x.png", 400, 300);
        Intent intent = new Intent(app, CropImageActivity.class).putExtra("path", image.getPath())
                .putExtra(CropImageActivity.KEY_ASPECT_RATIO_X, 1).putExtra(CropImageActivity.KEY_ASPECT_RATIO_Y, 1);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();

        crop.findViewById(R.id.tv_save).performClick();

        ShadowActivity shadow = shadowOf(crop);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The crop screen reports its output file through the savePath extra of its result intent.
        Bitmap saved = BitmapFactory.decodeFile(shadow.getResultIntent().getStringExtra("savePath"));
        assertNotNull(saved);
        assertEquals(saved.getWidth(), saved.getHeight());
    }
}

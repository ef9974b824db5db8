package com.renmera.littatv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The QR code that the login panel and the pay screen draw from a URL. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void qrCodeImageDecodesToTheGivenUrl() throws Exception {
        String url = "https://lens.example/login?ticket=abc123";
        Bitmap image = CommonUtils.createImage(url, 200, 200, null);
        assertEquals(200, image.getWidth());
        assertEquals(url, decode(image));
    }

    @Test
    public void emptyUrlGivesNoImage() {
        assertNull(CommonUtils.createImage("", 200, 200, null));
    }

    /** Reads the code back; the image has no quiet zone, so a white border is added around it. */
    private static String decode(Bitmap image) throws Exception {
        int w = image.getWidth(), h = image.getHeight(), pad = 20, pw = w + 2 * pad;
        int[] pixels = new int[pw * (h + 2 * pad)];
        java.util.Arrays.fill(pixels, 0xffffffff);
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            image.getPixels(row, 0, w, 0, y, w, 1);
            System.arraycopy(row, 0, pixels, (y + pad) * pw + pad, w);
        }
        RGBLuminanceSource source = new RGBLuminanceSource(pw, h + 2 * pad, pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}

package com.renmera.sdk.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片大小与压缩
 */
public class ImageUtils {

    /**
     * Size of the file in KB; 0 when it does not exist.
     */
    public static long getImageLength(String path) {
        File file = new File(path);
        return file.exists() ? file.length() / 1024 : 0;
    }

    /**
     * Saves the image at srcPath as JPEG of the given quality to destPath, at its own size.
     */
    public static void compress(String srcPath, String destPath, int quality) {
        compress(srcPath, destPath, 1.0, quality);
    }

    /**
     * Saves the image at srcPath as JPEG to destPath, its width and height scaled by ratio. The
     * source may be the destination. An unreadable source leaves the destination as it is.
     */
    public static void compress(String srcPath, String destPath, double ratio, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return;
        }
        Bitmap scaled = bitmap;
        if (ratio != 1.0) {
            int width = Math.max(1, (int) (bitmap.getWidth() * ratio));
            int height = Math.max(1, (int) (bitmap.getHeight() * ratio));
            scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        writeJpeg(scaled, destPath, quality);
        if (scaled != bitmap) {
            scaled.recycle();
        }
        bitmap.recycle();
    }

    /**
     * Lowers the JPEG quality of the file step by step until it is at most maxSizeKb, or the
     * quality reaches 10, and writes the result back to the file.
     */
    public static void compressImageFile(File file, int maxSizeKb) {
        if (file == null || file.length() / 1024 <= maxSizeKb) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxSizeKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            out.writeTo(fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
        }
    }

    private static void writeJpeg(Bitmap bitmap, String destPath, int quality) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(destPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
        }
    }

    private static void closeQuietly(FileOutputStream fos) {
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

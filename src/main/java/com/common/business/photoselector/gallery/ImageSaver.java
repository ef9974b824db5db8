/*
 * Saves images to local storage: saveImageToGallery downloads a URL into a new file and asks the
 * media scanner to index it, while the saveBitmap overloads write an in-memory Bitmap as a JPEG.
 * Both name their files with getPhotoFileName. Callers tell the outcome from the return value: a
 * file path on success, and null or an empty string otherwise.
 */
package com.common.business.photoselector.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.renmera.sdk.common.utils.FilePathUtils;
import com.renmera.sdk.common.utils.ImageUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <p>图片保存相关操作类</p>
 *
 */
public class ImageSaver {

    /**
     * 下载图片，并保存到指定目录
     * @param context
     * @param imageUrl
     * @return
     */
    public static String saveImageToGallery(Context context, String imageUrl){
        String fileName = null;
        // A URL that is null, empty or has no slash after its first character returns null without
        // any network work.
        if (imageUrl != null && !"".equals(imageUrl) && imageUrl.indexOf("/") > 0) {
            HttpURLConnection conn = null;

            InputStream is = null;
            BufferedOutputStream os = null;

            try {
                URL url = new URL(imageUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(30000);
                conn.setConnectTimeout(30000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);

                String photoName = getPhotoFileName();


                // The file is created before the request so that a failed response or an
                // IOException can delete it. On a name collision the old file is deleted, and
                // FileOutputStream creates it again later.
                fileName = FilePathUtils.getSavePath() + photoName;
                File file = new File(fileName);
                if (file.exists()) {
                    file.delete();
                } else {
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();
                }

                conn.connect();
                int code = conn.getResponseCode();

                // 根据响应获取文件大小
                if (code == HttpURLConnection.HTTP_OK
                        || code == HttpURLConnection.HTTP_PARTIAL) {
                    conn.getContentLength();

                    // Both 200 and 206 count as success; the stream is written from the start,
                    // overwriting the file.
                    os = new BufferedOutputStream(new FileOutputStream(fileName, false));
                    is = new BufferedInputStream(conn.getInputStream());

                    byte[] buffer = new byte[4096];
                    int length = 0;
                    // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
                    while ((length = is.read(buffer)) != -1) {
                        os.write(buffer, 0, length);
                    }
                    // Flushes before the media-scan broadcast so that all buffered bytes reach the
                    // file before it is indexed.
                    os.flush();
                    //发送更新媒体库广播
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
                } else {
                    file.delete();
                    fileName = null;
                }
            } catch (IOException e) {
                // If fileName was already built, the partly written file is removed. An
                // IOException from building the URL or opening the connection happens before that,
                // so fileName is still null.
                if (fileName != null) {
                    new File(fileName).delete();
                }
                fileName = null;
            } finally {
                // The streams and the connection are released on every path, and close errors are
                // ignored.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e1) {
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e1) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return fileName;
    }

    /**
     * 使用时间戳和随机数生成图片文件名
     *
     * @return
     */
    public static String getPhotoFileName() {
        // Joins the current time in milliseconds with a random double in [0, 9000). For example, a
        // time of 1000 and a random value of 0.5 give "10004500.0.jpg".
        return "" + System.currentTimeMillis() + (Math.random() * 9000) + ".jpg";
    }

    /**
     * 获得保存文件
     *
     * @param fileName
     * @return
     */
    public static File getSavePath(String fileName) {
        File path = FilePathUtils.getTempPathFile();
        File dest = null;
        // Returns null when the temp directory is unavailable; the file itself is not created.
        if(null != path) {
            String fName = path + File.separator + fileName;
            dest = new File(fName);
            LogUtils.i("test","===============tempFile path = " + dest.getPath());
        }

       return dest;
    }
    /**
     * 保存图片到指定目录
     * @param srcbitmap
     * @param photopath
     */
    public static String saveBitmap(final Bitmap srcbitmap, String photopath) {
        // There are three outcomes: null for a null bitmap, an empty string when external storage
        // is not mounted or writing fails, and otherwise the file path.
        if (srcbitmap==null){
            return null;
        }
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {// 判断sd卡是否存在
               File file = new File(photopath,
                        getPhotoFileName());
                FileOutputStream f = new FileOutputStream(file);
                try {
                    // Quality 100 writes the JPEG at full quality before
                    // ImageUtils.compressImageFile processes the file; close runs in finally even
                    // if compress throws.
                    srcbitmap.compress(Bitmap.CompressFormat.JPEG, 100, f);
                    f.flush();
                } finally {
                    f.close();
                }
                ImageUtils.compressImageFile(file,1024);
                return file.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("保存失败");

        }
        return "";
    }

    public static String saveBitmap(Bitmap bitmap) {
        // Has the same outcomes as the two-argument overload, with the directory taken from
        // FilePathUtils.getSavePathFile().
        return saveBitmap(bitmap, FilePathUtils.getSavePathFile().toString());

    }
}

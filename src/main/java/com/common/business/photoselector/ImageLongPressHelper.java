/*
 * Shows a two-action popup for a long-pressed web image and then either saves the image to the
 * device or decodes a QR code from it, each in a background AsyncTask. handleH5LongPressPhoto
 * stores the URL and the result listener in fields that the shared click listener reads later, so
 * each call replaces the image that a pending click acts on. Saving waits for storage permissions,
 * while QR decoding starts at once and reports its text, or null, to the listener on the main
 * thread.
 */
package com.common.business.photoselector;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import com.common.business.file.PermissionManager;
import com.common.business.photoselector.gallery.BitmapLuminanceSource;
import com.common.business.photoselector.gallery.ImageSaver;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renmera.commonui.R;
import com.renmera.commonui.view.ActionPopupWindow;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.List;

public class ImageLongPressHelper {
    String imageUrl;
    Activity mContext;
    /**
     * Rebuilt on each long press; imagesOnClick dismisses whichever instance is current.
     */
    public ActionPopupWindow imagePopupWindow;
    private OnQRCodeReadListener mOnQRCodeReaderListener;
    private static String TAG = "PhotoUtils";

    public ImageLongPressHelper(Activity context) {
        mContext = context;
    }


    /**
     * H5图片长按点击事件
     * @param imageUrl
     * @param view
     * @param onQRCodeReaderListener
     */
    public void handleH5LongPressPhoto(String imageUrl, View view, OnQRCodeReadListener onQRCodeReaderListener){
        imagePopupWindow = new ActionPopupWindow(mContext, imagesOnClick,3);
        imagePopupWindow.setPopup1Text("保存到手机");
        imagePopupWindow.setPopup2Text("识别二维码");
        this.imageUrl=imageUrl;
        imagePopupWindow.showPopupWindow(view);
        // Setting this after the popup is shown works because a click is handled later on the main
        // thread; a null listener makes the QR action do nothing.
        mOnQRCodeReaderListener=onQRCodeReaderListener;
    }



    /**
     * PopupWindow 点击事件
     */
    private View.OnClickListener imagesOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed first, so it closes whichever action was chosen.
            imagePopupWindow.dismiss();

            // Storage permissions are requested for either button, but only a tv_popup1 click acts
            // on the grant; a denial does nothing.
            PermissionManager.requestPermission(mContext, new PermissionManager.PermissionCallback() {
                @Override
                public void onGranted(List<String> grantedPermissions) {
                    if (v.getId() == R.id.tv_popup1) {//保存到手机
                        // Runs off the main thread; the task reports the saved path, or failure,
                        // with a toast.
                        new SaveImageToGalleryTask(imageUrl).execute();
                    }

                }

                @Override
                public void onDenied(List<String> deniedPermissions) {

                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);


            // QR decoding does not depend on the permission result and starts right after the
            // request is made.
            if (v.getId() == R.id.tv_popup2) {//识别二维码
                if (mOnQRCodeReaderListener!=null){
                  QRCodeDecodeTask qrCodeDecodeTask= new QRCodeDecodeTask(imageUrl,mOnQRCodeReaderListener);
                    qrCodeDecodeTask.execute();
                }
            }
            // Reports the click to the analytics library's view-click tracking.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public interface OnQRCodeReadListener{
        void finishQRCodeReader(String result);
    }
    /**
     * Because this class is static, the task holds no reference to the helper; it keeps its own
     * URL and listener references.
     */
    private static class QRCodeDecodeTask extends AsyncTask<Void, Void, String> {
        private String imageUrl;
        private OnQRCodeReadListener mOnQRCodeReaderListener;
        private QRCodeDecodeTask(String imageUrl,OnQRCodeReadListener onQRCodeReaderListener) {
            this.imageUrl = imageUrl;
            mOnQRCodeReaderListener=onQRCodeReaderListener;
        }

        @Override
        protected String doInBackground(Void... params) {
            URL url = null;
            HttpURLConnection conn = null;
            try {

                url = new URL(imageUrl);
                conn = (HttpURLConnection) url.openConnection();
                // Only a 200 response is decoded. Any other status, and any exception other than
                // NotFoundException, ends at the null return below, and the connection is closed
                // in finally on every path.
                conn.setConnectTimeout(5000);
                conn.setDoInput(true);
                conn.connect();
                if (conn.getResponseCode() == 200) {
                    Bitmap bitmap = BitmapFactory.decodeStream(conn.getInputStream());
                    Result result = null;
                    Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
                    hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); //设置二维码内容的编码
                    BitmapLuminanceSource source = new BitmapLuminanceSource(bitmap);
                    // HybridBinarizer converts the luminance source into the binary image that
                    // QRCodeReader needs.
                    BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                    QRCodeReader reader = new QRCodeReader();
                    try {
                        // An image with no QR code throws NotFoundException, which leaves result
                        // null, so the listener receives null.
                        result = reader.decode(binaryBitmap, hints);
                    } catch (NotFoundException e) {
                        e.printStackTrace();
                    }
                    return result!=null?result.getText():null;
                }
            } catch (Exception e) {

                LogUtils.e("PhotoAssist","出错了"+e.getMessage());
                e.printStackTrace();
            }
            finally {
                // 将Http连接关闭掉
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread. The listener must accept null, which means the download or
            // the decoding failed.
            if (mOnQRCodeReaderListener!=null){
                mOnQRCodeReaderListener.finishQRCodeReader(s);
            }

        }
    }

    /**
     * 保存图片task
     */
    private class SaveImageToGalleryTask extends AsyncTask<Void, Void, String> {
        String imageUrl;

        private SaveImageToGalleryTask(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Reads the outer helper's mContext, so unlike QRCodeDecodeTask, this task keeps a
            // reference to the helper.
            return ImageSaver.saveImageToGallery(mContext, imageUrl);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // ImageSaver returns null for any failure; otherwise it returns the saved file path,
            // which is shown in the toast.
            if (s != null) {
                ToastUtils.showLong("图片已保存到:" + s, mContext);
            } else {
                ToastUtils.showLong("图片保存失败", mContext);
            }
        }
    }
}

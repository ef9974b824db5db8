/*
 * Shows an image file in a cropping view and returns the cropped result to the caller. onCreate
 * reads the path and crop options from the intent extras and configures the crop view: a fixed
 * ratio, an oval shape, or a rotatable 40:30 box in group-share mode. initView then recompresses
 * the file in place and loads it. Save crops the image, asks for storage permission and writes the
 * bitmap through ImageSaver. It then finishes with RESULT_OK and the new path under "savePath".
 * Cancel finishes without setting a result.
 */
package com.common.business.photoselector.pager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.business.R;
import com.common.business.base.BaseActivity;
import com.common.business.file.PermissionConstants;
import com.common.business.file.PermissionManager;
import com.common.business.photoselector.gallery.ImageSaver;
import com.renmera.sdk.common.utils.ImageUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.List;

public class CropImageActivity extends BaseActivity {

    public static final String KEY_ASPECT_RATIO_X = "aspectRatioX";

    public static final String KEY_ASPECT_RATIO_Y = "aspectRatioY";

    public static final String KEY_OVAL = "KEY_OVAL";

    TextView tvCancel;

    TextView tvSave;

    CropImageView cropImageView;

    int aspectRatioX;

    int aspectRatioY;

    String imagePath = "";

    protected boolean isFromGroupShare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        // Views must be bound before the extras are applied, because the shape, ratio and rotate
        // settings below write to cropImageView and tv_rotate.
        initFindViewById();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("path")) {
                imagePath = bundle.getString("path");
            }
            if (bundle.containsKey(KEY_ASPECT_RATIO_X)) {
                aspectRatioX = bundle.getInt(KEY_ASPECT_RATIO_X);
            }
            if (bundle.containsKey(KEY_ASPECT_RATIO_Y)) {
                aspectRatioY = bundle.getInt(KEY_ASPECT_RATIO_Y);
            }
            if (bundle.containsKey(KEY_OVAL) && bundle.getBoolean(KEY_OVAL)) {
                cropImageView.setCropShape(CropImageView.CropShape.OVAL);
            }
            LogUtils.d(TAG, "onCreate---aspectRatioX=" + aspectRatioX + ", aspectRatioY=" + aspectRatioY);
            // Both values must be positive. A missing key leaves its value at 0, so the crop box
            // stays free-form. For example, 16 and 9 lock the box to 16:9.
            if (aspectRatioX > 0 && aspectRatioY > 0) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(aspectRatioX, aspectRatioY);
            }
            // This block runs after the explicit ratio, so group-share mode replaces any
            // aspectRatioX/Y with 40:30.
            if (bundle.containsKey("IS_FROM_GROUP_SHARE")) {
                isFromGroupShare = bundle.getBoolean("IS_FROM_GROUP_SHARE");
                if (isFromGroupShare) {
                    cropImageView.setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(40, 30);
                    tv_rotate.setVisibility(View.VISIBLE);
                    tv_rotate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // degree starts at 0, so the first tap makes it 90. 180/90 = 2
                            // (even) gives 40:30, and 270/90 = 3 (odd) gives 30:40. The crop box
                            // swaps orientation every quarter turn.
                            degree += 90;
                            if (degree / 90 % 2 == 0) {
                                cropImageView.setAspectRatio(40, 30);
                            } else {
                                cropImageView.setAspectRatio(30, 40);
                            }
                            // The whole view is rotated, not the bitmap. The angle keeps growing
                            // past 360; five taps give 450, which looks the same as 90.
                            cropImageView.setRotation(degree);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    tv_rotate.setVisibility(View.GONE);
                }
            }
        }
        // Without a path nothing is loaded, and the crop view stays empty.
        if (!TextUtils.isEmpty(imagePath)) {
            initView();
        }
    }

    private void initFindViewById() {
        tvSave = (TextView) $(R.id.tv_save);
        tv_rotate = (TextView) $(R.id.tv_rotate);
        cropImageView = (CropImageView) $(R.id.cropImageView);
        tvCancel = (TextView) $(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() { // 保存图片
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent();
                Bitmap bitmap = null;
                // A thrown exception is printed and treated like a null result, so both cases end
                // at the same toast.
                try {
                    bitmap = cropImageView.getCroppedImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmap == null) {
                    ToastUtils.showLong("Oops! 失败了，试试调大裁剪区域或更换较大尺寸图片");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The bitmap is copied into a final local so that the permission callback can use
                // it.
                final Bitmap finalBitmap = bitmap;
                // The result is set and the screen closed only after permission is granted. On
                // denial the activity stays open and the settings dialog is shown, so the user can
                // tap save again.
                PermissionManager.requestPermission(CropImageActivity.this, new PermissionManager.PermissionCallback() {
                    @Override
                    public void onGranted(List<String> deniedList) {
                        // imagePath is overwritten with the location of the saved copy, and that
                        // value is what the caller receives.
                        imagePath = ImageSaver.saveBitmap(finalBitmap);
                        intent.putExtra("savePath", imagePath);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onDenied(List<String> deniedList) {
                        PermissionManager.showStoragePerssionSettingDialog(CropImageActivity.this);
                    }
                }, PermissionConstants.STORAGE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void initView() {
        // The source file itself is rewritten, because each compress call uses imagePath as both
        // input and output.
        long length = ImageUtils.getImageLength(imagePath);
        Bitmap bmp;
        if (length <= 200) {
            // Even a small file is recompressed at scale 1.0 and quality 100 before decoding.
            ImageUtils.compress(imagePath, imagePath, 1.0, 100);
            bmp = BitmapFactory.decodeFile(imagePath);
        } else {
            int qualit = 100;
            // Each pass lowers the quality by 10 and halves the scale, until the reported length
            // is 200 or less. Starting at 100, the first pass uses 90 and the second uses 80.
            for (; ; ) {
                if (ImageUtils.getImageLength(imagePath) > 200) {
                    qualit -= 10;
                    ImageUtils.compress(imagePath, imagePath, 0.5, qualit);
                } else {
                    break;
                }
            }
            bmp = BitmapFactory.decodeFile(imagePath);
        }
        // If decoding returns null, the crop view is left empty.
        if (bmp != null) {
            cropImageView.setImageBitmap(bmp);
        }
    }

    /* 裁剪图片的选择角度 */
    private int degree = 0;

    /**
     * 旋转裁剪图片按钮
     */
    TextView tv_rotate;

}

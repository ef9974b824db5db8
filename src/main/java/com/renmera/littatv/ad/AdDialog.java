/*
 * Shows a pop-up with one large image and a button inside BaseDialog's content frame. Its
 * showSuspend and dismissSuspend overrides let a dialog queue drive it. Callers set the image path
 * and button text first. showSuspend then calls show(), which runs onCreate to inflate the layout.
 * After that it finds the views, sizes the image, wires the clicks and loads the image. Every
 * image, button or close click dismisses the dialog before it notifies the AdDialogListener, if
 * one is set.
 */
package com.renmera.littatv.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.business.button.StateButton;
import com.common.business.queue.BaseDialog;
import com.common.business.queue.CloseClickListener;
import com.renmera.commonui.utils.GlideImageUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.littatv.R;
import com.renmera.sdk.common.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * image 图片dialog
 */
public class AdDialog extends BaseDialog {
    /**
     * Inflated layout. It stays null until onCreate runs, so the view lookups in showSuspend
     * depend on show() having been called first.
     */
    private View view;
    /**
     * Set through imgShow and read only at the end of showSuspend, so a path set after showing has
     * no effect.
     */
    private String path = "";
    private String btnStr = "";
    private CustomImageView img;
    /**
     * Stays null until showSuspend looks it up. Until then, setBtnVisible does nothing.
     */
    private StateButton button;
    /**
     * Read when a click happens, not when the dialog is shown, so a listener set after showSuspend
     * still receives clicks.
     */
    AdDialogListener listener;


    private View rootView;

    public AdDialog(Context context) {
        super(context, 0);
    }

    public AdDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates straight into BaseDialog's content container rather than calling
        // setContentView.
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_ad_image, mDialogBaseContentRel);

    }

    @Override
    public void showSuspend() {
        show();
        // The 38dp side margins are applied in a posted runnable, so they take effect after the
        // content container is attached.
        mDialogBaseContentRel.post(new Runnable() {
            public void run() {
                setContentMarginLeftRight(ScreenUtils.dip2px(38), ScreenUtils.dip2px(38));
            }
        });
        // Back presses cannot cancel the dialog; it closes through one of its clicks.
        this.setCancelable(false);
        img = (CustomImageView) view.findViewById(R.id.dialog_nps_img);
        button = (StateButton) view.findViewById(R.id.dialog_nps_btn);
        rootView = view.findViewById(R.id.dialog_nps_rootview);
        int img_out_padding =38;
        // Example: with a 1080px display where dip2px(38) gives 114, the image is 1080 − 228 =
        // 852px wide. The height is then 852 / 3 × 4 = 1136px.
        int imgWidth = ScreenUtils.getDisplayWidth() - ScreenUtils.dip2px(img_out_padding) * 2;
        //  图片宽高比 3:4
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
        int height = (int) ((float) imgWidth / 3 * 4);
        params.height = height;
        params.width = imgWidth;
        img.setLayoutParams(params);

        // The root view gets the same height as the image, so the container wraps the 3:4 image
        // exactly.
        LinearLayout.LayoutParams imgLay = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        imgLay.height = height;
        rootView.setLayoutParams(imgLay);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so a listener that opens another screen
                // or dialog does not have this one still showing.
                dismiss();
                if (listener != null) {
                    listener.imgClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.btnClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setDialogListener(new CloseClickListener() {
            @Override
            public void closeClick() {
                dismiss();
                if (listener != null) {
                    listener.closeClick();
                }
            }
        });

        // Loads the image at large origin size through the GIF loader, so an animated pop-up image
        // also plays.
        ImageLoadFactory.getLoad().loadGifImage(img.getImageView(), GlideImageUtils.handleUrl(IImage.OriginSize.LARGE, path));
        button.setText(btnStr + "");
    }

    public void imgShow(String path) {
        this.path = path;
    }

    public void btnTitle(String btnStr) {

        this.btnStr = btnStr;
    }

    /**
     * Pass a View visibility constant such as View.GONE. Calls made before showSuspend are
     * ignored.
     */
    public void setBtnVisible(int visible){
        if(button==null){
            return;
        }
        button.setVisibility(visible);
    }

    @Override
    public void dismissSuspend() {
        this.dismiss();
    }

    public void setCustomeClickListener(AdDialogListener listener) {
        this.listener = listener;
    }


    /**
     * Adds image and button clicks to the close callback that the base dialog already reports.
     */
    public interface AdDialogListener extends CloseClickListener {
        void imgClick();

        void btnClick();
    }
}

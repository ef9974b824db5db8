/*
 * Shows a non-cancelable full-image popup built from an AdvertisePopupBean and reports an exposure
 * event as soon as it is built. Choosing the image, by click or by the remote's center or Enter
 * key, reports a click and routes to the bean's jump target through RouterUtil. It also stores the
 * bean's id and mtime in MMKV under the jumped-popup keys. Back or Escape reports a close and
 * dismisses the dialog. The title is read once at construction, so every tracking call sends the
 * same non-null string.
 */
package com.renmera.littatv.fitnesshome.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.bean.AdvertisePopupBean;
import com.renmera.littatv.util.RouterUtil;
import com.renmera.sdk.common.manager.MMKVManager;
import com.lantedor.sensordata.SensorsDataTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CommonAdPopupDialog extends Dialog {

    public static final String TAG = "CommonAdPopupDialog";
    private Context mContext;

    // 接口返回图片实体数据
    private AdvertisePopupBean mAdvertisePopupBean;

    private String mPopupTitle;

    public CommonAdPopupDialog(Context context, AdvertisePopupBean advertisePopupBean) {
        // The theme goes through the super constructor, so it is in place before initViewAndData
        // inflates the layout.
        super(context, R.style.CommonDialogTheme);
        this.mContext = context;
        this.mAdvertisePopupBean = advertisePopupBean;

        initViewAndData();
    }

    private void initViewAndData() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_common_ad_dialog, null);
        setContentView(rootView);
        // Default Back cancelling and outside touches are off; within this class the dialog closes
        // in the Back/Escape branch of dispatchKeyEvent.
        setCancelable(false);
        // 数据为空时使用空的实体，避免后续取值时出现空指针
        if (mAdvertisePopupBean == null) {
            mAdvertisePopupBean = new AdvertisePopupBean();
        }
        // TextUtils.isEmpty covers null too, so a null or empty title becomes "" and tracking
        // never receives null.
        mPopupTitle = TextUtils.isEmpty(mAdvertisePopupBean.getTitle()) ? "" : mAdvertisePopupBean.getTitle();
        SensorsDataTracker.getInstance().trackPopupView(mPopupTitle);
        // 显示弹图的图片
        ImageView imageView = rootView.findViewById(R.id.iv_dialog_image);
        // A null or empty image URL is passed to Glide as "" rather than null.
        Glide.with(mContext)
                .load(!TextUtils.isEmpty(mAdvertisePopupBean.getImage()) ? mAdvertisePopupBean.getImage() : "")
                .into(imageView);
        imageView.setOnClickListener(view -> {
            SensorsDataTracker.getInstance().trackPopupClick(mPopupTitle, true);
            RouterUtil.analysisRouterJumpTarget(mContext, mAdvertisePopupBean.getRouteType(), mAdvertisePopupBean.getJumpTarget(), true);
            // Records the opened ad's id and modification time; a null or empty mtime is saved as
            // "". The Enter/center key branch writes the same two keys.
            MMKVManager.getInstance().setInteger("key_sp_jumped_popup_ad_id", mAdvertisePopupBean.getId());
            MMKVManager.getInstance().setString("key_sp_jumped_popup_ad_time", TextUtils.isEmpty(mAdvertisePopupBean.getMtime()) ? "" : mAdvertisePopupBean.getMtime());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down is handled, so each press acts once; key-up and other actions go to the
        // default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    SensorsDataTracker.getInstance().trackPopupClick(mPopupTitle, true);
                    RouterUtil.analysisRouterJumpTarget(mContext, mAdvertisePopupBean.getRouteType(), mAdvertisePopupBean.getJumpTarget(), true);
                    MMKVManager.getInstance().setInteger("key_sp_jumped_popup_ad_id", mAdvertisePopupBean.getId());
                    MMKVManager.getInstance().setString("key_sp_jumped_popup_ad_time", TextUtils.isEmpty(mAdvertisePopupBean.getMtime()) ? "" : mAdvertisePopupBean.getMtime());
                    // This branch repeats the image click listener's work except the auto-track
                    // call, and it does not dismiss the dialog.
                    return true;
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    // false marks this event as a close rather than a click-through.
                    SensorsDataTracker.getInstance().trackPopupClick(mPopupTitle, false);
                    dismiss();
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}

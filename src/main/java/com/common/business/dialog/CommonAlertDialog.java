/*
 * Builds a styled alert dialog with a title, a message and up to two buttons, set up through
 * chained setters, and switches between an error layout with an icon, a plain layout and a loading
 * layout. Android runs onCreate on the first show(), and the views are looked up only there.
 * Before that, setters that touch views either do nothing or throw, while the title, text,
 * cancelText and confirmText fields and the constructor's type are applied inside onCreate. A
 * button click cancels the dialog, then notifies the registered listener, then reports the click
 * to the analytics tracker.
 */
package com.common.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.R;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.renmera.commonui.view.RoundRelativeLayout;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CommonAlertDialog extends Dialog {

    /**
     * Values handled by changeAlertType; any other value leaves every visibility as it was.
     */
    public static final int ERROR_TYPE = 1;
    public static final int NORMAL_TYPE = 0;
    public static final int CUSTOM_LOADING_TYPE = 7;
    public static final String TAG = CommonAlertDialog.class.getSimpleName();
    TextView tv_title;
    TextView btn_cancer;
    TextView btn_confirm;
    TextView tv_msg;
    /**
     * Read only in onCreate, so set these before the first show; a null or empty title or text
     * hides its view, and null button texts keep the layout's own labels.
     */
    String title;
    String text;
    String cancelText;
    String confirmText;
    private boolean mShowCancel;
    private ImageView fail;
    private RoundRelativeLayout dialog_box;

    private int mAlertType;
    private RelativeLayout imgBox;
    private LinearLayout loadingBox;
    /**
     * Non-null only after onCreate; changeAlertType treats it as the sign that the views exist.
     */
    private View mDialogView;
    private Context mContext;
    private boolean isBule = false;
    private DialogCancelListener onDialogCancleClickListener;
    private DialogConfirmListener onDialogConfirmClickListener;

    public CommonAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public CommonAlertDialog(Context context, int alertType) {
        this(context, alertType, false);
    }

    public CommonAlertDialog(Context context, int alertType, boolean isBluButton) {
        super(context, R.style.commonui_dialog);

        // Any Context is accepted; a non-Activity one is only logged, not rejected.
        if (!(context instanceof Activity)) {
            LogUtils.i("AAA>>>" + TAG, "context 不是activity 有可能在 返回 991 时候弹窗部分功能失效,如关闭当前界面,请知晓!");
        }

        mContext = context;
        mAlertType = alertType;
        isBule = isBluButton;
        // The loading type opens without the in/out window animation.
        if (mAlertType != CUSTOM_LOADING_TYPE) {
            getWindow().setWindowAnimations(R.style.commonbns_anim_inout_dialog);
        }

    }

    public Context getmContext() {
        return mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);

        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the screen behind the dialog at half strength.
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);

        dialog_box = (RoundRelativeLayout) findViewById(R.id.dialog_box);
        dialog_box.setRadius(ScreenUtils.dip2px(getContext(), 3.0f));
        fail = (ImageView) findViewById(R.id.fail);
        loadingBox = (LinearLayout) findViewById(R.id.loading_box);
        imgBox = (RelativeLayout) findViewById(R.id.icon);

        tv_msg = (TextView) findViewById(R.id.tv_msg);
        // Lets a long message scroll inside its TextView instead of growing the dialog.
        tv_msg.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_confirm = (TextView) findViewById(R.id.btn_confirm);
        if (isBule) {
            btn_confirm.setBackgroundResource(R.drawable.bg_main_blue_btn_rectangle);
            btn_confirm.setTextColor(Color.WHITE);
        }
        btn_cancer = (TextView) findViewById(R.id.btn_cancer);

        //check out title
        if (!"".equals(title) && null != title) {

            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }

        //check out text
        if (!"".equals(text) && null != text) {

            setContent(text);
        } else {
            tv_msg.setVisibility(View.GONE);
        }

        //check out cancel Btn
        if (null != cancelText) {
            setCancelText(cancelText);
        }

        //check out confirm Btn
        if (null != confirmText) {
            setConfirmText(confirmText);
        }

        btn_cancer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() runs the overridden dismiss(), so getmContext() already returns null
                // when the listener receives the dialog.
                cancel();
                if (onDialogCancleClickListener != null) {
                    onDialogCancleClickListener.onDialogCancleClick(v, CommonAlertDialog.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                if (onDialogConfirmClickListener != null) {
                    onDialogConfirmClickListener.onDialogConfirmClick(v, CommonAlertDialog.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Runs last, once every view is assigned, so a type given to the constructor or to
        // changeAlertType before creation takes effect here.
        changeAlertType(mAlertType);

    }

    /**
     * Sets the confirm button to VISIBLE or GONE; before onCreate the view is null and only the
     * flag is stored.
     */
    public CommonAlertDialog showConfirmButton(boolean showCancel) {
        mShowCancel = showCancel;
        if (null != btn_confirm) {
            btn_confirm.setVisibility(mShowCancel ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public CommonAlertDialog showCancelButton(boolean showCancel) {
        mShowCancel = showCancel;
        if (null != btn_cancer) {
            btn_cancer.setVisibility(mShowCancel ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public CommonAlertDialog setTitle(String title) {
        // Before onCreate this returns without storing anything, so the title is lost; only the
        // title field carries a value until creation.
        if (tv_title == null) {
            return this;
        }
        // An empty string hides the row; any other value, null included, shows the row with that
        // text.
        if (null != tv_title && !"".equals(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        return this;
    }

    public CommonAlertDialog setContent(String content) {
        // Same rule as setTitle: an empty string hides the message, and the call has no effect
        // before onCreate.
        if (null != tv_msg && !"".equals(content)) {
            tv_msg.setVisibility(View.VISIBLE);
            tv_msg.setText(content);
        } else {
            if (null != tv_msg) {
                tv_msg.setVisibility(View.GONE);
            }
        }
        return this;
    }

    public CommonAlertDialog setContentTextGravity(int gravity) {
        if (tv_msg != null) {
            // Negative values fall back to Gravity.NO_GRAVITY; others, such as Gravity.CENTER,
            // pass through unchanged.
            if (gravity < 0) {
                tv_msg.setGravity(Gravity.NO_GRAVITY);
            } else {
                tv_msg.setGravity(gravity);
            }
        }
        return this;
    }

    public CommonAlertDialog appendContentView(View view) {
        RelativeLayout bnsDialogBox = getMainBoxLayoutView();
        LinearLayout mLinearLayout = (LinearLayout) bnsDialogBox.findViewById(R.id.content_box_lin);
        // Replaces whatever the content container held, so after two calls only the last view
        // remains.
        mLinearLayout.removeAllViews();
        mLinearLayout.addView(view);

        return this;
    }

    public CommonAlertDialog setConfirmText(String confrimText) {
        if (null != btn_confirm) {
            btn_confirm.setVisibility(View.VISIBLE);
            btn_confirm.setText(confrimText);
        }
        return this;
    }

    public CommonAlertDialog setCancelTextColor(String color) {
        // Needs btn_cancer from onCreate; Color.parseColor accepts forms like "#FF0000" and throws
        // IllegalArgumentException on text it cannot parse.
        btn_cancer.setTextColor(Color.parseColor(color));
        return this;
    }

    public TextView getMsgTextView() {
        return tv_msg;
    }

    @Override
    public void show() {
        // Any exception from super.show() is printed and swallowed, so the caller gets no signal
        // that the dialog did not appear.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            // Cleared only when super.dismiss() returns normally; from then on getmContext()
            // returns null.
            mContext = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CommonAlertDialog setCancelText(String cancelText) {
        // Valid only after onCreate, since btn_cancer is assigned there.
        btn_cancer.setVisibility(View.VISIBLE);
        btn_cancer.setText(cancelText);
        return this;
    }

    public void setCancleListener(DialogCancelListener mListener) {
        // Registering a listener also makes its button visible.
        showCancelButton(true);
        this.onDialogCancleClickListener = mListener;
    }

    public void setConfirmListener(DialogConfirmListener mListener) {
        showConfirmButton(true);
        this.onDialogConfirmClickListener = mListener;
    }

    public RelativeLayout getMainBoxLayoutView() {
        return ((RelativeLayout) findViewById(R.id.dialog_box));
    }

    public void changeAlertType(int type) {
        mAlertType = type;

        // Before onCreate only the type is stored; onCreate calls this again to apply it.
        if (mDialogView != null) {
            /**change mode switch*/
            switch (mAlertType) {
                case ERROR_TYPE:
                    dialog_box.setVisibility(View.VISIBLE);
                    loadingBox.setVisibility(View.GONE);
                    imgBox.setVisibility(View.VISIBLE);
                    fail.setVisibility(View.VISIBLE);
                    break;
                case NORMAL_TYPE:
                    //normal mode
                    dialog_box.setVisibility(View.VISIBLE);
                    fail.setVisibility(View.GONE);
                    imgBox.setVisibility(View.GONE);
                    loadingBox.setVisibility(View.GONE);
                    break;
                // Hides the whole dialog box and leaves only the loading box; fail keeps whatever
                // visibility it had.
                case CUSTOM_LOADING_TYPE:
                    dialog_box.setVisibility(View.GONE);
                    imgBox.setVisibility(View.GONE);
                    loadingBox.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }

}

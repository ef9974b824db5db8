/*
 * Builds a bottom-anchored menu popup from R.layout.custom_popupwindow. The constructor inflates
 * the layout, picks which rows and divider lines show from menuType and title, and wires the click
 * listeners. showPopupWindow shows it at the bottom centre of the parent and dims the host
 * Activity's window to alpha 0.3. The dismiss listener set in the constructor restores alpha 1,
 * whether the popup closes from the cancel row, a tap above the menu or a direct dismiss() call.
 * The setters change row text or colour later and use the views looked up in the constructor.
 */
package com.renmera.commonui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.commonui.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * @ClassName ActionPopupWindow
 * @Description 底部弹出菜单
 */
public class ActionPopupWindow extends PopupWindow {

    /**
     * Inflated root; its touch listener compares touches against the pop_layout child to detect
     * taps above the menu.
     */
    private View mMenuView;
    private TextView tv_popup0;
    private TextView tv_popup1, tv_popup2, tv_popup3, tv_popup4, tv_popup_cancel;
    private View v20, v_popup_line3, v_popup_line4, v_popup_line0;
    /**
     * Host activity; backgroundAlpha changes its window alpha, and isFinishing decides whether
     * showing is skipped.
     */
    Activity mContext;


    public ActionPopupWindow(Activity context, View.OnClickListener itemsOnClick, int menuType) {
        // Passes no title and no title listener, so row 0 is hidden and, if shown later, only
        // reaches itemsOnClick.
        this(context, itemsOnClick, menuType, null, null);
    }

    //menuType 2个菜单选项传2，4个菜单选项传4
    //title 非空时显示第零个View
    public ActionPopupWindow(Activity context, View.OnClickListener itemsOnClick, int menuType, String title, View.OnClickListener titleClick) {
        super(context);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.custom_popupwindow, null);
        tv_popup0 = (TextView) mMenuView.findViewById(R.id.tv_popup0);
        tv_popup1 = (TextView) mMenuView.findViewById(R.id.tv_popup1);
        tv_popup2 = (TextView) mMenuView.findViewById(R.id.tv_popup2);
        tv_popup3 = (TextView) mMenuView.findViewById(R.id.tv_popup3);
        tv_popup4 = (TextView) mMenuView.findViewById(R.id.tv_popup4);
        tv_popup_cancel = (TextView) mMenuView.findViewById(R.id.tv_popup_cancel);
        v20 = mMenuView.findViewById(R.id.v20);
        v_popup_line3 = mMenuView.findViewById(R.id.v_popup_line3);
        v_popup_line4 = mMenuView.findViewById(R.id.v_popup_line4);
        v_popup_line0 = mMenuView.findViewById(R.id.v_popup_line0);

        // Row 0 and its divider follow whether title has text; a null titleClick set here is
        // replaced further down.
        if (!TextUtils.isEmpty(title)) {
            tv_popup0.setText(title);
            tv_popup0.setVisibility(View.VISIBLE);
            v_popup_line0.setVisibility(View.VISIBLE);
            tv_popup0.setOnClickListener(titleClick);
        } else {
            tv_popup0.setVisibility(View.GONE);
            v_popup_line0.setVisibility(View.GONE);
        }

        // The cancel row only dismisses and never reaches itemsOnClick; dismissing also runs the
        // alpha restore in the dismiss listener.
        tv_popup_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionPopupWindow.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Only values 2 to 5 change row visibility, and each block only sets the views it names,
        // so any other menuType, or any row a block skips, keeps the state from the layout or the
        // title check above.
        if (menuType == 3) {
            tv_popup1.setVisibility(View.VISIBLE);
            tv_popup2.setVisibility(View.VISIBLE);
            tv_popup_cancel.setVisibility(View.VISIBLE);
            v20.setVisibility(View.VISIBLE);
        }
        if (menuType == 2) {
            tv_popup1.setVisibility(View.VISIBLE);
            tv_popup_cancel.setVisibility(View.VISIBLE);
            v20.setVisibility(View.GONE);
        }
        if (menuType == 4) {
            tv_popup1.setVisibility(View.VISIBLE);
            tv_popup2.setVisibility(View.VISIBLE);
            tv_popup3.setVisibility(View.VISIBLE);
            v_popup_line3.setVisibility(View.VISIBLE);
            tv_popup_cancel.setVisibility(View.VISIBLE);
            v20.setVisibility(View.VISIBLE);
        }
        if (menuType == 5) {
            // menuType 5 shows row 0 even when title is empty, while v_popup_line0 stays gone in
            // that case.
            tv_popup0.setVisibility(View.VISIBLE);
            tv_popup1.setVisibility(View.VISIBLE);
            tv_popup2.setVisibility(View.VISIBLE);
            tv_popup3.setVisibility(View.VISIBLE);
            v_popup_line3.setVisibility(View.VISIBLE);
            tv_popup4.setVisibility(View.VISIBLE);
            v_popup_line4.setVisibility(View.VISIBLE);
            tv_popup_cancel.setVisibility(View.VISIBLE);
            v20.setVisibility(View.VISIBLE);
        }

        // 设置按钮监听
        if (TextUtils.isEmpty(title) || titleClick == null) {
            // Row 0 gets the shared listener unless both a title and its own listener were given.
            // For example, title "A" with titleClick null replaces the null listener set above
            // with itemsOnClick, so callers must tell rows apart by the clicked View.
            tv_popup0.setOnClickListener(itemsOnClick);
        }
        tv_popup1.setOnClickListener(itemsOnClick);
        tv_popup2.setOnClickListener(itemsOnClick);
        tv_popup3.setOnClickListener(itemsOnClick);
        tv_popup4.setOnClickListener(itemsOnClick);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.commonui_popupAnimation2);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.argb(0, 0, 0, 0));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The top of pop_layout is the boundary: a release whose y in mMenuView is above
                // it counts as a tap outside the menu. For example, with top 600, a release at y
                // 450 dismisses and one at y 700 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Every touch that reaches the root is consumed, including ones that fall inside
                // the menu area.
                return true;
            }
        });

        this.setOnDismissListener(new OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    public void setPopup1Text(String text) {
        if (tv_popup1 != null) {
            tv_popup1.setText(text);
        }
    }

    public void setPopup0Text(String text) {
        if (tv_popup0 != null) {
            // Same rule as the constructor: null or empty text hides the row and its divider, and
            // the row's click listener is left as it was.
            if (!TextUtils.isEmpty(text)) {
                tv_popup0.setText(text);
                tv_popup0.setVisibility(View.VISIBLE);
                v_popup_line0.setVisibility(View.VISIBLE);
            } else {
                tv_popup0.setVisibility(View.GONE);
                v_popup_line0.setVisibility(View.GONE);
            }
        }
    }

    public void setPopup2Text(String text) {
        if (tv_popup2 != null) {
            tv_popup2.setText(text);
        }
    }

    public void setPopupCancelText(String text) {
        if (tv_popup_cancel != null) {
            tv_popup_cancel.setText(text);
        }
    }


    public void setPopup3Text(String text) {
        if (tv_popup3 != null) {
            tv_popup3.setText(text);
        }
    }


    public void setPopup4Text(String text) {
        if (tv_popup4 != null) {
            tv_popup4.setText(text);
        }
    }


    public void setPopup1TextColor(int colorId) {
        if (tv_popup1 != null) {
            // colorId is a colour resource id, resolved against the activity.
            tv_popup1.setTextColor(ContextCompat.getColor(mContext, colorId));
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

    //显示弹窗
    public void showPopupWindow(View parent) {
        // A finishing activity gets neither the popup nor the dimming, so the alpha never changes
        // without a matching dismiss to restore it.
        if (mContext.isFinishing()) {
            return;
        }
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims after showing; the dismiss listener sets it back to 1.
        backgroundAlpha(0.3f);
    }

}

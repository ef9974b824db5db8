/*
 * Builds the exit confirmation in code, without a layout file. The builder collects a title, two
 * click listeners and a cancelable flag. createDialog then lays out a rounded dark panel with the
 * title, a fixed question and the two buttons. Each button calls its listener with the dialog and
 * a button constant, then records the click with trackViewOnClick. The continue button takes focus
 * so key navigation starts there.
 */
package com.renmera.superplayer.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmera.live.R;
import com.renmera.superplayer.model.util.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Exit confirmation shown over the player: the course name, a question and two buttons,
 * continue (BUTTON_POSITIVE, focused first) and exit (BUTTON_NEGATIVE). Its views are built in
 * code.
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class ConfirmDialogBuilder {
        private Context context;
        /**
         * Defaults: an empty title, a dialog that Back can cancel, and no listeners.
         */
        private String title = "";
        private boolean isCancelable = true;
        private DialogInterface.OnClickListener continueButtonClickListener, exitButtonClickListener;

        public ConfirmDialogBuilder(Context context) {
            this.context = context;
        }

        public ConfirmDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ConfirmDialogBuilder setContinueButton(DialogInterface.OnClickListener listener) {
            this.continueButtonClickListener = listener;
            return this;
        }

        public ConfirmDialogBuilder setExitButton(DialogInterface.OnClickListener listener) {
            this.exitButtonClickListener = listener;
            return this;
        }

        public ConfirmDialogBuilder setCancelableMethod(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public ConfirmDialog createDialog() {
            final ConfirmDialog dialog = new ConfirmDialog(context, R.style.commom_full_dialog);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            int padding = (int) DensityUtils.dpToPx(32);
            root.setPadding(padding, padding, padding, padding);
            root.setBackground(round(0xE6000000));

            TextView tvTitle = new TextView(context);
            // A null title shows as empty text.
            tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
            tvTitle.setTextColor(Color.WHITE);
            tvTitle.setTextSize(24);
            tvTitle.setGravity(Gravity.CENTER);
            root.addView(tvTitle);

            TextView tvMessage = new TextView(context);
            tvMessage.setText("确定要退出训练吗？");
            tvMessage.setTextColor(0xFFD8D8D8);
            tvMessage.setTextSize(16);
            tvMessage.setGravity(Gravity.CENTER);
            tvMessage.setPadding(0, (int) DensityUtils.dpToPx(12), 0, (int) DensityUtils.dpToPx(24));
            root.addView(tvMessage);

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.CENTER);
            Button btnContinue = button("继续训练");
            Button btnExit = button("退出训练");
            buttons.addView(btnContinue);
            buttons.addView(btnExit);
            root.addView(buttons);

            // Nothing here dismisses the dialog; a click only calls the listener, which receives
            // the dialog to close it.
            btnContinue.setOnClickListener(v -> {
                if (continueButtonClickListener != null) {
                    // Continue is reported as BUTTON_POSITIVE and exit as BUTTON_NEGATIVE, so one
                    // shared listener can tell them apart.
                    continueButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            btnExit.setOnClickListener(v -> {
                if (exitButtonClickListener != null) {
                    exitButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            dialog.setContentView(root);
            dialog.setCancelable(isCancelable);
            // Requested before the dialog is shown, so the first key press acts on continue rather
            // than exit.
            btnContinue.requestFocus();
            return dialog;
        }

        private Button button(String text) {
            Button button = new Button(context);
            button.setText(text);
            button.setTextColor(Color.WHITE);
            button.setTextSize(18);
            button.setFocusable(true);
            StateListDrawable background = new StateListDrawable();
            // StateListDrawable uses the first state that matches, so the focused state must come
            // before the empty catch-all state.
            background.addState(new int[]{android.R.attr.state_focused}, round(0xFFFF6040));
            background.addState(new int[]{}, round(0x99333333));
            button.setBackground(background);
            // Fixed width of 160 dp with a 12 dp margin on each side, so both buttons are the same
            // size.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) DensityUtils.dpToPx(160), LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = (int) DensityUtils.dpToPx(12);
            params.setMargins(margin, 0, margin, 0);
            button.setLayoutParams(params);
            return button;
        }

        /**
         * A filled shape with 8 dp corners, shared by the panel and the button states.
         */
        private GradientDrawable round(int color) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            drawable.setCornerRadius(DensityUtils.dpToPx(8));
            return drawable;
        }
    }
}

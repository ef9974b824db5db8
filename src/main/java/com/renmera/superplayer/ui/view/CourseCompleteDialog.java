/*
 * Builds a full-screen course-completion dialog that shows the course name, an optional level,
 * current and cumulative time and calorie figures, and collect and complete buttons. Builder
 * setters store their values, and createDialog then inflates a fresh layout, binds the views,
 * writes the stored values into them, wires the listeners and applies cancelability. After
 * createDialog the view fields are set, so the text setters also update the screen directly. The
 * collect button's icon follows isCollected, and its text follows isCollected and focus.
 */
package com.renmera.superplayer.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renmera.live.R;
import com.renmera.superplayer.model.util.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CourseCompleteDialog extends Dialog {
    private static final String TAG = "CourseCompleteDialog";

    public CourseCompleteDialog(Context context) {
        super(context);
    }

    public CourseCompleteDialog(Context context, int theme) {
        super(context, theme);
    }



    /**
     * Each createDialog inflates a new layout and rebinds the view fields, so later setter calls
     * update only the most recently created dialog.
     */
    public static class Builder {
        private Context context;
        private String courseName = "";
        private String courseLevel = "";
        private int kcalSum = 0;
        private int timeSum = 0;
        private int currentKcalSum = 0;
        private int currentTimeSum = 0;
        private boolean isCollected = false;
        private boolean isCancelable = true;
        private View contentView;

        /**
         * Null until initView runs inside createDialog; the setters test them to decide whether to
         * also update what is shown.
         */
        TextView tvCourseName, tvCourseLevel, tvCourseKcal, tvCourseTime, tvCourseKcalSum, tvCourseTimeSum;
        Button btnCollect, btnComplete;
        private DialogInterface.OnClickListener collectButtonClickListener, completeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The Boolean is unboxed on assignment, so passing null throws NullPointerException.
         */
        public Builder setCancelableMethod (Boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setCourseName(String vClassName) {
            this.courseName = vClassName;
            if (tvCourseName != null) {
                tvCourseName.setText(TextUtils.isEmpty(vClassName) ? "" : vClassName);
            }
            return this;
        }

        public Builder setCourseLevel(String vClassLevel) {
            this.courseLevel = vClassLevel;
            if (tvCourseLevel != null) {
                // A null or empty level hides the view, so the layout shows no blank label.
                tvCourseLevel.setVisibility(TextUtils.isEmpty(vClassLevel) ? View.GONE : View.VISIBLE);
                tvCourseLevel.setText(TextUtils.isEmpty(vClassLevel) ? "" : vClassLevel);
            }
            return this;
        }

        public Builder setTimeSum(int minutes) {
            this.timeSum = minutes;
            if (tvCourseTimeSum != null) {
                // The resource's format placeholder must accept an int; setTimeSum(30) fills it
                // with 30.
                tvCourseTimeSum.setText(String.format(context.getString(R.string.caption_play_dialog_time_sum), minutes));
            }
            return this;
        }

        public Builder setKcalSum(int kcal) {
            this.kcalSum = kcal;
            if (tvCourseKcalSum != null) {
                tvCourseKcalSum.setText(String.format(context.getString(R.string.caption_play_dialog_kcal_sum), kcal));
            }
            return this;
        }

        public Builder setCurrentTimeSum(int timeSum) {
            this.currentTimeSum = timeSum;
            if (tvCourseTime != null) {
                // The current figures are shown as bare numbers, e.g. 120 becomes "120", without
                // the caption formatting used for the sums.
                tvCourseTime.setText(String.valueOf(timeSum));
            }

            return this;
        }

        public Builder setCurrentKcalSum(int kcalSum) {
            this.currentKcalSum = kcalSum;
            if (tvCourseKcal != null) {
                tvCourseKcal.setText(String.valueOf(kcalSum));
            }

            return this;
        }

        public Builder setIsCollected(boolean isCollected) {
            // This only stores the flag and does not touch the button, so after createDialog call
            // refreshCollectStatus to show the change.
            this.isCollected = isCollected;
            return this;
        }

        public Builder setCollectButton(DialogInterface.OnClickListener listener) {
            this.collectButtonClickListener = listener;
            return this;
        }

        public Builder setCompleteButton(DialogInterface.OnClickListener listener) {
            this.completeButtonClickListener = listener;
            return this;
        }

        public CourseCompleteDialog createDialog() {
            final CourseCompleteDialog dialog = new CourseCompleteDialog(context, R.style.commom_full_dialog);
            View courseDialogView = LayoutInflater.from(context).inflate(R.layout.view_course_complete_dialog, null);
            // initView has to run first, because initStateAndData and initListener dereference the
            // view fields it assigns.
            initView(courseDialogView);
            initStateAndData();
            initListener(dialog);

            dialog.setContentView(courseDialogView);
            dialog.setCancelable(isCancelable);
            return dialog;
        }

        private void initView(View view) {
            tvCourseName = view.findViewById(R.id.tv_course_name);
            tvCourseLevel = view.findViewById(R.id.tv_course_level);
            tvCourseTime = view.findViewById(R.id.tv_course_time);
            tvCourseKcal = view.findViewById(R.id.tv_course_kcal);
            tvCourseKcalSum = view.findViewById(R.id.tv_course_kcal_sum);
            tvCourseTimeSum = view.findViewById(R.id.tv_course_time_sum);
            btnComplete = view.findViewById(R.id.btn_complete);
            btnCollect = view.findViewById(R.id.btn_collect);
        }

        private void initStateAndData() {
            // The font file must exist in the app's assets, or creating the typeface fails and the
            // dialog is never built.
            tvCourseKcalSum.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DINCond-Medium.otf"));
            tvCourseTimeSum.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DINCond-Medium.otf"));
            tvCourseName.setText(TextUtils.isEmpty(courseName) ? "" : courseName);
            tvCourseLevel.setVisibility(TextUtils.isEmpty(courseLevel) ? View.GONE : View.VISIBLE);
            tvCourseLevel.setText(TextUtils.isEmpty(courseLevel) ? "" : courseLevel);
            tvCourseTimeSum.setText(String.format(context.getString(R.string.caption_play_dialog_time_sum), timeSum));
            tvCourseKcalSum.setText(String.format(context.getString(R.string.caption_play_dialog_kcal_sum), kcalSum));
            tvCourseKcal.setText(String.valueOf(currentKcalSum));
            tvCourseTime.setText(String.valueOf(currentTimeSum));
            refreshCollectStatus();
        }

        private void initListener(final CourseCompleteDialog dialog) {
            // Without a listener the button gets no click handler, and clicks do nothing.
            if (collectButtonClickListener != null) {
                btnCollect.setOnClickListener(v -> {
                    // Collect is reported as BUTTON_POSITIVE and complete as BUTTON_NEGATIVE. The
                    // dialog is passed in but not dismissed here, so the listener decides whether
                    // to close it.
                    collectButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    // Tracking runs after the listener, so it is skipped if the listener throws.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
            if (completeButtonClickListener != null) {
                btnComplete.setOnClickListener(v -> {
                    completeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

            // Installed whether or not a collect listener exists, so focus alone switches the
            // collected caption.
            btnCollect.setOnFocusChangeListener((v, hasFocus) -> refreshBtnText(hasFocus));
        }

        /**
         * 刷新收藏状态
         */
        public void refreshCollectStatus() {
            if (isCollected) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.selector_draw_collect);
                // setCompoundDrawables draws nothing for a drawable without bounds, so they are
                // set to its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // Gives 5dp of space between the icon and the text.
                btnCollect.setCompoundDrawablePadding((int) DensityUtils.dpToPx(5.0F));
                btnCollect.setCompoundDrawables(drawable, null, null, null);
            }else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.selector_draw_uncollect);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btnCollect.setCompoundDrawablePadding((int) DensityUtils.dpToPx(5.0F));
                btnCollect.setCompoundDrawables(drawable, null, null, null);
            }

            // Uses the button's current focus so the text matches at once, without waiting for a
            // focus change.
            refreshBtnText(btnCollect.hasFocus());
        }

        /**
         * 刷新按钮文字
         * @param hasFocus 是否在该按钮停留
         */
        private void refreshBtnText(boolean hasFocus) {
            if (isCollected) {
                // Collected and focused shows the cancel-collect caption, collected and unfocused
                // shows already-collected, and not collected always shows collect, whatever the
                // focus.
                btnCollect.setText(hasFocus ? getStringRes(R.string.caption_play_dialog_cancel_collect) : getStringRes(R.string.caption_play_dialog_already_collect));
            }else {
                btnCollect.setText(getStringRes(R.string.caption_play_dialog_collect));
            }
        }

        private String getStringRes(int stringId) {
            return context.getResources().getString(stringId);
        }

    }
}

/*
 * Shows a verification-code field as CODE_LENGTH digit boxes laid over a single hidden EditText.
 * Every text change in the EditText is copied character by character into the boxes. When the text
 * reaches full length, the whole code is passed to the listener.
 */
package com.renmera.commonui.input;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Verification code input: a row of CODE_LENGTH digit boxes over one transparent EditText that
 * takes the typing. When the last digit is entered, the listener gets the whole code.
 */
public class InputCodeView extends FrameLayout {

    /**
     * Sizes the box array, the EditText length filter and the completion check alike, so changing
     * it changes all three.
     */
    private static final int CODE_LENGTH = 4;

    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private EditText editText;
    private OnCodeFinishListener onCodeFinishListener;

    public InputCodeView(Context context) {
        super(context);
        init(context);
    }

    public InputCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.BLACK);
            // Width 0 with weight 1 gives every box an equal share of the row's width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            // Converts 4dp to px with rounding: at density 2.75, 4 * 2.75 + 0.5 = 11.5, truncated
            // to 11px.
            int margin = (int) (4 * density + 0.5f);
            lp.setMargins(margin, 0, margin, 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The EditText is added after the row, so it sits on top and takes the touches and
        // keyboard input. Its transparent text, background and hidden cursor leave only the boxes
        // visible.
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter keeps the text at no more than CODE_LENGTH characters, so the box loop below
        // never reads past the array.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // With text "12", the boxes read "1", "2", "" and "", so deleted digits clear
                    // their boxes.
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // Fires each time the length reaches CODE_LENGTH. Deleting the last digit and
                // typing it again reports the code a second time.
                if (s.length() == CODE_LENGTH && onCodeFinishListener != null) {
                    onCodeFinishListener.onComplete(s.toString());
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Gives every digit box a grey square background.
     */
    public void setSquareGreyBackground() {
        for (TextView box : boxes) {
            // Each box gets its own new drawable, and any background it had is replaced.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(Color.parseColor("#F2F2F2"));
            box.setBackground(drawable);
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }

    public interface OnCodeFinishListener {
        /**
         * 完成输入
         *
         * @param content 输入内容
         */
        void onComplete(String content);
    }
}

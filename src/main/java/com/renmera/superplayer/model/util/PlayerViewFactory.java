/*
 * Builds player controls in code rather than from layout files: a styled radio button for a
 * definition option, and the label showing the current play time. Each call creates a fresh view
 * bound to the given context. Sizes in dp are passed through DensityUtils.dpToPx and truncated to
 * int.
 */
package com.renmera.superplayer.model.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.live.R;

public class PlayerViewFactory {

    // 清晰度item
    public static RadioButton getDefinitionRadioButton(Context context) {
        RadioButton radioButton = new RadioButton(context);
        radioButton.setTextSize(15);// 15sp
        radioButton.setTextColor(context.getResources().getColor(R.color.white));
        // Replaces the radio button's default check indicator with the shape_rb_bg_null drawable.
        radioButton.setButtonDrawable(ContextCompat.getDrawable(context, R.drawable.shape_rb_bg_null));
        radioButton.setBackground(context.getResources().getDrawable(R.drawable.selector_bg_radio_accent));
        radioButton.setPadding((int) DensityUtils.dpToPx(40), (int) DensityUtils.dpToPx(6), (int) DensityUtils.dpToPx(40), (int) DensityUtils.dpToPx(6));
        // Uses wrap-content params of RadioGroup's own type, to which 8 dp side margins are then
        // added.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) DensityUtils.dpToPx(8), 0, (int) DensityUtils.dpToPx(8), 0);
        radioButton.setLayoutParams(params);
        return radioButton;
    }

    /**
     * 正在播放时间textView
     */
    public static TextView getCurrentTimeTextView(Context context) {
        TextView tvCurrent = new TextView(context);
        tvCurrent.setText("00:00");
        tvCurrent.setTextSize(12);// 12sp
        tvCurrent.setTextColor(context.getResources().getColor(R.color.gray_d8));
        tvCurrent.setGravity(Gravity.CENTER);
        tvCurrent.setBackground(context.getResources().getDrawable(R.mipmap.ic_bg_current_time));
        // Loads the font asset on every call. createFromAsset throws if fonts/DINCond-Medium.otf
        // is missing from assets.
        tvCurrent.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DINCond-Medium.otf"));
        // Adds 3 dp of padding at the bottom only, which shifts the centred text up within the
        // background image.
        tvCurrent.setPadding(0,0,0,(int) DensityUtils.dpToPx(3));

        return tvCurrent;
    }
}

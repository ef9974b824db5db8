/*
 * Builds a full-width TextView banner and attaches it to the top of the activity's decor view,
 * tagged so the next call can find and remove the old one first. The top padding adds the status
 * bar height so the text sits below it. A delayed runnable removes the banner after DURATION ms,
 * and a tap cancels that runnable and removes the banner at once. The text color is set only when
 * a nonzero resource was given.
 */
package com.renmera.commonui.view.sneaker;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Tip banner across the top of an activity: Sneaker.with(activity).setMessage(text, textColor)
 * .sneak(backgroundColor). It replaces any banner still shown, hides after DURATION ms, and a tap
 * hides it at once.
 */
public class Sneaker {

    /**
     * Tag used to find a previous banner in the decor tree; only its use as a lookup key matters.
     */
    private static final String TAG_VIEW = "com.renmera.commonui.view.sneaker.Sneaker";
    /**
     * Milliseconds before the banner removes itself.
     */
    private static final long DURATION = 3000;

    private final Activity activity;
    private String message;
    private int messageColorRes;

    private Sneaker(Activity activity) {
        this.activity = activity;
    }

    public static Sneaker with(Activity activity) {
        return new Sneaker(activity);
    }

    public Sneaker setMessage(String message, int colorRes) {
        this.message = message;
        this.messageColorRes = colorRes;
        return this;
    }

    public void sneak(int backgroundColorRes) {
        // A finishing activity is skipped so no banner is added to a screen being torn down.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // findViewWithTag searches the whole decor tree, so the old banner is dropped before the
        // new one is added.
        View old = decor.findViewWithTag(TAG_VIEW);
        if (old != null) {
            decor.removeView(old);
        }

        float density = activity.getResources().getDisplayMetrics().density;
        // 16dp in pixels, rounded: density 3.0 gives 48.5, truncated to 48.
        int padding = (int) (16 * density + 0.5f);
        int top = padding;
        // Platform dimen lookup; when it isn't found the id is 0 and only the plain padding is
        // used.
        int statusBarId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            top += activity.getResources().getDimensionPixelSize(statusBarId);
        }

        final TextView banner = new TextView(activity);
        banner.setTag(TAG_VIEW);
        banner.setText(message);
        banner.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (messageColorRes != 0) {
            // Zero means no color was given, so the TextView keeps its default text color.
            banner.setTextColor(ContextCompat.getColor(activity, messageColorRes));
        }
        banner.setBackgroundColor(ContextCompat.getColor(activity, backgroundColorRes));
        banner.setGravity(Gravity.CENTER_VERTICAL);
        banner.setPadding(padding, top, padding, padding);

        final Runnable hide = new Runnable() {
            @Override
            public void run() {
                decor.removeView(banner);
            }
        };
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the pending removal before running it by hand, so the delayed call
                // doesn't remove the banner a second time later.
                banner.removeCallbacks(hide);
                hide.run();
            }
        });
        decor.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // The countdown starts only after the banner has been added.
        banner.postDelayed(hide, DURATION);
    }
}

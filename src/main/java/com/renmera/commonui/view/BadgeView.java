/*
 * Adds a red pill-shaped count badge to any view by restructuring the hierarchy. The constructor
 * styles the badge in dp-scaled sizes, starts it hidden, and then wraps the target in a
 * FrameLayout. The frame takes the target's slot and layout params, with the badge pinned
 * top-right. show and hide only toggle visibility, and the text is set through the usual TextView
 * methods.
 */
package com.renmera.commonui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small round count badge over the top-right corner of a target view. The target is wrapped in
 * a FrameLayout that takes its place and layout params in the parent; the badge sits in that
 * frame. It starts hidden.
 */
public class BadgeView extends TextView {

    /**
     * Kept as a field so setBadgeBackgroundColor can recolour the same drawable the view already
     * uses.
     */
    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (5 * density + 0.5f);
        setPadding(padding, 0, padding, 0);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (16 * density + 0.5f));
        setMinHeight((int) (16 * density + 0.5f));
        // The radius is half the 16dp minimum height, so at minimum size the badge is a circle.
        // With more text it stretches into a pill.
        background.setCornerRadius(8 * density);
        background.setColor(Color.RED);
        setBackground(background);
        setVisibility(View.GONE);
        attach(context, target);
    }

    private void attach(Context context, View target) {
        ViewParent parent = target == null ? null : target.getParent();
        // A target with no ViewGroup parent is left alone, and the badge is not added to any
        // layout; the caller must place it.
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        // Index and params are read before removal, so the frame goes back into exactly the
        // target's old position and size.
        int index = group.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // The target must leave its parent first, because a view with a parent cannot be added to
        // another group.
        group.removeView(target);

        FrameLayout container = new FrameLayout(context);
        group.addView(container, index, params);
        // Inside the frame, the target wraps its content, since the frame now holds the layout
        // params it used to have.
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT));
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }
}

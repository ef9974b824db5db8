/*
 * Draws a centred horizontal row of rounded bars, one per page, with the current page's bar drawn
 * in the selected width and colour. setPageSize rebuilds the row and marks bar 0 as selected.
 * setCurrentPosition then resizes and recolours the existing bars, so it only has an effect after
 * setPageSize has built at least two. The width and colour setters only affect bars that are built
 * or updated after the call.
 */
package com.renmera.commonui.view4;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renmera.commonui.R;
import com.renmera.sdk.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPagerIndicatorView extends LinearLayout {

    /**
     * Holds the bars in left-to-right order, so each index equals its page position; setPageSize
     * fills it and setCurrentPosition reads it.
     */
    private List<ImageView> dotViewLists = new ArrayList<>();
    /**
     * These defaults are dp values converted to pixels once, when the view is constructed, whereas
     * the width setters store their argument as raw pixels with no conversion.
     */
    private int selectedWidth = ScreenUtils.dip2px(18);
    private int unselectedWidth = ScreenUtils.dip2px(10);
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.WHITE;
    private int indicatorHeight = ScreenUtils.dip2px(3);
    private int marginLeft = ScreenUtils.dip2px(1.5f);
    private int marginRight = ScreenUtils.dip2px(1.5f);

    public HomeViewPagerIndicatorView(Context context) {
        super(context);
        init(context);
    }

    public HomeViewPagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeViewPagerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, and the one
     * parsed value is given to both the selected and unselected states.
     */
    public void setColorSetting(String color) {
        selectedColor = Color.parseColor(color);
        unselectedColor = Color.parseColor(color);

    }

    public void setSelectedWidth(int selectedWidth) {
        this.selectedWidth = selectedWidth;
    }

    public void setUnselectedWidth(int unselectedWidth) {
        this.unselectedWidth = unselectedWidth;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setUnselectedColor(int unselectedColor) {
        this.unselectedColor = unselectedColor;
    }

    public void setPageSize(int size) {
        // Views are removed before the size check, so a size of 0 or 1 leaves the row empty and
        // hides the indicator for single-page content.
        removeAllViews();
        if (size <= 1) return;
        setGravity(Gravity.CENTER);
        dotViewLists.clear();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getContext());
            // Bar 0 starts in the selected style, which matches the first page before any
            // setCurrentPosition call.
            if (i == 0) {
                LayoutParams params = new LayoutParams(selectedWidth, indicatorHeight);
                params.setMargins(marginLeft, 0, marginRight, 0);
                imageView.setLayoutParams(params);
                imageView.setBackground(getDrawable(selectedColor));
            } else {
                LayoutParams params = new LayoutParams(unselectedWidth, indicatorHeight);
                params.setMargins(marginLeft, 0, marginRight, 0);
                imageView.setLayoutParams(params);
                imageView.setBackground(getDrawable(unselectedColor));
            }
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            addView(imageView);
            dotViewLists.add(imageView);
        }
    }

    /**
     * mutate() gives each bar its own drawable state, so setColor on one bar does not recolour the
     * others that are loaded from the same resource.
     */
    private GradientDrawable getDrawable(int color) {
        GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.commonui_home4_bg_inditcor)
                .mutate();
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Walks every bar, giving the one at pos the selected width and colour and every other bar the
     * unselected ones. A pos outside the list therefore leaves all bars unselected, and a list of
     * 0 or 1 bars is skipped.
     */
    public void setCurrentPosition(int pos) {
        if (null == dotViewLists || dotViewLists.size() <= 1) {
            return;
        }
        for (int i=0;i<dotViewLists.size();i++) {
            if (i == pos) {
                ImageView view = dotViewLists.get(pos);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = selectedWidth;
                layoutParams.height = indicatorHeight;
                view.setLayoutParams(layoutParams);
                view.setBackground(getDrawable(selectedColor));
            } else {
                ImageView view = dotViewLists.get(i);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = unselectedWidth;
                layoutParams.height = indicatorHeight;
                view.setLayoutParams(layoutParams);
                view.setBackground(getDrawable(unselectedColor));
            }
        }
    }
}

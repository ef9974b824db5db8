package com.renmera.commonui.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour resources as text.
 */
public class ColorResources {

    /**
     * The colour as "#AARRGGBB", the form Color.parseColor reads.
     */
    public static String getColorString(Context context, int colorRes) {
        return String.format("#%08X", ContextCompat.getColor(context, colorRes));
    }
}

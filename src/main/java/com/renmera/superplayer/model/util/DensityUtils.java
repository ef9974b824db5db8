package com.renmera.superplayer.model.util;

import android.content.res.Resources;

/**
 * Unit conversion for the player views, from the system display metrics.
 */
public class DensityUtils {

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}

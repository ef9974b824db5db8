/*
 * Animates a view's layout size between a half-screen box and the full landscape screen. The zoom
 * helper works out both sizes from the screen's dimensions and hands a width animation to the
 * value-animator helper. On each frame, its listener turns the current width into a height and
 * writes both into the view's layout params.
 */
package com.renmera.littatv.fitnesshome.player;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.renmera.littatv.LantedorApplication;
import com.renmera.littatv.util.CommonUtils;

public class AnimationUtils2 {

    /**
     * Runs a decelerating integer animation from oldVal to newVal over duration milliseconds,
     * calling the listener once per frame.
     */
    public static void startValAnim(int oldVal, int newVal, ValueAnimator.AnimatorUpdateListener listener, long duration) {
        ValueAnimator valAnim = ValueAnimator.ofInt(oldVal, newVal);
        valAnim.setDuration(duration);
        valAnim.setInterpolator(new DecelerateInterpolator());
        valAnim.addUpdateListener(listener);
        valAnim.start();

    }

    /**
     * The view must already have layout params, because each frame changes them in place. Growing
     * runs width 50% to 100% of the long side, and shrinking runs the reverse, over 500 ms.
     */
    public static <V extends View> void startZoomAnim(final V view,final boolean startBigAnim) {
        int realW =CommonUtils.getScreenW_H(LantedorApplication.sAppContext)[0];
        int realH =CommonUtils.getScreenW_H(LantedorApplication.sAppContext)[1];
        // keep the longer side as the width
        if (realW <= realH) {
            int tmp = realW;
            realW = realH;
            realH = tmp;
         }
        final int smallScreenW = (int) (realW * 0.5F);
        final int bigScreenW = realW;
        final int smallScreenH = (int) (realH * 0.55F);
        final int bigScreenH = realH;

        startValAnim(startBigAnim ? smallScreenW : bigScreenW, startBigAnim ? bigScreenW : smallScreenW, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // ofInt yields Integer values, so the string round trip gives back the same int.
                int curVal = Integer.valueOf(animator.getAnimatedValue().toString());
                lp.width = curVal;
                // Growing keeps the full-screen aspect ratio: on 1920x1080 a width of 960 gives
                // height 540. Shrinking interpolates between the two boxes: a width of 1440 gives
                // 594 + 480*486/960 = 837.
                lp.height = (int) (startBigAnim ? curVal * bigScreenH * 1.0F / bigScreenW : smallScreenH + (curVal - smallScreenW) * (bigScreenH - smallScreenH) * 1.0F / (bigScreenW - smallScreenW));
                view.setLayoutParams(lp);
            }
        }, 500L);
    }
}

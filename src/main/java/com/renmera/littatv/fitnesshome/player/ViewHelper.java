/*
 * Gathers static UI helpers for the fitness home screens: screen navigation, focus scale effects,
 * alpha fades, image loading and a size change on a frame layout. Each navigation helper starts
 * one activity and does nothing when the context is null. The focus pair and the fade pair are
 * used as opposites: focusStatus with a factor grows a view, and normalStatus with the same factor
 * returns it to 1. Fades and the size animation can report completion through AnimatorEndListener.
 */
package com.renmera.littatv.fitnesshome.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renmera.littatv.LantedorApplication;
import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.callback.CancellableDrawableTarget;
import com.renmera.littatv.fitnesshome.ui.CourseScreeningActivity;
import com.renmera.littatv.fitnesshome.ui.OnDemandTestActivity;
import com.renmera.littatv.fitnesshome.widgets.AnimationFrameLayout;
import com.renmera.littatv.login.LoginActivity;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.superplayer.model.entity.ContentPoolBean;
import com.renmera.superplayer.ui.NewCoursePlayerActivity;

public class ViewHelper {

    /**
     * contentPoolBean must be non-null. An empty id is sent as 0, and any other id must parse as
     * an int or parseInt throws.
     */
    public static void goToCoursePlayerActivity(Context ctx, ContentPoolBean contentPoolBean, int position) {
        if (ctx != null) {
            Intent intent = new Intent(ctx, NewCoursePlayerActivity.class);
            intent.putExtra("com.renmera.littatv.course.id",
                    TextUtils.isEmpty(contentPoolBean.getId()) ? 0 : Integer.parseInt(contentPoolBean.getId()));
            ctx.startActivity(intent);
        }
    }

    public static void goToCourseScreening(Context ctx) {
        if (ctx != null) {
            Intent intent = new Intent(ctx, CourseScreeningActivity.class);
            ctx.startActivity(intent);
        }
    }

    public static void goToOnDemandTestActivity(Context ctx) {
        if (ctx != null) {
            Intent intent = new Intent(ctx, OnDemandTestActivity.class);
            ctx.startActivity(intent);
        }
    }

    public static void goToLoginActivity(Context ctx) {
        if (ctx != null) {
            Intent intent = new Intent(ctx, LoginActivity.class);
            ctx.startActivity(intent);
        }
    }


    /**
     * Uses the default 1.2x enlargement, which normalStatus(View) also assumes.
     */
    public static void focusStatus(View view) {
        if (view == null)
            return;
        focusStatus(view, 1.2f);
    }

    /**
     * Scales X and Y from 1 up to times over 350 ms, whatever the view's current scale. On API 21
     * and above, TRANSLATION_Z also rises to 1.1 so the view gains elevation. That property is
     * only used on those versions.
     */
    public static void focusStatus(View view, float times) {
        if (view == null)
            return;

        ObjectAnimator bigY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1, times);
        ObjectAnimator bigX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1, times);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ObjectAnimator bigZ = ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, 0, 1.1f);
            AnimatorSet aninSet = new AnimatorSet();
            aninSet.playTogether(bigY, bigX, bigZ);
            aninSet.setDuration(350);
            aninSet.start();
        } else {
            AnimatorSet aninSet = new AnimatorSet();
            aninSet.playTogether(bigY, bigX);
            aninSet.setDuration(350);
            aninSet.start();
        }

    }

    /**
     * Fades out over the default 350 ms.
     */
    public static void hideViewByAlpha(View view, final AnimatorEndListener onAnimatorEnd) {

        hideViewByAlpha(view, onAnimatorEnd, 350);
    }

    /**
     * If the view is already fully transparent, the callback runs at once with no animation.
     * Otherwise alpha always starts from 1, so a half-faded view jumps to opaque first. A
     * cancelled animation also reaches onAnimationEnd, so the callback still fires.
     */
    public static void hideViewByAlpha(View view, final AnimatorEndListener onAnimatorEnd, int duration) {

        if (view == null)
            return;

        if (view.getAlpha() == 0) {
            if (onAnimatorEnd != null)
                onAnimatorEnd.onEnd();
            return;
        }

        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 1, 0);
        alpha.setDuration(duration);

        alpha.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (onAnimatorEnd != null) {
                    onAnimatorEnd.onEnd();
                }

            }
        });
        alpha.start();


    }

    /**
     * Always restarts the fade at alpha 0 and has no completion callback.
     */
    public static void showViewByAlpha(View view) {

        if (view == null)
            return;

        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1);
        alpha.setDuration(350);
        alpha.start();
    }

    /**
     * A view that is already fully opaque gets the callback immediately. Otherwise it fades from 0
     * to 1 over 350 ms and calls back at the end, including after a cancel.
     */
    public static void showViewByAlpha(View view, final AnimatorEndListener onAnimatorEnd) {
        if (view == null)
            return;

        if (view.getAlpha() == 1) {
            if (onAnimatorEnd != null) {
                onAnimatorEnd.onEnd();
            }
            return;
        }
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1);
        alpha.setDuration(350);

        alpha.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (onAnimatorEnd != null) {
                    onAnimatorEnd.onEnd();
                }

            }
        });
        alpha.start();
    }

    /**
     * Undoes focusStatus(View) by scaling down from the default 1.2x.
     */
    public static void normalStatus(View view) {
        if (view == null)
            return;
        normalStatus(view, 1.2f);
    }

    /**
     * times should match the value passed to focusStatus, because the animation jumps to that
     * scale before shrinking to 1. On API 21 and above, elevation drops back from 1.1 to 0.
     */
    public static void normalStatus(View view, float times) {
        if (view == null)
            return;

        ObjectAnimator smallY = ObjectAnimator.ofFloat(view, View.SCALE_Y, times, 1);
        ObjectAnimator smallX = ObjectAnimator.ofFloat(view, View.SCALE_X, times, 1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ObjectAnimator smallZ = ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, 1.1f, 0);
            AnimatorSet anDwnSet = new AnimatorSet();
            anDwnSet.playTogether(smallY, smallX, smallZ);
            anDwnSet.setDuration(350);
            anDwnSet.start();
        } else {
            AnimatorSet anDwnSet = new AnimatorSet();
            anDwnSet.playTogether(smallY, smallX);
            anDwnSet.setDuration(350);
            anDwnSet.start();
        }

    }

    /**
     * Loads with the application context, so the request follows the app's lifecycle rather than
     * the screen's. The placeholder shows while loading. The target asks for 600x600, and the
     * result is set only when both the drawable and the view are non-null.
     */
    public static void loadInto(String url, final ImageView imageView) {
        Glide.with(LantedorApplication.sAppContext)
                .load(url)
                .placeholder(R.mipmap.bg_class_default)
                .into(new CancellableDrawableTarget(600, 600) {
                    @Override
                    public void onResult(Drawable result) {
                        if (result != null && imageView != null) {
                            imageView.setImageDrawable(result);
                        }
                    }
                });
    }

    public static void initAnimal(final AnimationFrameLayout frameLayout, boolean shrink) {
        initAnimal(frameLayout, shrink, null);
    }

    /**
     * With shrink true, the frame goes from the small box to full screen; with shrink false, it
     * goes the other way. ObjectAnimator finds setRealWidth and setRealHeight on
     * AnimationFrameLayout by these property names, so renaming them breaks the animation. On
     * 1920x1080 the width moves between 960 and 1920 and the height between 594 and 1080.
     */
    public static void initAnimal(final AnimationFrameLayout frameLayout, boolean shrink, final AnimatorEndListener onAnimatorEnd) {
        int realW = CommonUtils.getScreenW_H(LantedorApplication.sAppContext)[0];
        int realH = CommonUtils.getScreenW_H(LantedorApplication.sAppContext)[1];
        // keep the longer side as the width
        if (realW <= realH) {
            int tmp = realH;
            realH = realW;
            realW = tmp;
        }
        final int smallScreenW = (int) (realW * 0.5F);
        final int bigScreenW = realW;
        final int smallScreenH = (int) (realH * 0.55F);
        final int bigScreenH = realH;

        ObjectAnimator animatorRealWidth = ObjectAnimator.ofInt(frameLayout, "realWidth", shrink ? smallScreenW : bigScreenW, shrink ? bigScreenW : smallScreenW);
        ObjectAnimator animatorRealHeight = ObjectAnimator.ofInt(frameLayout, "realHeight", shrink ? smallScreenH : bigScreenH, shrink ? bigScreenH : smallScreenH);
        AnimatorSet sizeAnimatorSet = new AnimatorSet();
        sizeAnimatorSet.playTogether(animatorRealWidth, animatorRealHeight);
        sizeAnimatorSet.setDuration(350);
        // Runs the optional callback once both size animations have finished.
        sizeAnimatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (onAnimatorEnd != null) {
                    onAnimatorEnd.onEnd();
                }
            }
        });
        sizeAnimatorSet.start();

    }

    /**
     * Receives a single completion call from the fade and size helpers.
     */
    public interface AnimatorEndListener {
        void onEnd();
    }
}

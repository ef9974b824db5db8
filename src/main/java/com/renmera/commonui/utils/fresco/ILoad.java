/*
 * Declares the app's image-loading operations: fade-in loads, placeholder and error images, round,
 * circle, blurred and GIF images, preloading, bitmap access, and IImage-driven small and large
 * loads. Targets are plain ImageViews, PhotoViews or CustomImageViews. Sources are URLs, local
 * resources or bitmaps, and sizes, radii and modes are plain ints.
 */
package com.renmera.commonui.utils.fresco;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.renmera.commonui.utils.glide.GlideRoundCornersTransformation;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;

import uk.co.senab.photoview.PhotoView;

/**
 * Image loading calls of the app. ImageLoadFactory.getLoad() hands out the Glide implementation,
 * GlideImageLoader2.
 */
public interface ILoad {

    void loadImageFadeAway(CustomImageView view, String url, int height, int width);

    void loadImageFadeAway(CustomImageView view, String url);

    /**
     * The listener is typed as Object, so what it must be is left to the implementation.
     */
    void loadImageFadeAway(PhotoView view, String url, Object listener);

    void loadImageFadeAway(CustomImageView view, String url, Object listener);

    void preload(String url, int width, int height);

    void loadSDImage(String url, ImageView iv, int defaultResId);

    void loadSDImage(String url, ImageView iv, int errorResId, int defaultResId, int mode);

    void loadSDImage(String url, ImageView iv, int errorResId, int defaultResId);

    void loadSDImage(String url, CustomImageView view, int defaultResId);

    void loadLocalImage(CustomImageView view, int localResId);

    void loadImage(CustomImageView view, String url, float ratio, int mode);

    void loadImage(CustomImageView view, Bitmap bitmap, float ratio, int mode);

    void loadImageBlur(CustomImageView view, String url);

    void loadGifImage(CustomImageView view, int localResId);

    void loadGifImage(ImageView iv, String url);

    void loadCircleImage(CustomImageView view, String url);

    void loadCircleImage(CustomImageView view, String url, int placeholder);

    void loadRoundImage(ImageView iv, String url, int radius, int defaultResId);

    /**
     * Takes the source as Object, unlike the String-URL overload above.
     */
    void loadRoundImage(ImageView iv, Object url, int radius, int defaultResId);

    /**
     * Uses this interface's own CornerType. The overload further down uses
     * GlideRoundCornersTransformation.CornerType instead.
     */
    void loadRoundImage(ImageView iv, String url, CornerType cornerType, int radius, int defaultResId);

    void loadRoundImage(CustomImageView view, String url, int radius, int placeholder);

    void loadRoundImage(CustomImageView view, String url);

    /**
     * Takes the transformation's CornerType, not ILoad.CornerType.
     */
    void loadRoundImage(CustomImageView view, String url, GlideRoundCornersTransformation.CornerType cornerType);

    void loadTopRoundImage(View iv, String url, int radius, int defaultResId);

    void loadRoundImage(CustomImageView view, String url, int placeholder);

    void loadBitmap(CustomImageView view, Bitmap bitmap);

    void loadImage(CustomImageView view, String url, int size, int radius, int deRes);

    Bitmap getBitmap(String url);

    void loadImage(CustomImageView view, String url, int placeholder, int errorResId);

    void smallControl(IImage iImage);

    void smallImage(IImage iImage);

    void largeImage(IImage iImage);

    /**
     * Corners to round.
     */
    enum CornerType {
        /**
         * Declares the same constants in the same order as
         * GlideRoundCornersTransformation.CornerType, so a value can be carried across by name or
         * by ordinal.
         */
        ALL, TOP, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, LEFT, RIGHT
    }
}

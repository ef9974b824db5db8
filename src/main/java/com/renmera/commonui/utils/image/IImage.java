package com.renmera.commonui.utils.image;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renmera.commonui.utils.glide.GlideRoundCornersTransformation;
import com.renmera.commonui.view.CustomImageView;

/**
 * Fluent image request: pick a source and a target, set the display options, then load().
 * GlideImageLoader carries it out with Glide.
 */
public interface IImage {

    IImage fromUrl(String url);

    IImage fromPath(String path);

    IImage fromRes(Integer resid);

    IImage imageview(ImageView imageView);

    IImage customImageview(CustomImageView customImageView);

    IImage placeholder(int placeholder);

    IImage thumbnail(float sizeMultiplier);

    IImage errorPlaceholder(int errorPlaceholder);

    IImage scaleType(ScaleType scaleType);

    IImage shape(Shape shape);

    IImage radius(int radius);

    IImage cornerType(GlideRoundCornersTransformation.CornerType cornerType);

    IImage format(Format format);

    IImage originSize(OriginSize originSize);

    IImage diskCacheStrategy(DiskCacheStrategy diskCacheStrategy);

    void load();

    /**
     * Default leaves the scaling to the ImageView.
     */
    enum ScaleType {
        Default, CenterCrop, FitCenter
    }

    enum Shape {
        SQUARE, ROUND, CIRCLE
    }

    /**
     * Width asked of the Qiniu image service: SMALL 420, NORMAL 640, LARGE 1280.
     */
    enum OriginSize {
        SMALL, NORMAL, LARGE
    }

    enum Format {
        GIF, JPG, PNG, WEBP
    }
}

/*
 * Loads images into Android views through Glide, turning each call into one Glide request that
 * carries its own placeholder, cache and transformation settings. Every request goes through a
 * RequestManager bound to the application context, so requests are not tied to any screen's
 * lifecycle. Methods that take a CustomImageView first find its child with id iv_image and load
 * into that; many of them skip the load when the child is missing or not VISIBLE. The options
 * field is rebuilt from a new RequestOptions at the start of each load, so no settings carry over
 * between calls. Calls that take an IImage only set its origin size and start its load.
 */
package com.renmera.commonui.utils.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renmera.commonui.R;
import com.renmera.commonui.utils.fresco.ILoad;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ScreenUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;
import uk.co.senab.photoview.PhotoView;

public class GlideImageLoader2 implements ILoad {
    /**
     * Scratch holder for the request settings of the current call; every method that uses it
     * assigns a new instance first, so its previous contents are never read.
     */
    private RequestOptions options;  // 此类为glide的请求配置
    /**
     * Built once per instance from the application context, so loads keep running regardless of
     * any Activity or Fragment lifecycle.
     */
    private RequestManager glideWith;

    private GlideImageLoader2() {
        // 此处使用全局context
        glideWith = Glide.with(AppContextHolder.getApplicationContext());
    }

    /**
     * Returns a new loader on every call rather than a shared one, so each caller gets its own
     * options field and RequestManager lookup.
     */
    public static GlideImageLoader2 get() {
        return new GlideImageLoader2();
    }

    /**
     * Loads only into a visible iv_image child. The first size argument is height and the second
     * is width; both are converted from dp with ScreenUtils.dip2px and passed to override in
     * Glide's (width, height) order, so Glide decodes at that pixel size instead of the view's
     * measured size.
     */
    @Override
    public void loadImageFadeAway(CustomImageView view, String url, int height, int width) {
        ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
        if (iv != null && iv.getVisibility() == View.VISIBLE) {
            options = new RequestOptions();
            // 调用 dontAnimate() 以禁用渐变动画。
            // 设置需要显示在view上的图片的默认显示图，以及默认的错误显示图
            options.centerCrop().dontAnimate().override(ScreenUtils.dip2px(width), ScreenUtils.dip2px(height))
                    .placeholder(R.mipmap.default11)
                    .error(R.mipmap.default11);

            glideWith.load(url).apply(options).into(iv);
        }
    }

    /**
     * Same visible-child check as the sized variant, but without override the decode size follows
     * the view. It caches only the transformed result on disk (RESOURCE), not the original
     * download.
     */
    @Override
    public void loadImageFadeAway(CustomImageView view, String url) {
        ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
        if (iv != null && iv.getVisibility() == View.VISIBLE) {
            options = new RequestOptions();
            // 调用 dontAnimate() 以禁用渐变动画。
            // 设置需要显示在view上的图片的默认显示图，以及默认的错误显示图
            options.centerCrop().dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.mipmap.default11)
                    .error(R.mipmap.default11);
            glideWith.load(url).apply(options).into(iv);
        }
    }

    /**
     * A listener that is null or not a Glide RequestListener is ignored, and the request runs
     * without a callback. Otherwise it is cast unchecked and attached. Both branches show a black
     * placeholder and first display a thumbnail at one tenth of the target size.
     */
    @Override
    public void loadImageFadeAway(PhotoView view, String url, Object listener) {
        if (listener == null || !(listener instanceof RequestListener)) {
            options = new RequestOptions();
            options.placeholder(R.color.color_black);
            glideWith.load(url)
                    .thumbnail(0.1f)  // 会先展示0.1的缩略图，然后再加载原图
                    .apply(options)  // 配置请求
                    .into(view);
        } else {
            options = new RequestOptions();
            options.placeholder(R.color.color_black);
            glideWith.load(url)
                    .thumbnail(0.1f)  // 会先展示0.1的缩略图，然后再加载原图
                    .apply(options)  // 配置请求
                    .listener((RequestListener) listener)
                    .into(view);
        }
    }

    /**
     * Unlike the PhotoView variant, nothing is loaded at all unless the listener is a
     * RequestListener. The image view must also exist and be visible.
     */
    @Override
    public void loadImageFadeAway(CustomImageView view, String url, Object listener) {
        if (listener != null && listener instanceof RequestListener) {
            ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
            if (iv != null && iv.getVisibility() == View.VISIBLE) {
                options = new RequestOptions();
                options.centerCrop()
                        .dontAnimate();
                glideWith.load(url).apply(options).listener((RequestListener) listener).into(iv);
            }
        }
    }

    /**
     * With both dimensions positive, the image is fetched and decoded at exactly width by height
     * pixels, for example preload(url, 200, 100). If either dimension is zero or negative,
     * preload() without arguments uses Glide's original-size target. Either way, nothing is shown;
     * the result only fills the caches.
     */
    @Override
    public void preload(String url, int width, int height) {
        if (width > 0 && height > 0) {
            options = new RequestOptions();
            // skipMemoryCache(false) keeps the memory cache enabled, so a later display at the
            // same size can be served from memory.
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(false);
            glideWith.load(url).apply(options).preload(width, height);
        } else {
            options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            glideWith.load(url).apply(options).preload();
        }
    }

    /**
     * Always uses default11 as the placeholder that the four-argument overload shows when
     * defaultResId is zero.
     */
    @Override
    public void loadSDImage(String url, ImageView iv, int defaultResId) {
        loadSDImage(url, iv, R.mipmap.default11, defaultResId);
    }

    /**
     * mode selects the disk cache strategy: 0 caches the original data, 1 caches the transformed
     * resource, 2 disables disk caching, and 3 caches both. Any other value falls back to DATA, so
     * mode 7 behaves like mode 0.
     */
    @Override
    public void loadSDImage(String url, ImageView iv, int errorResId, int defaultResId, int mode) {
        DiskCacheStrategy diskCache = DiskCacheStrategy.DATA;

        switch (mode) {
            case 0:
                diskCache = DiskCacheStrategy.DATA;
                break;
            case 1:
                diskCache = DiskCacheStrategy.RESOURCE;
                break;
            case 2:
                diskCache = DiskCacheStrategy.NONE;
                break;
            case 3:
                diskCache = DiskCacheStrategy.ALL;
                break;
            default:
                diskCache = DiskCacheStrategy.DATA;
        }

        // defaultResId is never displayed; only whether it is zero matters. A nonzero value loads
        // a thumbnail at 20% of the target size first and uses no placeholder. Zero shows
        // errorResId as the placeholder, and dontTransform leaves the image unscaled by Glide.
        if (defaultResId != 0) {
            options = new RequestOptions();
            options.diskCacheStrategy(diskCache);
            glideWith.load(url).thumbnail(0.2f).apply(options).into(iv);
        } else {
            options = new RequestOptions();
            options.placeholder(errorResId).diskCacheStrategy(diskCache)
                    .dontTransform();
            glideWith.load(url).apply(options).into(iv);  // 配置请求
        }
    }

    /**
     * Same zero test on defaultResId as the mode overload, with a fixed DATA disk cache. A nonzero
     * value gets the 20% thumbnail. Zero gets errorResId as a placeholder plus a center crop.
     */
    @Override
    public void loadSDImage(String url, ImageView iv, int errorResId, int defaultResId) {
        if (defaultResId != 0) {
            options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.DATA);
            glideWith.load(url).apply(options).thumbnail(0.2f).into(iv);
        } else {
            options = new RequestOptions();
            options.centerCrop().placeholder(errorResId)
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            glideWith.load(url).apply(options).into(iv);  // 配置请求
        }
    }

    /**
     * Goes through the three-argument overload, so the placeholder ends up as default11 and
     * defaultResId only picks the branch.
     */
    @Override
    public void loadSDImage(String url, CustomImageView view, int defaultResId) {
        ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
        if (iv != null && iv.getVisibility() == View.VISIBLE) {
            loadSDImage(url, iv, defaultResId);
        }
    }

    /**
     * Loads a drawable resource id through Glide rather than setting it directly, so the same
     * center crop applies and any earlier request on the view is replaced.
     */
    @Override
    public void loadLocalImage(CustomImageView view, int localResId) {
        ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
        if (iv != null && iv.getVisibility() == View.VISIBLE) {
            options = new RequestOptions();
            options.centerCrop()
                    .dontAnimate();
            glideWith.load(localResId).apply(options).into(iv);
        }
    }

    @Override
    public void loadImage(CustomImageView view, String url, float ratio, int mode) {
    }

    @Override
    public void loadImage(CustomImageView view, Bitmap bitmap, float ratio, int mode) {

    }

    /**
     * 图片高斯模糊处理
     *
     * @param view
     * @param url
     */
    @Override
    public void loadImageBlur(CustomImageView view, String url) {
        ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
        if (iv != null && iv.getVisibility() == View.VISIBLE) {
            options = new RequestOptions();
            options = options.error(R.mipmap.default11)
                    .placeholder(R.mipmap.default11);
            // BlurTransformation(14, 3) downsamples the image by a factor of 3 and then blurs it
            // with radius 14. A larger sampling value gives a cheaper and coarser blur.
            options
                    .transform(new BlurTransformation(14, 3));
            // The blurred result cross-fades in over 500 ms, replacing the placeholder.
            glideWith.load(url).apply(options).transition(DrawableTransitionOptions.withCrossFade(500)).into(iv);
        }
    }

    /**
     * 加载GIF文件
     *
     * @param view
     * @param localResId
     */
    @Override
    public void loadGifImage(CustomImageView view, int localResId) {
        ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
        if (iv != null) {
            options = new RequestOptions();
            // DATA caches the original bytes on disk, which keeps every frame available for later
            // playback.
            options.diskCacheStrategy(DiskCacheStrategy.DATA);
            glideWith.load(localResId).apply(options).into(iv);
        }
    }

    @Override
    public void loadGifImage(ImageView iv, String url) {
        if (iv != null) {
            options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.DATA);
            glideWith.load(url)
                    .listener(new RequestListener<Drawable>() {
                        // Returning false from both callbacks tells Glide the event was not
                        // handled, so Glide still applies the error state or sets the resource on
                        // the view; the listener only logs.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            LogUtils.e("glideLoad", "加载gif onLoadFailed");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            LogUtils.e("glideLoad", "加载gif  onResourceReady");
                            return false;
                        }
                    })
                    .apply(options).into(iv);
        }
    }

    /**
     * 加载圆形图
     *
     * @param view
     * @param url
     */
    @Override
    public void loadCircleImage(CustomImageView view, String url) {
        loadCircleImage(view, url, R.mipmap.default_circle);
    }

    /**
     * 加载圆形图，带默认占位图
     *
     * @param view
     * @param url
     * @param placeholder 占位图─资源ID
     */
    @Override
    public void loadCircleImage(CustomImageView view, String url, int placeholder) {
        ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
        // The options are created before the null check, so a missing child simply discards them.
        // A placeholder of 0 skips the placeholder, and both branches crop to a circle.
        options = new RequestOptions();
        if (iv != null) {
            if (placeholder != 0) {
                options.placeholder(placeholder)
                        .transform(new CircleCrop());
                glideWith.load(url).apply(options).into(iv);
            } else {
                options.transform(new CircleCrop());
                glideWith.load(url).apply(options).into(iv);
            }
        }
    }

    /**
     * 加载圆角图
     *
     * @param iv
     * @param url
     * @param radius
     * @param defaultResId
     */
    @Override
    public void loadRoundImage(ImageView iv, String url, int radius, int defaultResId)
    {
        if (iv != null) {
            options = new RequestOptions();
            if (radius > 0) {
                options.dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), radius, GlideRoundCornersTransformation.CornerType.ALL));
                glideWith.load(url).apply(options).into(iv);
            } else {
                options.placeholder(defaultResId).dontAnimate().centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), radius, GlideRoundCornersTransformation.CornerType.ALL));
                glideWith.load(url).apply(options).into(iv);
            }
        }
    }

    /**
     * 加载圆角图
     *
     * @param iv
     * @param url
     * @param radius
     * @param defaultResId
     */
    @Override
    public void loadRoundImage(ImageView iv, Object url, int radius, int defaultResId) {
        if (iv != null) {
            options = new RequestOptions();
            if (radius > 0) {
                options.dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), radius, GlideRoundCornersTransformation.CornerType.ALL));
                glideWith.load(url).apply(options).into(iv);
            } else {
                options.placeholder(defaultResId).dontAnimate().centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), radius, GlideRoundCornersTransformation.CornerType.ALL));
                glideWith.load(url).apply(options).into(iv);
            }
        }
    }


    /**
     * 加载圆角图
     *
     * @param iv
     * @param url
     * @param cornerType    拐角
     * @param radius
     * @param defaultResId
     */
    @Override
    public void loadRoundImage(ImageView iv, String url, ILoad.CornerType cornerType, int radius, int defaultResId) {
        // Maps the interface's corner enum onto the transformation's own enum. Any constant not
        // listed keeps ALL, and a null cornerType throws NullPointerException from the switch.
        if (iv != null) {
            GlideRoundCornersTransformation.CornerType transType = GlideRoundCornersTransformation.CornerType.ALL;
            switch (cornerType) {
                case ALL:
                    transType = GlideRoundCornersTransformation.CornerType.ALL;
                    break;
                case TOP:
                    transType = GlideRoundCornersTransformation.CornerType.TOP;
                    break;
                case TOP_LEFT:
                    transType = GlideRoundCornersTransformation.CornerType.TOP_LEFT;
                    break;
                case TOP_RIGHT:
                    transType = GlideRoundCornersTransformation.CornerType.TOP_RIGHT;
                    break;
                case BOTTOM_LEFT:
                    transType = GlideRoundCornersTransformation.CornerType.BOTTOM_LEFT;
                    break;
                case BOTTOM_RIGHT:
                    transType = GlideRoundCornersTransformation.CornerType.BOTTOM_RIGHT;
                    break;
                case LEFT:
                    transType = GlideRoundCornersTransformation.CornerType.LEFT;
                    break;
                case RIGHT:
                    transType = GlideRoundCornersTransformation.CornerType.RIGHT;
                    break;
            }
            options = new RequestOptions();
            // Both branches build the same options, so the radius value passes straight to the
            // transformation whatever its sign.
            if (radius > 0) {
                options.placeholder(defaultResId).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate()
                        .centerCrop()
                        .transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), radius, transType));
            } else {
                options.placeholder(defaultResId).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate()
                        .centerCrop()
                        .transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), radius, transType));
            }

            glideWith.load(url).apply(options).into(iv);
        }
    }

    /**
     * 加载圆角图，带默认占位图
     *
     * @param view
     * @param url
     * @param radius
     * @param placeholder 占位图─资源ID
     */
    @Override
    public void loadRoundImage(CustomImageView view, String url, int radius, int placeholder)
    {
        ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
        if (iv != null) {
            options = new RequestOptions();
            if (radius > 0) {
                options.placeholder(placeholder).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate()
                        .centerCrop().skipMemoryCache(false)
                        .transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), radius, GlideRoundCornersTransformation.CornerType.ALL));
            } else {
                options.placeholder(placeholder).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate()
                        .centerCrop().skipMemoryCache(false)
                        .transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), radius, GlideRoundCornersTransformation.CornerType.ALL));
            }
            glideWith.load(url).apply(options).into(iv);
        }
    }

    /**
     * 加载圆角图
     *
     * @param view
     * @param url
     */
    @Override
    public void loadRoundImage(CustomImageView view, String url) {
        // Uses a fixed 3 dp radius converted to pixels, and passes 0 as the placeholder.
        loadRoundImage(view, url, ScreenUtils.dip2px(3), 0);
    }

    @Override
    public void loadRoundImage(CustomImageView view, String url, GlideRoundCornersTransformation.CornerType cornerType) {
        // Fixed 6 dp radius with the default11 placeholder; only the rounded corners vary with
        // cornerType.
        ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
        if (iv != null) {
            options = new RequestOptions();
            options.placeholder(R.mipmap.default11).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop().dontAnimate()
                            .skipMemoryCache(false)
                    .transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), ScreenUtils.dip2px(6), cornerType));
            glideWith.load(url).apply(options).into(iv);
        }
    }

    /**
     * Dispatches on the runtime type. A CustomImageView is tested first and loads into its
     * iv_image child; a plain ImageView loads directly; any other View is ignored. Only the top
     * corners are rounded.
     */
    @Override
    public void loadTopRoundImage(View iv, String url, int radius, int defaultResId) {
        if (iv instanceof CustomImageView) {
            ImageView imageView = (ImageView) ((CustomImageView) iv).findViewById(R.id.iv_image);
            if (imageView != null) {
                options = new RequestOptions();
                if (radius > 0) {
                    options.placeholder(defaultResId).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop().dontAnimate()
                            .transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), radius, GlideRoundCornersTransformation.CornerType.TOP));
                } else {
                    options.placeholder(defaultResId).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop().dontAnimate()
                            .transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), radius, GlideRoundCornersTransformation.CornerType.TOP));
                }
                glideWith.load(url).apply(options).into(imageView);
            }

        } else if (iv instanceof ImageView) {
            ImageView imageView = (ImageView) iv;
            options = new RequestOptions();
            // For a plain ImageView, a positive radius shows default11 instead of defaultResId,
            // and a radius of 0 or less shows defaultResId. The CustomImageView branch always
            // shows defaultResId.
            if (radius > 0) {
                options.placeholder(R.mipmap.default11).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop().dontAnimate()
                        .transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), radius, GlideRoundCornersTransformation.CornerType.TOP));
            } else {
                options.placeholder(defaultResId).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop().dontAnimate()
                        .transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), radius, GlideRoundCornersTransformation.CornerType.TOP));
            }
            glideWith.load(url).apply(options).into(imageView);
        }
    }

    /**
     * 加载圆角图，带默认占位图
     *
     * @param view
     * @param url
     * @param placeholder 占位图─资源ID
     */
    @Override
    public void loadRoundImage(CustomImageView view, String url, int placeholder)
    {
        // iv is dereferenced before any null check, so the CustomImageView must contain an
        // iv_image child. The CENTER_CROP scale type is set on the view itself before the 3 dp
        // rounded load.
        ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        loadRoundImage(view, url, ScreenUtils.dip2px(3), placeholder);
    }

    /**
     * Sets the bitmap on the view directly, bypassing Glide, so no placeholder, cache or
     * transformation applies.
     */
    @Override
    public void loadBitmap(CustomImageView view, Bitmap bitmap) {
        ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
        if (iv != null) {
            iv.setImageBitmap(bitmap);
        }
    }

    @Override
    public void loadImage(CustomImageView view, String url, int size, int radius, int deRes) {
        ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
        // Every deRes value issues the same center-cropped, all-corner-rounded request with no
        // placeholder.
        options = new RequestOptions();
        options
                .centerCrop()
                .dontAnimate()
                .transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), radius, GlideRoundCornersTransformation.CornerType.ALL));
        if (iv != null) {
            switch (deRes) {
                case 0:
                    glideWith.load(url).apply(options).into(iv);  // 配置请求
                    break;
                case 1:
                    glideWith.load(url).apply(options).into(iv);  // 配置请求
                    break;
                default:
                    glideWith.load(url).apply(options).into(iv);  // 配置请求
                    break;
            }
        }
    }

    @Override
    public Bitmap getBitmap(String url) {
        return null;
    }

    /**
     * Loads with no scaling options, so the ImageView's own scale type decides how the image fits.
     */
    @Override
    public void loadImage(CustomImageView view, String url, int placeholder, int errorResId) {
        ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
        options = new RequestOptions();
        options.placeholder(placeholder)
                .error(errorResId);
        if (iv != null) {
            glideWith.load(url).apply(options).into(iv);  // 配置请求
        }
    }

    /**
     * This and the next two methods set only the IImage's origin size before starting its load:
     * smallControl uses SMALL, smallImage uses NORMAL and largeImage uses LARGE.
     */
    @Override
    public void smallControl(IImage iImage) {
        iImage.originSize(IImage.OriginSize.SMALL)
                .load();
    }

    @Override
    public void smallImage(IImage iImage) {
        iImage.originSize(IImage.OriginSize.NORMAL)
                .load();
    }


    @Override
    public void largeImage(IImage iImage) {
        iImage.originSize(IImage.OriginSize.LARGE)
                .load();
    }

}

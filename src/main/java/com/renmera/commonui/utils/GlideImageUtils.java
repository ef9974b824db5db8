/*
 * Loads remote and local images into ImageViews with Glide; each helper varies the placeholder,
 * crop, disk caching, corner rounding or result callbacks. It also rewrites cloud image URLs so
 * they fetch a resized WebP variant. Every Glide request uses the application context, so requests
 * follow the application lifecycle rather than a screen's. The static isChangeToWebP switch gates
 * that rewriting. handleUrl decides which URLs qualify, and reallyHandleUrl appends the resize and
 * format parameters.
 */
package com.renmera.commonui.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.renmera.commonui.R;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.glide.GlideRoundCornersTransformation;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.sdk.common.app.AppContextHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Glide图片加载工具类
 */
public class GlideImageUtils {
    /**
     * Global switch read by handleUrl; when false, URLs pass through unchanged. It starts out on.
     */
    private static boolean isChangeToWebP = true;

    public static void loadImg(ImageView imageView, String url) {
        if (imageView == null) return;
        // Crops to fill the view, shows the common_ui_eeeeee color until the image arrives, and
        // skips the fade animation. The URL is loaded exactly as given, without handleUrl.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.common_ui_eeeeee)
                .dontAnimate();
        Glide.with(AppContextHolder.getApplicationContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadImgWithRadius(ImageView imageView, String url, int r) {
        if (imageView == null) return;
        RequestOptions options = new RequestOptions();
        // Only a positive radius adds the rounded-corner transformation on all four corners; zero
        // or negative loads the image untransformed. Both branches cache the final resource on
        // disk and run at IMMEDIATE priority.
        if (r > 0) {
            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.color.common_ui_eeeeee)
                    .priority(Priority.IMMEDIATE)
                    .transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(),
                            r,
                            GlideRoundCornersTransformation.CornerType.ALL));
        } else {
            options.priority(Priority.IMMEDIATE)
                    .placeholder(R.color.common_ui_eeeeee)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
        Glide.with(AppContextHolder.getApplicationContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadImgWithListener(final ImageView imageView, final String url, final ImageLoadListener listener) {
        if (imageView == null) return;
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .dontAnimate()
                .placeholder(R.color.common_ui_eeeeee);
        Glide.with(AppContextHolder.getApplicationContext())
                .load(url)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.fail();
                        }
                        // Returning false leaves Glide to update the ImageView as usual, so the
                        // listener only observes the outcome.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.success(resource);
                        }
                        return false;
                    }
                })
                .into(imageView);
    }
    /**
     * Same as loadImgWithListener, except the placeholder is the given drawable instead of the
     * shared color.
     */
    public static void loadImgWithListenerAndHolder(final ImageView imageView, final String url, Drawable drawable , final ImageLoadListener listener) {
        if (imageView == null) return;
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .dontAnimate()
                .placeholder(drawable);
        Glide.with(AppContextHolder.getApplicationContext())
                .load(url)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.fail();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.success(resource);
                        }
                        return false;
                    }
                })
                .into(imageView);
    }
    public static void loadGif(ImageView imageView, String url) {
        if (imageView == null) return;
        // Delegates to the ImageLoadFactory loader instead of building a Glide request here.
        ImageLoadFactory.getLoad().loadGifImage(imageView, url);
    }

    public static void loadLocalGif(ImageView imageView, int resId) {
        RequestOptions options = new RequestOptions();
        // SIZE_ORIGINAL makes Glide decode the resource at its own dimensions instead of scaling
        // to the view.
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        Glide.with(AppContextHolder.getApplicationContext())
                .load(resId)
                .apply(options)
                .into(imageView);
    }

    /**
     * Loads the URL as given; unlike the Drawable overload below, it does not pass it through
     * handleUrl.
     */
    public static void loadImgwithHolder(ImageView imageView, String url, int holder) {
        if (imageView == null) return;
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(holder);
        Glide.with(AppContextHolder.getApplicationContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadImgwithHolder(ImageView imageView, String url, Drawable holder) {
        if (imageView == null) return;
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(holder);

        // handleUrl(String) picks SMALL, a 420-pixel width, when the WebP switch is on.
        String realUrl = handleUrl(url);
        Glide.with(AppContextHolder.getApplicationContext())
                .load(realUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * Produces a decoded Bitmap instead of drawing into a view, with disk caching of both source
     * and result.
     */
    public static void loadBitmap(String url, final BitmapLoadListener bitmapLisener) {
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.color.common_ui_eeeeee);
        Glide.with(AppContextHolder.getApplicationContext())
                .asBitmap()
                .apply(options)
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (bitmapLisener != null) {
                            bitmapLisener.onError();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets the bitmap continue to the SimpleTarget below,
                        // which is where onComplete is called.
                        return false;
                    }
                })
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (bitmapLisener != null) {
                            bitmapLisener.onComplete (bitmap);
                        }
                    }
                });
    }

    /**
     * 七牛图片处理
     *
     * @param isForce    是否必须处理
     */
    public static String handleUrl(IImage.OriginSize originSize, String url, boolean isForce) {
        if (isIsChangeToWebP() == true) {
            try {
                // Empty URLs are returned untouched, and so are URLs that decoding would change,
                // such as ones holding percent escapes or '+'. A URL containing %20 never gets
                // parameters appended.
                if (TextUtils.isEmpty(url) || !URLDecoder.decode(url, "UTF-8").equals(url)) {
                    return url;
                }

                // isForce skips the extension check below, so any non-empty, undecoded URL goes to
                // reallyHandleUrl.
                if (isForce) {
                    return reallyHandleUrl(originSize, url);
                }

                // Without isForce, a URL is rewritten only if jpeg, png, webp, jpg or JPG appears
                // anywhere in it, path or query. Others, such as a .gif URL, are returned
                // unchanged.
                if (TextUtils.isEmpty(url)) {
                    return url;
                } else if (!(url.contains("jpeg")
                        || url.contains("png")
                        || url.contains("webp")
                        || url.contains("jpg")
                        || url.contains("JPG"))) {
                    return url;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Reached when the URL qualified, or after the decoding exception, in which case the
            // URL is rewritten without the checks above.
            return reallyHandleUrl(originSize, url);
        }
        return url;
    }

    /**
     * Skips the WebP switch and every check in handleUrl, so it rewrites whenever reallyHandleUrl
     * accepts the URL.
     */
    public static String clipImageUrl(IImage.OriginSize originSize, String url) {
        return reallyHandleUrl(originSize, url);
    }

    private static String reallyHandleUrl(IImage.OriginSize originSize, String url) {
        StringBuffer sb = new StringBuffer ("");
        // Only URLs accepted by ImageUrlUtils.isQiniuUrl change. URLs already holding imageView2
        // are kept. A ?imageslim query is cut off and replaced, and any other query leaves the URL
        // alone.
        if (ImageUrlUtils.isQiniuUrl(url)) {
            if (url.contains("imageView2")) {
                return url;
            }
            if (url.contains("?imageslim")) {
                url = url.substring(0,url.indexOf("?imageslim"));
            } else if (url.contains("?")){
                return url;//存在其他的参数，防止重复添加参数
            }

            sb.append(url);
            // Example: an accepted a.jpg?imageslim URL with NORMAL becomes
            // a.jpg?imageView2/2/w/640/format/webp. SMALL and LARGE use widths 420 and 1280, and
            // any other size adds no width.
            switch (originSize) {
                case SMALL:
                    sb.append("?imageView2/2").append("/w/420");
                    break;
                case NORMAL:
                    sb.append("?imageView2/2").append("/w/640");
                    break;
                case LARGE:
                    sb.append("?imageView2/2").append("/w/1280");
                    break;
                default:
                    sb.append("?imageView2/2");
                    break;
            }
            //在gif不支持该形式
            if(!sb.toString().contains(".gif")){
                sb.append("/format/webp");
            }
            return sb.toString();
        } else {
            return url;
        }
    }

    /**
     * 七牛图片处理,默认处理url为对应的webp格式.
     */
    public static String handleUrl(IImage.OriginSize originSize, String url) {
        return handleUrl(originSize, url, false);
    }

    /**
     * 七牛图片处理  默认为尺寸小凭的webp格式
     */
    public static String handleUrl(String url) {
        // With the switch on this uses SMALL and the non-forced checks; with it off, the URL is
        // returned directly.
        return isIsChangeToWebP() ? handleUrl(IImage.OriginSize.SMALL, url) : url;
    }

    private static boolean isIsChangeToWebP() {
        return isChangeToWebP;
    }

    /**
     * Static, so a change affects every later rewrite by any caller of this class.
     */
    public static void setIsChangeToWebP(boolean isChangeToWebP) {
        GlideImageUtils.isChangeToWebP = isChangeToWebP;
    }


    /**
     * Callbacks for loadImgWithListener and loadImgWithListenerAndHolder. A null listener is
     * allowed and simply receives nothing.
     */
    public interface ImageLoadListener {
        void success(Drawable drawable);

        void fail();
    }

    public interface BitmapLoadListener {
        void onComplete(Bitmap bitmap);

        void onError();
    }
}

/*
 * Configures and runs one Glide image load into an ImageView through a fluent builder, where each
 * setter stores a value and returns the same object. load() reads that stored state and builds a
 * single request. The source is picked in order: URL, then path, then drawable resource. Qiniu
 * URLs get size and format parameters first. Scale type, thumbnail, disk cache, placeholders and
 * shape are then turned into RequestOptions. Every setter must be called before load(), because
 * the state is read only at that moment.
 */
package com.renmera.commonui.utils.glide;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renmera.commonui.R;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.ScreenUtils;

public class GlideImageLoader implements IImage {

    /**
     * Bound to the application context rather than the view's activity, so requests follow the
     * application lifecycle.
     */
    private RequestManager glideWith;
    /**
     * Size multiplier for a thumbnail request; 0, the default, means loadOp adds no thumbnail.
     */
    private float thumbnail;
    /**
     * Starts at 0, which loadOp treats as "no resource" since it only loads resid when it is
     * greater than 0.
     */
    private Integer resid;
    private String url;
    private ImageView imageView;
    private IImage.ScaleType scaleType;
    private IImage.Shape shape;
    private IImage.OriginSize originSize;
    private IImage.Format format;
    private int placeholder;
    private int errorPlaceholder;
    /**
     * 0 means unset; getRadius then fills in a default for the ROUND shape.
     */
    private int radius;
    private GlideRoundCornersTransformation.CornerType cornerType;
    private DiskCacheStrategy diskCacheStrategy;
    private String path;

    public GlideImageLoader() {
        this.glideWith = Glide.with(AppContextHolder.getApplicationContext());
        this.resid = new Integer(0);
        this.diskCacheStrategy = DiskCacheStrategy.RESOURCE;
        this.scaleType = IImage.ScaleType.Default;
        this.shape = IImage.Shape.SQUARE;
        this.cornerType = GlideRoundCornersTransformation.CornerType.ALL;
        this.format = IImage.Format.WEBP;
        this.originSize = IImage.OriginSize.LARGE;
    }

    @Override
    public IImage fromUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * The URL is rewritten on each call rather than stored, so the result reflects the originSize
     * and format set at call time.
     */
    public String getUrl() {
        return handleUrl(this.url);
    }

    // Appends Qiniu image processing parameters (size and format) unless the URL already carries them
    private String handleUrl(String url) {
        StringBuffer instance = new StringBuffer("");
        if (ImageUrlUtils.isQiniuUrl(url)) {
            // A URL that already has imageView2 processing is returned unchanged, so parameters
            // are never doubled.
            if (url.contains("imageView2")) {
                return url;
            }
            // A trailing ?imageslim is cut off so the size parameters can take its place, while
            // any other query string leaves the URL as is. Example: a Qiniu URL ending in
            // a.jpg?imageslim, with SMALL and WEBP, becomes a.jpg?imageView2/2/w/420/format/webp.
            if (url.contains("?imageslim")) {
                url = url.substring(0, url.indexOf("?imageslim"));
            } else if (url.contains("?")) {
                return url;
            }
            instance.append(url);
            switch (this.originSize) {
                case SMALL:
                    instance.append("?imageView2/2");
                    instance.append("/w/420");
                    break;
                case NORMAL:
                    instance.append("?imageView2/2");
                    instance.append("/w/640");
                    break;
                case LARGE:
                    instance.append("?imageView2/2");
                    instance.append("/w/1280/h/1280/q/90");
                    break;
                // Any OriginSize other than the three listed gets mode 2 with no width or height
                // limit.
                default:
                    instance.append("?imageView2/2");
                    break;
            }
            url = handleFormat(instance.toString());
        }
        return url;
    }

    private String handleFormat(String url) {
        StringBuffer instance = new StringBuffer(url);
        switch (this.format) {
            case GIF:
                instance.append("/format/gif");
                break;
            case JPG:
                instance.append("/format/jpg");
                break;
            case PNG:
                instance.append("/format/png");
                break;
            case WEBP:
                // With WEBP, URLs containing .gif get no format suffix, so GIF sources keep their
                // own format; the fall-through into default only breaks.
                if (!url.contains(".gif")) {
                    instance.append("/format/webp");
                    break;
                }
            default:
                break;
        }
        return instance.toString();
    }

    @Override
    public IImage fromPath(String path) {
        this.path = path;
        return this;
    }

    public String getPath() {
        // A path is rewritten only when it is a Qiniu URL; a local file path is passed to Glide
        // untouched.
        return (ImageUrlUtils.isQiniuUrl(this.path)) ? handleUrl(this.path) : this.path;
    }

    @Override
    public IImage fromRes(Integer resid) {
        this.resid = resid;
        return this;
    }

    @Override
    public IImage imageview(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public IImage customImageview(CustomImageView customImageView) {
        // The target is the child with id iv_image; if the view has no such child, imageView is
        // null and loadOp returns without loading.
        this.imageView = (ImageView) customImageView.findViewById(R.id.iv_image);
        return this;
    }

    @Override
    public IImage placeholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    @Override
    public IImage thumbnail(float sizeMultiplier) {
        this.thumbnail = sizeMultiplier;
        return this;
    }

    public int getPlaceholder() {
        return this.placeholder;
    }

    @Override
    public IImage errorPlaceholder(int errorPlaceholder) {
        this.errorPlaceholder = errorPlaceholder;
        return this;
    }

    public int getErrorPlaceholder() {
        // If no error drawable was set, the normal placeholder doubles as the error image; if both
        // are 0, loadOp sets no error drawable.
        return this.errorPlaceholder == 0 ? this.placeholder : this.errorPlaceholder;
    }

    @Override
    public IImage scaleType(IImage.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public IImage.ScaleType getScaleType() {
        return this.scaleType;
    }

    @Override
    public IImage shape(IImage.Shape shape) {
        this.shape = shape;
        return this;
    }

    @Override
    public IImage radius(int radius) {
        this.radius = radius;
        return this;
    }

    /**
     * For the ROUND shape with no radius set, 3dp converted to pixels is written back into the
     * field, so later calls return the same value. Other shapes return 0 unless radius() was
     * called.
     */
    public int getRadius() {
        if (this.radius == 0) {
            switch (this.shape) {
                case ROUND:
                    this.radius = ScreenUtils.dip2px(3);
                    break;
                default:
                    break;
            }
        }
        return this.radius;
    }

    @Override
    public IImage cornerType(GlideRoundCornersTransformation.CornerType cornerType) {
        this.cornerType = cornerType;
        return this;
    }

    public GlideRoundCornersTransformation.CornerType getCornerType() {
        // A null set through cornerType() is turned back into ALL here.
        if (this.cornerType == null) {
            this.cornerType = GlideRoundCornersTransformation.CornerType.ALL;
        }
        return this.cornerType;
    }

    @Override
    public IImage format(IImage.Format format) {
        this.format = format;
        return this;
    }

    @Override
    public IImage originSize(IImage.OriginSize originSize) {
        this.originSize = originSize;
        return this;
    }

    @Override
    public IImage diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        this.diskCacheStrategy = diskCacheStrategy;
        return this;
    }

    @Override
    public void load() {
        // In debug builds exceptions from the load reach the caller, so they show up. In release
        // builds they are caught and printed, so a failed load does not crash the caller.
        if (AppContextHolder.isDebug()) {
            loadOp();
        } else {
            try {
                loadOp();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadOp() {
        if (imageView == null) {
            return;
        }
        // Only visible views are loaded; a view that is invisible or gone gets no request and no
        // placeholder.
        if (imageView.getVisibility() == View.VISIBLE) {
            RequestOptions optionsFromUrl = new RequestOptions();
            RequestBuilder request = null;
            String url = getUrl();
            // URL wins over path, and path over resource; with none of them, nothing is loaded and
            // the view keeps its current content.
            if (!TextUtils.isEmpty(url)) {
                request = glideWith.load(url);
            } else if (!TextUtils.isEmpty(getPath())) {
                request = glideWith.load(getPath());
            } else if (resid > 0) {
                request = glideWith.load(resid);
            } else {
                return;
            }
            switch (getScaleType()) {
                case CenterCrop:
                    optionsFromUrl = optionsFromUrl.centerCrop();
                    break;
                case FitCenter:
                    optionsFromUrl = optionsFromUrl.fitCenter();
                    break;
                default:
                    break;
            }
            // Requests a thumbnail at the given fraction of the full size; for example 0.1 loads a
            // 10% version first.
            if (thumbnail > 0) {
                request = request.thumbnail(thumbnail);
            }
            // Maps the stored strategy onto the options. Any value other than the four listed,
            // such as AUTOMATIC or a null set through the setter, ends in AUTOMATIC.
            if (diskCacheStrategy == DiskCacheStrategy.ALL) {
                optionsFromUrl = optionsFromUrl.diskCacheStrategy(DiskCacheStrategy.ALL);
            } else if (diskCacheStrategy == DiskCacheStrategy.NONE) {
                optionsFromUrl = optionsFromUrl.diskCacheStrategy(DiskCacheStrategy.NONE);
            } else if (diskCacheStrategy == DiskCacheStrategy.DATA) {
                optionsFromUrl = optionsFromUrl.diskCacheStrategy(DiskCacheStrategy.DATA);
            } else if (diskCacheStrategy == DiskCacheStrategy.RESOURCE) {
                optionsFromUrl = optionsFromUrl.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            } else {
                optionsFromUrl = optionsFromUrl.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            }
            // Turns off Glide's default transition, so the image replaces the placeholder without
            // a fade.
            optionsFromUrl = optionsFromUrl.dontAnimate();
            optionsFromUrl = optionsFromUrl.placeholder(getPlaceholder());
            if (getErrorPlaceholder() != 0) {
                optionsFromUrl = optionsFromUrl.error(getErrorPlaceholder());
            }
            // ROUND rounds the corners with getRadius(), which may be the 3dp default, while
            // CIRCLE crops to a circle. SQUARE and other shapes add no transformation.
            switch (shape) {
                case ROUND:
                    if (getRadius() > 0) {
                        optionsFromUrl = optionsFromUrl.transform(new RoundedCorners(getRadius()));
                    }
                    break;
                case CIRCLE:
                    optionsFromUrl = optionsFromUrl.transform(new CircleCrop());
                    break;
                default:
                    break;
            }
            // The options must be applied before into(), which starts the load with whatever the
            // builder holds at that point.
            request.apply(optionsFromUrl);
            request.into(imageView);
        }
    }
}

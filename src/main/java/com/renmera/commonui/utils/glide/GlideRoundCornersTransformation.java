/*
 * Glide bitmap transformation that first centre-crops to the requested size. It then redraws the
 * crop through a bitmap shader into a rounded-rect path, so pixels outside the rounded corners
 * stay transparent. equals, hashCode and updateDiskCacheKey all depend on radius and corner type.
 * Two instances with the same settings therefore share memory and disk cache entries.
 */
package com.renmera.commonui.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that centre-crops the bitmap to the target size and rounds the chosen
 * corners with the given radius in px. A radius of 0 or less leaves the corners square.
 */
public class GlideRoundCornersTransformation extends BitmapTransformation {

    private static final String ID = "com.renmera.commonui.utils.glide.GlideRoundCornersTransformation";
    /**
     * The class id as bytes, fed first into the disk cache key so it cannot collide with other
     * transformations' keys.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;
    private final CornerType cornerType;

    public GlideRoundCornersTransformation(Context context, int radius, CornerType cornerType) {
        this.radius = radius;
        // A null corner type becomes ALL, so hashCode and updateDiskCacheKey can always call
        // ordinal().
        this.cornerType = cornerType == null ? CornerType.ALL : cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // centerCrop may hand back toTransform itself when it already fits. That is why only a
        // separately made source is returned to the pool below.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        if (radius <= 0) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // The output needs an alpha channel, or the cut-off corners would not be transparent.
        result.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // CLAMP with a path the same size as the bitmap means the shader maps source pixels one to
        // one onto the path.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii(), Path.Direction.CW);
        Canvas canvas = new Canvas(result);
        canvas.drawPath(path, paint);
        // Detaches the canvas from the result bitmap before the bitmap leaves this method.
        canvas.setBitmap(null);

        if (source != toTransform) {
            pool.put(source);
        }
        return result;
    }

    /**
     * Radii in the order Path.addRoundRect takes them: top-left, top-right, bottom-right,
     * bottom-left, each as an x/y pair.
     */
    private float[] radii() {
        float r = radius;
        float tl = 0, tr = 0, br = 0, bl = 0;
        switch (cornerType) {
            case ALL:
                tl = tr = br = bl = r;
                break;
            case TOP:
                tl = tr = r;
                break;
            case TOP_LEFT:
                tl = r;
                break;
            case TOP_RIGHT:
                tr = r;
                break;
            case BOTTOM_LEFT:
                bl = r;
                break;
            case BOTTOM_RIGHT:
                br = r;
                break;
            case LEFT:
                tl = bl = r;
                break;
            case RIGHT:
                tr = br = r;
                break;
            default:
                break;
        }
        // Each corner is given twice, as x and y radius. With TOP and radius 12 this gives {12,
        // 12, 12, 12, 0, 0, 0, 0}.
        return new float[]{tl, tl, tr, tr, br, br, bl, bl};
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideRoundCornersTransformation) {
            GlideRoundCornersTransformation other = (GlideRoundCornersTransformation) o;
            return radius == other.radius && cornerType == other.cornerType;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With radius 10 and TOP (ordinal 1), this is ID.hashCode() + 1001. Equal instances always
        // get equal hashes, as Glide's cache lookups require.
        return ID.hashCode() + radius * 100 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Eight bytes: radius, then corner ordinal, each a big-endian int. Changing either setting
        // changes the disk cache key.
        messageDigest.update(ByteBuffer.allocate(8).putInt(radius).putInt(cornerType.ordinal()).array());
    }

    public enum CornerType {
        ALL, TOP, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, LEFT, RIGHT
    }
}

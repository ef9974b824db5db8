/*
 * Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif). The served AAR decodes
 * GIFs in native code, which can't load on this JVM host. This one decodes the resource with
 * BitmapFactory and shows its first frame, scaled to the drawable's bounds; recycle frees the
 * bitmap, after which nothing is drawn.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.io.IOException;

public class GifDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private final Rect src;
    private Bitmap frame;

    public GifDrawable(Resources res, int id) throws IOException {
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeResource(res, id);
        } catch (Resources.NotFoundException e) {
            throw new IOException("no resource 0x" + Integer.toHexString(id), e);
        }
        if (bitmap == null) {
            throw new IOException("resource 0x" + Integer.toHexString(id) + " is not a decodable image");
        }
        frame = bitmap;
        src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public void recycle() {
        Bitmap b = frame;
        frame = null;
        if (b != null) {
            b.recycle();
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap b = frame;
        if (b != null && !b.isRecycled()) {
            canvas.drawBitmap(b, src, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return src.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return src.height();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

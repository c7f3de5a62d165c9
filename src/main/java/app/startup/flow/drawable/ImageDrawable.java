/*
 * Drawable that decodes an asset image once at construction and scales it to its bounds when
 * drawn. When the name is empty or decoding fails, the bitmap stays null: draw paints nothing and
 * the intrinsic sizes report -1, which Drawable treats as having no intrinsic size. Alpha and
 * color filter are applied through the shared paint.
 */
package app.startup.flow.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * An image from the app's assets, by name, drawn to the drawable's bounds (nothing when it is missing).
 */
public class ImageDrawable extends Drawable {

    private final Bitmap bitmap;
    /**
     * FILTER_BITMAP_FLAG smooths the image when it is scaled to the bounds.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ImageDrawable(Context context, String name) {
        bitmap = load(context, name);
    }

    private static Bitmap load(Context context, String name) {
        if (context == null || name == null || name.length() == 0) {
            return null;
        }
        // The stream is closed by try-with-resources. A missing asset throws and is turned into
        // null, like an undecodable one.
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            // A null source rectangle draws the whole bitmap stretched into the bounds.
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? -1 : bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because a decoded image may contain transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }
}

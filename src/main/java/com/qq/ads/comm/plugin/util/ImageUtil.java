/*
 * Decodes bitmaps and GIF movies from files, resources and byte arrays, and sizes file bitmaps to
 * fit an ImageView. loadBitmapFromPath first reads only the image bounds. It then gets a target
 * size from computeTargetSize (view, layout params or screen), lets calculateSampleSize pick a
 * downsampling factor for the real decode, and calls scaleBitmap when the target came from the
 * aspect ratio. decodeMovie checks isGifFile before reading the whole file. Caught failures are
 * logged through Logger2 and become null or false.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class ImageUtil {
  public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    int outWidth = options.outWidth;
    int outHeight = options.outHeight;
    int inSampleSize = 1;
    if (outWidth > reqWidth || outHeight > reqHeight) {
      // The larger rounded ratio wins. For example, 4000x3000 into 1080x1920 gives
      // max(round(3.70), round(1.56)) = 4; images that already fit keep 1.
      inSampleSize = Math
          .max(Math.round(1.0F * outWidth / reqWidth), Math.round(1.0F * outHeight / reqHeight));
    }
    return inSampleSize;
  }

  public static Bitmap decodeResource(Context ctx, int resId) {
    try {
      // A non-positive id returns null without touching resources.
      return (resId > 0) ? BitmapFactory.decodeResource(ctx.getResources(), resId) : null;
    } catch (Exception e) {
      Logger2.log(e.getMessage(), e);
      return null;
    }
  }

  public static class ImageSize {
    public int width;
    public int height;
    /**
     * Set by computeTargetSize only when one side came from the image's aspect ratio and the image
     * exceeds the view on the fixed side.
     */
    public boolean scaled;

    public final int getWidth() {
      return width;
    }

    public final int getHeight() {
      return height;
    }
  }

  public static Bitmap scaleBitmap(Bitmap bm, int newWidth, int newHeight) {
    if (bm == null)
      return bm;
    // A zero width or height means no target, so the bitmap is returned unchanged, and an exact
    // size match also returns the same instance. Otherwise a new filtered bitmap is created, and
    // the original is left to the caller.
    if (newWidth != 0 && newHeight != 0) {
      int width = bm.getWidth();
      int height = bm.getHeight();
      if (newWidth == width && newHeight == height)
        return bm;
      Matrix matrix = new Matrix();
      float scaleWidth = (float) newWidth / width;
      float scaleHeight = (float) newHeight / height;
      matrix.postScale(scaleWidth, scaleHeight);
      return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }
    return bm;
  }

  public static Bitmap loadBitmap(File file, ImageView imageView) {
    return loadBitmapFromPath(file.getAbsolutePath(), imageView);
  }

  public static Bitmap loadBitmapFromPath(String path, ImageView imageView) {
    BitmapFactory.Options option = new BitmapFactory.Options();
    // This first decode only fills outWidth and outHeight. If the file cannot be decoded they are
    // -1, so the aspect branch is skipped, the sample size stays 1, and the second decode's null
    // passes through scaleBitmap.
    option.inJustDecodeBounds = true;
    // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888 and has no alpha channel.
    option.inPreferredConfig = Bitmap.Config.RGB_565;
    BitmapFactory.decodeFile(path, option);
    ImageSize is = computeTargetSize(imageView, option.outWidth, option.outHeight);
    option.inSampleSize = calculateSampleSize(option, is.getWidth(), is.getHeight());
    option.inJustDecodeBounds = false;
    Bitmap result = BitmapFactory.decodeFile(path, option);
    // Sampling only divides by an integer, so an aspect-derived target needs exact scaling
    // afterwards; when the sizes already match, scaleBitmap returns the bitmap as is.
    if (is.scaled)
      result = scaleBitmap(result, is.getWidth(), is.getHeight());
    return result;
  }

  public static Bitmap decodeBytes(byte[] bytes) {
    try {
      return (bytes != null && bytes.length > 0) ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
    } catch (Exception e) {
      Logger2.log(e.getMessage(), e);
      return null;
    }
  }

  public static Movie decodeMovie(File file) {
    Movie movie = null;
    long t1 = System.currentTimeMillis();
    if (isGifFile(file)) {
      FileInputStream is = null;
      ByteArrayOutputStream baos = null;
      try {
        is = new FileInputStream(file);
        baos = new ByteArrayOutputStream(1024);
        byte[] buf = new byte[1024];
        int len = 0;
        while ((len = is.read(buf)) > 0)
          baos.write(buf, 0, len);
        baos.flush();
        byte[] bytes = baos.toByteArray();
        movie = Movie.decodeByteArray(bytes, 0, bytes.length);
      } catch (Throwable e) {
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 196) + e.getMessage(), e);
      } finally {
        if (is != null)
          try {
            is.close();
          } catch (Exception e) {
            Logger2.log(e.getMessage(), e);
          }
        if (baos != null)
          try {
            baos.close();
          } catch (Exception e) {
            Logger2.log(e.getMessage(), e);
          }
      }
      if (movie != null) {
        long t2 = System.currentTimeMillis();
        float size = (float)file.length() / 1024.0F;
        int width = movie.width();
        int height = movie.height();
        int duration = movie.duration();
        long elapsed = t2 - t1;
        String msg = String.format(HexDecryptUtils.decrypt(new byte[]{}, 205), new Object[] { Float.valueOf(size), Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(duration), Long.valueOf(elapsed), file.getAbsoluteFile() });
        Logger2.log(msg, new Object[0]);
        // A movie with zero width or height is logged and discarded, so callers get null.
        if (width == 0 || height == 0) {
          String message = HexDecryptUtils.decrypt(new byte[]{}, 178) + width + HexDecryptUtils.decrypt(new byte[]{}, 155) + height;
          Logger2.log(message);
          movie = null;
        }
      }
    }
    return movie;
  }

  public static ImageSize computeTargetSize(ImageView target, int outWidth, int outHeight) {
    ImageSize is = new ImageSize();
    int viewWidth = 0;
    int viewHeight = 0;
    if(null != target){
      viewWidth = target.getWidth();
      viewHeight = target.getHeight();
      ViewGroup.LayoutParams lp = target.getLayoutParams();
      if (lp != null) {
        // The measured size wins. Layout param sizes are used only while the view is unmeasured,
        // and negative values such as wrap_content or match_parent give 0.
        if (viewWidth <= 0)
          viewWidth = (lp.width > 0) ? lp.width : 0;
        if (viewHeight <= 0)
          viewHeight = (lp.height > 0) ? lp.height : 0;
        // Keep the image's aspect ratio along the wrap_content side
        if (outWidth > 0 && outHeight > 0)
          if (viewWidth > 0 && lp.width != -2 && lp.height == -2) {
            // The height follows the image's ratio from the fixed width. For example, width 500
            // and a 1000x800 image give round(400000/1000) = 400, with scaled true because 1000 >
            // 500.
            viewHeight = Math.round((float) (viewWidth * outHeight) / outWidth);
            is.scaled = (outWidth > viewWidth);
          } else if (viewHeight > 0 && lp.height != -2 && lp.width == -2) {
            viewWidth = Math.round((float) (viewHeight * outWidth) / outHeight);
            is.scaled = (outHeight > viewHeight);
          } 
      } 
    }
    Context ctx = SdkContext.getInstance().getContext();
    // Any side still unknown, including both sides when target is null, falls back to the screen
    // size.
    if (viewWidth <= 0)
      viewWidth = app.device.info.DeviceInfo.getScreenWidth(ctx);
    if (viewHeight <= 0)
      viewHeight = app.device.info.DeviceInfo.getScreenHeight(ctx);
    is.width = viewWidth;
    is.height = viewHeight;
    return is;
  }

  public static byte[] compressToPng(Bitmap bm, boolean recycle) {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    // PNG is lossless, so the quality of 100 has no effect on the output.
    bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
    // Recycling happens after compress has written the bytes; when recycle is true the caller must
    // not use bm afterwards.
    if (recycle)
      bm.recycle();
    byte[] data = bos.toByteArray();
    try {
      bos.close();
    } catch (Exception e) {
      Logger2.log(e.getMessage(), e);
    } 
    return data;
  }

  public static boolean isGifFile(File file) {
    boolean gif = false;
    if (file == null) {
      Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 133));
      return gif;
    }
    if (!file.exists()) {
      Logger2.log(file.getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 124));
      return gif;
    }
    if (file.length() < 6L) {
      Logger2.log(file.getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 19) + file.length());
      return gif;
    }
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(file);
      byte[] header = new byte[6];
      int read = fis.read(header);
      // A single read can return fewer than 6 bytes even for a long file, and that case is
      // reported as not a GIF.
      if (read < 6) {
        Logger2.log(file.getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 200) + read + Base64DecryptUtils.decrypt(new byte[]{}, 189));
        return gif;
      }
      // "GIF87a" or "GIF89a" signature
      if (header[0] == 71 && header[1] == 73 && header[2] == 70 && header[3] == 56 && (header[4] == 57 || header[4] == 55) && header[5] == 97)
        gif = true;
    } catch (Exception e) {
      Logger2.log(e.getMessage(), e);
    } finally {
      if (fis != null)
        try {
          fis.close();
        } catch (Exception e) {
          Logger2.log(e.getMessage(), e);
        }
    }
    return gif;
  }
}

/*
 * Decodes Base64 image text into bitmaps, optionally rescaling them to an exact size, and loads
 * drawables by resource name from the app's own package.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class BitmapUtil2 {
	public static Bitmap decodeBitmap(String imageData) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(imageData)) {
			byte[] decodeByte = Base64.decode(imageData, Base64.DEFAULT);

			// BitmapFactory returns null for bytes it cannot decode, so callers get null for both
			// empty input and unreadable images.
			if (decodeByte != null && decodeByte.length > 0) {
				bitmap = BitmapFactory.decodeByteArray(decodeByte, 0,
						decodeByte.length);
			}
		}
		return bitmap;
	}

	public static Bitmap decodeScaledBitmap(String imageData, int scaleWidth,
			int scaleHeight) {
		Bitmap bitmap = decodeBitmap(imageData);
		// Scaling is skipped when either target dimension is not positive or the size already
		// matches.
		if (bitmap != null && scaleWidth > 0 && scaleHeight > 0) {
			if (bitmap.getWidth() != scaleWidth
					|| bitmap.getHeight() != scaleHeight) {
				Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap,
						scaleWidth, scaleHeight, true);

				// The source is recycled only when a distinct bitmap came back, so the returned
				// bitmap is never recycled.
				if (newBitmap != bitmap) {
					bitmap.recycle();
					bitmap = newBitmap;
				}
			}
		}
		return bitmap;
	}

	public static Drawable loadDrawable(Context context, String name) {
		if (context != null && !TextUtils.isEmpty(name)) {

			Resources resource = context.getResources();
			if (resource != null) {
				String defType = HexDecryptUtils.decrypt(new byte[]{}, 73);
				Drawable drawable = null;
				try {

					// getIdentifier returns 0 for an unknown name, and getDrawable then throws,
					// which lands in the catch and yields null.
					int resourceId = resource.getIdentifier(name, defType, context.getPackageName());
					drawable = resource.getDrawable(resourceId);

				} catch (Exception e) {
					Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 43));
				}
				return drawable;
			}
		}
		return null;
	}
}

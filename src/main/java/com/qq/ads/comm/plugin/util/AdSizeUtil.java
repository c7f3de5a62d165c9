/*
 * Turns a requested ad size into a width and height in dp that never exceed the device screen,
 * using the screen width when no positive width is given and zero when no positive height is
 * given.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

/**
 * 广告尺寸工具类
 */
public class AdSizeUtil {

	/**
	 * 计算广告尺寸大小（dp），宽高均不超过屏幕尺寸
	 * 
	 * @param adSize 广告尺寸
	 * @param context 上下文
	 * @return 计算后的广告尺寸
	 */
	public static Pair<Integer, Integer> computeAdSize(ADSize adSize,
			Context context) {
		// Invalid sizes are only logged; the calculation still runs and treats them like the
		// fallback cases below.
		if (adSize.getWidth() <= 0 && adSize.getWidth() != ADSize.FULL_WIDTH) {
			GDTLogger.w(Base64DecryptUtils.decrypt(new byte[]{}, 142), null);
		}
		if (adSize.getHeight() <= 0
				&& adSize.getHeight() != ADSize.AUTO_HEIGHT) {
			GDTLogger.w(Base64DecryptUtils.decrypt(new byte[]{}, 47), null);
		}
		int viewWidth = app.device.info.DeviceInfo.pxToDp(context,
				app.device.info.DeviceInfo.getScreenWidth(context));
		int viewHeight = app.device.info.DeviceInfo.pxToDp(context,
				app.device.info.DeviceInfo.getScreenHeight(context));
		int width = adSize.getWidth() > 0 ? adSize.getWidth() : viewWidth;
		int height = adSize.getHeight() > 0 ? adSize.getHeight() : 0;

		// Example: on a 360x640 dp screen, a 400-wide auto-height request yields width 360
		// (clamped) and height 0.
		if (width <= viewWidth) {
			viewWidth = width;
		}
		if (height <= viewHeight) {
			viewHeight = height;
		}
		return new Pair<Integer, Integer>(viewWidth, viewHeight);
	}
}

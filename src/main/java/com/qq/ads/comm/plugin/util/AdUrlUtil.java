/*
 * Adds ad-describing query parameters to click URLs and checks whether an id appears in an id list
 * read from SDK settings.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdItem;

import java.util.HashSet;
import java.util.Set;

public class AdUrlUtil {

	public static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 35);

	public static String appendAdInfo(String clkUrl, AdItem adItem) {
		// Only product types 1 and 4 get extra parameters; an empty URL, a null item or any other
		// type passes through unchanged.
		if (TextUtils.isEmpty(clkUrl) || adItem == null
				|| !(adItem.getProductType() == 1 || adItem.getProductType() == 4)) {
			return clkUrl;
		}

		String source = Base64DecryptUtils.decrypt(new byte[]{}, 95);

		// Videos replace the default source value with one of two values chosen by orientation:
		// wider than tall, versus all others including square.
		if (adItem.isVideo()) {
			source = adItem.getVideoWidth() > adItem.getVideoHeight() ? Base64DecryptUtils.decrypt(new byte[]{}, 230) : HexDecryptUtils.decrypt(new byte[]{}, 121);
		}
		
		clkUrl = StringUtil.setUrlParam(clkUrl, HexDecryptUtils.decrypt(new byte[]{}, 10), source);
		return StringUtil.setUrlParam(clkUrl, HexDecryptUtils.decrypt(new byte[]{}, 122),
				String.valueOf(adItem.getStyle().id));

	}

	public static String appendParam(String clkUrl, String str) {
		return StringUtil.appendUrlParam(clkUrl, HexDecryptUtils.decrypt(new byte[]{}, 139), str);
	}

	public static boolean containsId(String ids, int id) {

		// The list is read from settings under a fixed key with the given ids and a fixed
		// fallback, then split into pieces.
		String[] idArray = SdkContext
				.getInstance()
				.getSettings()
				.getString(Base64DecryptUtils.decrypt(new byte[]{}, 161),
						ids,
						Base64DecryptUtils.decrypt(new byte[]{}, 202)).split(HexDecryptUtils.decrypt(new byte[]{-14}, 222));
		Set<Integer> set = new HashSet<Integer>();
		// Parsing stops at the first non-numeric piece, so only ids before it are kept; the
		// failure is logged, not thrown.
		try {
			for (String v : idArray) {
				set.add(Integer.parseInt(v));
			}
		} catch (Exception e) {
			Logger2.log(logTag, e.getMessage());
		}

		return set.contains(id);
	}

}

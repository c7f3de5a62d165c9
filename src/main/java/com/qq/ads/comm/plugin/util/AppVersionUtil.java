/*
 * Looks up an installed package's version name and reports failed lookups as event 100192 with a
 * result code, sending the not-installed case only for a sampled share set by a settings
 * threshold.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.Random;

public class AppVersionUtil {
	public static String getAppVersion() {
		// The threshold is out of 10000, so the default 1000 reports about 10% of not-installed
		// failures.
		int packageVersionCode = SdkContext.getInstance().getSettings().getInt(HexDecryptUtils.decrypt(new byte[]{}, 224), 1000);
		return getPackageVersion(Base64DecryptUtils.decrypt(new byte[]{}, 50), packageVersionCode);
	}

	public static String getPackageVersion(String packageName, int threshold) {

		String version = null;
		ReportParams reportParams = new ReportParams();
		// Result codes: 1 empty name, 2 no app context, 3 no package manager, 4 no package info, 5
		// sampled not-installed.
		int resultCode = 0;
		if (TextUtils.isEmpty(packageName)) {
			Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 212));
			resultCode = 1;
		} else {

			reportParams.put(HexDecryptUtils.decrypt(new byte[]{}, 189), packageName);

			Context context = SdkContext.getInstance().getAppContext();

			if (context == null) {
				Logger2.log(
						HexDecryptUtils.decrypt(new byte[]{}, 176) + packageName);
				resultCode = 2;
			} else {
				try {

					PackageManager pm = context.getPackageManager();
					if (pm == null) {
						Logger2.log(
								HexDecryptUtils.decrypt(new byte[]{}, 253) + packageName);
						resultCode = 3;
					} else {

						PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);

						if (packageInfo != null) {
							// Success returns at once and sends no report.
							return packageInfo.versionName;
						} else {
							Logger2.log(
									Base64DecryptUtils.decrypt(new byte[]{}, 253) + packageName);
							resultCode = 4;
						}

					}

				} catch (PackageManager.NameNotFoundException e) {
					String errorMsg = e.toString();
					Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 166), errorMsg);

					// 随机数与传入的阈值比较，小于阈值才上报
					int random = new Random().nextInt(10000);
					// Example: with threshold 1000, draws 0 to 999 are reported, while 1000 to
					// 9999 return null without a report.
					if (random < threshold) {
						resultCode = 5;
					} else {
						return version;
					}
				}

			}

		}

		// 上报结果
		ReportManager.report(100192, null, resultCode, reportParams);
		// Every failing path returns null, since version is never assigned.
		return version;
	}
}

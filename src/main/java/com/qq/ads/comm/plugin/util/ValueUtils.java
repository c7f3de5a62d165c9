/*
 * Classifies ad JSON and AdItem objects by numeric type codes, derives expiry deadlines on the
 * SystemClock.elapsedRealtime clock, unpacks a server response into one ad position's ad array,
 * and drops download ads whose install state already matches the server-sent action. filterAds
 * applies the same installed/server-action rule as getApkAction and uses isType25, isType1000 and
 * isType30 to pick candidates. Its reports are queued in one ReportBatch that is flushed once per
 * call. hasRequiredPermission keeps its answer in the shared permissionCache field, which
 * reportTargetSdk reads through it. saveExtraInfo and getSavedExtra store and read one SharedPrefs
 * string, both gated by the same kind of SDK config switch.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusManager;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.ad.PluginRequest;
import com.qq.e.comm.plugin.ad.ReportBatch;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.task.AdTaskItem;
import com.qq.e.comm.plugin.report.ErrorReporter;
import com.qq.e.comm.plugin.report.ReportSender;
import com.qq.e.comm.plugin.report.CrashReportListener;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.config.ConfigCenter;
import com.qq.e.comm.util.GDTLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValueUtils {
	/**
	 * Null means the manifest has not been checked yet. Once set, it holds the result for the rest
	 * of the process, shared by all callers.
	 */
	public static volatile Boolean permissionCache;
	/**
	 * 根据安装状态和服务端下发的动作计算处理方式：
	 * 已安装且服务端动作为 1 返回 2；未安装且服务端动作为 2 返回 1；否则返回 0
	 */
	public static int getApkAction(Context context, JSONObject jsonObject) {
		String packageName = null;
		boolean mCompatibleAd = AdJsonParser.isCompatibleAd(jsonObject);
		boolean mType25 = isType25(jsonObject);
		boolean mType1000 = isType1000(jsonObject);
		String mPackName = null;
		// The package name comes from a nested JSON object; when that object is absent, the
		// type-1000 branch cannot apply.
		JSONObject apkInfo = jsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 84));
		if (apkInfo != null) {
			mPackName = apkInfo.optString(Base64DecryptUtils.decrypt(new byte[]{}, 246));
		}
		// A type-1000 ad counts as downloadable only when it carries a non-empty package name.
		boolean mType47 = mType1000 && !TextUtils.isEmpty(mPackName);
		boolean downloadable = mCompatibleAd || mType25 || mType47;
		int action = 0;
		if (downloadable) {
			// Branch order decides the package: a compatible ad uses its landing URL, a type-25 ad
			// uses one fixed decoded name, and type 1000 uses the nested name.
			if (mCompatibleAd) {
				packageName = AdJsonParser.getLandingUrl(jsonObject);
			} else if (mType25) {
				packageName = Base64DecryptUtils.decrypt(new byte[]{}, 10);
			} else if (mType47) {
				packageName = mPackName;
			}
			boolean installed = ApkInstallChecker.isInstalled(context, packageName);
			int actionfromserver = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 7));
			// Example: installed with server action 1 gives 2, and not installed with action 2
			// gives 1. Installed with action 2, or any other server value, falls through to 0.
			if (installed && actionfromserver == 1) {
				action = 2;
			} else if (!installed && actionfromserver == 2) {
				action = 1;
			}
		}
		return action;
	}

	/**
	 * 计算基准时间（elapsedRealtime 时基）：
	 * 当 startTime 有效且不晚于当前时间时以 startTime 为基准，否则以当前 elapsedRealtime 为基准。
	 */
	public static long getBaseTime(AdItem adItem) {
		if (adItem != null) {
			long base = adItem.getStartTime();
			// Start times in the future, or items without a valid time, fall back to the current
			// elapsedRealtime.
			if (adItem.hasValidTime() && base <= System.currentTimeMillis()) {
				// 不小于约 5 年的毫秒数视为绝对时间戳，换算成 elapsedRealtime；否则视为开机后的时间
				if (base >= 157680000000L) {
					// Shifts the wall-clock timestamp onto the boot clock. A start 7,200,000 ms
					// before now yields elapsedRealtime minus 7,200,000.
					return base - System.currentTimeMillis() + SystemClock.elapsedRealtime();
				}
				// A small value already on the boot clock is used as-is, but only if that moment
				// has already passed since boot.
				if (base <= SystemClock.elapsedRealtime()) {
					return base;
				}
			}
		}
		return SystemClock.elapsedRealtime();
	}

	public static boolean isType3Item(AdItem adItem) {
		return adItem == null ? false : isType3(adItem.getType());
	}

	public static boolean isType3(int type) {
		return type == 3;
	}

	public static boolean isType46Item(AdItem adItem) {
		return adItem == null ? false : isType46(adItem.getSubType());
	}

	public static boolean isType46(int deviceActionType) {
		return deviceActionType == 46;
	}

	public static boolean isSpecialItem(AdItem adItem) {
		// True for an item whose type is 3 or whose subtype is 46; null gives false.
		return adItem != null && (isType46Item(adItem) || isType3Item(adItem));
	}

	public static boolean isType25(JSONObject jsonObject) {
		return jsonObject != null && jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 23)) == 25;
	}

	public static boolean isType1000(JSONObject jsonObject) {
		return jsonObject != null && jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 90)) == 1000;
	}

	public static boolean isType30(JSONObject jsonObject) {
		return jsonObject != null && jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 43)) == 30;
	}

	@Deprecated
	public static boolean isType46Json(JSONObject adItem) {
		// Same check as isType46Item, but the subtype is read from a key in the JSON instead of
		// AdItem.getSubType.
		return adItem == null ? false : isType46(adItem.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 151)));
	}

	@Deprecated
	public static boolean isType3Json(JSONObject adItem) {
		return adItem == null ? false : isType3(adItem.optInt(HexDecryptUtils.decrypt(new byte[]{}, 140)));
	}

	@Deprecated
	public static boolean isSpecialJson(JSONObject adItem) {
		return isType46Json(adItem) || isType3Json(adItem);
	}

	/**
	 * 检查当前 elapsedRealtime 是否已超过给定时间
	 */
	public static boolean isElapsed(long startTime) {
		long elapsedRealtime = SystemClock.elapsedRealtime();
		// A non-positive startTime never counts as elapsed, so an unset value of 0 returns false.
		if (elapsedRealtime > startTime && startTime > 0) {
			long elapsedTime = elapsedRealtime - startTime;
			// Example: 3,725,000 ms elapsed gives 1 hour, 2 minutes and 5 seconds for the log
			// line; only the boolean goes back to the caller.
			long hours = elapsedTime /(60*60*1000L);
			long minutes = (elapsedTime / (60*1000L)) % 60 ;
			long second = (elapsedTime / 1000L) % 60 ;
			GDTLogger.e(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 27), elapsedRealtime, startTime, hours, minutes, second));
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 任务信息缺失即无效
	 */
	public static boolean isInvalid(AdTaskItem.TaskInfo taskInfo) {
		return taskInfo == null;
	}

	public static boolean isApkInstalled(Context context, AdItem adItem) {
		// The status lookup is reached only for downloadable items; status 1 from ApkStatusManager
		// is read as installed.
		return adItem.isDownloadable()
				&& ApkStatusManager.getInstance().getStatus(context, adItem.getApkInfo().getPackageName()) == 1;
	}

	public static int getDefaultValue() {
		return 1;
	}

	/**
	 * 过期时间（毫秒，elapsedRealtime 时基）：
	 * 广告自带的分钟数优先；否则按广告类型从 sdkconfig 读取，
	 * 大于 10000 的值作为键再从 ConfigCenter 读取；默认 1560 分钟。
	 */
	public static long getDeadline(AdItem adItem) {
		long baseTime = getBaseTime(adItem);
		String defVal = "";
		int deadlineByMinutes = 1560;
		// A positive per-ad minute count wins and skips the config lookup entirely.
		if (adItem.getMinutes() > 0) {
			deadlineByMinutes = adItem.getMinutes();
		} else {
			// Each ad-type group selects its own config key; unlisted types keep the empty key,
			// and the lookup then falls back to 1560 minutes, which is 26 hours.
			switch (adItem.getAdType()) {
			case SPLASH:
				defVal = HexDecryptUtils.decrypt(new byte[]{}, 34);
				break;
			case UNIFIED_BANNER:
			case Banner2:
				defVal = Base64DecryptUtils.decrypt(new byte[]{}, 14);
				break;
			case NATIVEUNIFIEDAD:
			case NATIVEEXPRESSAD:
			case EXPRESS2:
				defVal = Base64DecryptUtils.decrypt(new byte[]{}, 23);
				break;
			case REWARDVIDEOAD:
			case REWARDVIDEOAD2:
				defVal = HexDecryptUtils.decrypt(new byte[]{}, 101);
				break;
			case UNIFIED_INTERSTITIAL:
			case INTERSTITIAL3:
				defVal = HexDecryptUtils.decrypt(new byte[]{}, 129);
				break;
			case UNIFIED_INTERSTITIAL_FULLSCREEN:
			case INTERSTITIAL3_FULL:
				defVal = Base64DecryptUtils.decrypt(new byte[]{}, 245);
				break;
			default:
				break;
			}
			int dframeworkDeadline = SdkContext.getInstance().getSdkConfig().getInt(adItem.getPosId(), defVal
					, 1560);
			// Values from 1 to 10000 are used directly as minutes. Zero or negative values keep
			// the 1560 default.
			if (dframeworkDeadline > 0 && dframeworkDeadline <= 10000) {
				deadlineByMinutes = dframeworkDeadline;
			} else if (dframeworkDeadline > 10000) {
				deadlineByMinutes = ConfigCenter.getInstance().getInt(adItem.getPosKey(),
						String.valueOf(dframeworkDeadline), 1560);
			}
		}

		// The minute count is widened to long by the 1000L factor. Example: 30 minutes adds
		// 1,800,000 ms to the base time.
		return (baseTime + deadlineByMinutes * 60 * 1000L);
	}

	public static Pair<JSONArray, Pair<Integer, Integer>> parseAdArray(JSONObject mapping, String posId,
			CrashReportListener crashReportListener, boolean compatible) {
		// Checks run in a fixed order, and each failure stops at the first problem. The second
		// element of the inner pair names the failing stage, from 2001 to 2005. On success, both
		// values are 2000.
		int code = mapping.optInt(HexDecryptUtils.decrypt(new byte[]{}, 149));
		if (0 != code) {
			ErrorReporter.report(crashReportListener, code, compatible);
			return new Pair<JSONArray, Pair<Integer, Integer>>(null,
					new Pair<Integer, Integer>(5004, 2001));
		}

		// A missing top-level ads map and a missing entry for posId are both reported as 5004.
		JSONObject adsJSONObject = mapping.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 52));
		if (adsJSONObject == null) {
			ErrorReporter.report(crashReportListener, 5004, compatible);
			return new Pair<JSONArray, Pair<Integer, Integer>>(null,
					new Pair<Integer, Integer>(5004, 2002));
		}

		JSONObject mapPathJSONObject = adsJSONObject.optJSONObject(posId);
		if (mapPathJSONObject == null) {
			ErrorReporter.report(crashReportListener, 5004, compatible);
			return new Pair<JSONArray, Pair<Integer, Integer>>(null,
					new Pair<Integer, Integer>(5004, 2003));
		}

		int ret = mapPathJSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 79));
		if(ret != 0){
			// The per-position return code is passed through both to the report and as the first
			// element of the returned pair.
			ErrorReporter.report(crashReportListener, ret, compatible);
			return new Pair<JSONArray, Pair<Integer, Integer>>(null,
					new Pair<Integer, Integer>(ret, 2004));
		}

		JSONArray adsJSONArray = mapPathJSONObject.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 22));
		// An absent or empty array is reported as 5025 but returned as 5004 with stage 2005.
		if (adsJSONArray == null || adsJSONArray.length() <= 0) {
			ErrorReporter.report(crashReportListener, 5025, compatible);
			return new Pair<JSONArray, Pair<Integer, Integer>>(null,
					new Pair<Integer, Integer>(5004, 2005));
		}
		return new Pair<JSONArray, Pair<Integer, Integer>>(adsJSONArray,
				new Pair<Integer, Integer>(2000, 2000));
	}

	/**
	 * 对广告进行筛选，按安装状态和服务端下发的动作过滤下载类广告
	 *
	 * @param adsJSONArray 广告数据
	 * @param pluginRequest 请求信息
	 * @param posId 广告位 id
	 * @return 保留下来的广告
	 */
	public static List<JSONObject> filterAds(JSONArray adsJSONArray, PluginRequest pluginRequest, String posId) {
		return filterAds(adsJSONArray, pluginRequest, posId, null);
	}

	/**
	 * Returns the ads that are kept. When supportedArray is given, it must have one slot per input
	 * ad; slot i becomes true only when ad i was dropped because its install state already matched
	 * the server action.
	 */
	public static List<JSONObject> filterAds(JSONArray adsJSONArray,
											 PluginRequest pluginRequest, String posId, boolean /* out */[] supportedArray) {
		List<JSONObject> supported = new ArrayList<JSONObject>();
		JSONArray reportParamsList = new JSONArray();
		if (adsJSONArray != null) {
			// A length mismatch returns an empty list before any ad is examined or reported.
			if (null != supportedArray && adsJSONArray.length() != supportedArray.length) {
				Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 97));
				return supported;
			}
			Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 195) + adsJSONArray.length(), new Object[0]);
			ReportBatch reportBatch = new ReportBatch();
			Context context = SdkContext.getInstance().getContext();
			/*
			 * 开启后 type30 的广告也参与过滤
			 */
			boolean compatible = SdkContext.getInstance().getSdkConfig()
					.getInt(HexDecryptUtils.decrypt(new byte[]{}, 195), 0) > 0;
			for (int i = 0; i < adsJSONArray.length(); i++) {
				JSONObject adJSONObject = adsJSONArray.optJSONObject(i);
				boolean type2 = AdJsonParser.isCompatibleAd(adJSONObject);
				boolean type25 = ValueUtils.isType25(adJSONObject);
				boolean type1000 = ValueUtils.isType1000(adJSONObject);
				boolean type30 =ValueUtils.isType30(adJSONObject);
				// Ads that are not download types are kept unchanged. Type-30 ads are checked only
				// when the config switch is on.
				if (!type2 && !type25 && !type1000 && (!compatible || !type30)) {
					supported.add(adJSONObject);
					if (null != supportedArray) {
						supportedArray[i] = false;
					}
					continue;
				}

				String packageName = null;
				boolean installed = false;
				if (type2) {
					packageName = AdJsonParser.getLandingUrl(adJSONObject);
					installed = ApkInstallChecker.isInstalled(context, packageName);
				} else if (type25) {
					packageName = Base64DecryptUtils.decrypt(new byte[]{}, 80);
					installed = ApkInstallChecker.isInstalled(context, packageName);
				} else {
					JSONObject apkInfo = adJSONObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 251));
					if (apkInfo != null) {
						packageName = apkInfo.optString(HexDecryptUtils.decrypt(new byte[]{}, 21));
					}
					/**
					 * 没有 packageName 则放行广告
					 */
					if (TextUtils.isEmpty(packageName)) {
						supported.add(adJSONObject);
						if (null != supportedArray) {
							supportedArray[i] = false;
						}
						continue;
					} else {
						installed = ApkInstallChecker.isInstalled(context, packageName);
					}
				}

				int actionfromserver = adJSONObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 66));
				try {
					boolean state = false;
					String APP_DOWNLOAD_ARRIVE = "";
					// Same rule as getApkAction: installed with action 1, or not installed with
					// action 2, drops the ad and queues a batch report with code 2 or 1. Any other
					// case keeps the ad.
					if (installed && actionfromserver == 1) {
						state = true;
						String adUrl1 = adJSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 170));
						APP_DOWNLOAD_ARRIVE = HexDecryptUtils.decrypt(new byte[]{}, 182);
						reportBatch.add(adUrl1,
								2);
					} else if (!installed && actionfromserver == 2) {
						state = true;
						String adUrl2 = adJSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 108));
						APP_DOWNLOAD_ARRIVE = HexDecryptUtils.decrypt(new byte[]{}, 36);
						reportBatch.add(adUrl2,
								1);
					} else {
						supported.add(adJSONObject);
					}
					// The flag is written before the early continue, so kept download ads are also
					// marked false.
					if (null != supportedArray) {
						supportedArray[i] = state;
					}
					if (!state) {
						continue;
					}
					// The remaining steps run only for dropped ads. An exception thrown here is
					// logged, and the ad stays dropped.
					InstallReporter.reportInstallFromPackage(context, packageName, pluginRequest, posId);
					ReportParams reportParams = new ReportParams();
					reportParams.put(HexDecryptUtils.decrypt(new byte[]{}, 255), packageName);
					reportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 74), System.currentTimeMillis() + "");
					reportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 154), APP_DOWNLOAD_ARRIVE);
					reportParams.put(HexDecryptUtils.decrypt(new byte[]{45, 69, 55, 82, 51, 87, 62, 90}, 89), posId);
					reportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 214), ReportSender.buildSign(pluginRequest));
					// Parameters of every dropped ad are collected here. They are sent only if the
					// whole input is filtered away.
					reportParamsList.put(reportParams);
					CrashReportListener crashReportListener = new CrashReportListener();
					crashReportListener.setPosId(pluginRequest.getPosId());
					crashReportListener.setAdType(pluginRequest.getAdType());
					crashReportListener.setExtra(adJSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 56)));
					crashReportListener.setAdJson(adJSONObject);

					ReportManager.report(100202, crashReportListener, actionfromserver, reportParams);
					if (pluginRequest.getAdType() != null) {
						ReportManager.report(100212, crashReportListener,
								pluginRequest.getAdType().getCode(), reportParams);
					}
				} catch (Exception e) {
					Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 143) + e.getMessage(), new Object[0]);
				}
			}

			int size = supported.size();
			// For splash requests, every kept ad after the first that lacks a certain JSON field
			// is queued with code 3. Index 0 is skipped on purpose.
			if (pluginRequest.getAdType() == AdType.SPLASH && size > 1) {
				for (int i = 1; i < size; i++) {
					JSONObject adInfo = supported.get(i);
					String tangramAdJson = adInfo.optString(Base64DecryptUtils.decrypt(new byte[]{}, 92));
					if (TextUtils.isEmpty(tangramAdJson)) {
						reportBatch.add(adInfo.optString(HexDecryptUtils.decrypt(new byte[]{}, 43)),
								3);
					}
				}
			}

			// Sends all reports queued during this call in one batch; it runs even when nothing
			// was queued.
			reportBatch.flush();
		}

		// Sends one failure report, carrying the parameters of all dropped ads, when a non-empty
		// input ends with no kept ads.
		if (adsJSONArray != null && adsJSONArray.length() > 0 && supported.size() == 0 && pluginRequest.getAdType() != null) {
			ReportParams reportParams = new ReportParams();
			reportParams.put(HexDecryptUtils.decrypt(new byte[]{}, 9), reportParamsList);
			ReportManager.reportFailure(100222, new CrashReportListener().setPosId(pluginRequest.getPosId()),
					pluginRequest.getAdType().getCode(), reportParams);
		}
		Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 90) + supported.size(), new Object[0]);
		return supported;
	}

	public static boolean hasRequiredPermission(Context context) {
		if (context != null) {
			// Double-checked locking on the class. Only the first caller inside the lock reads the
			// manifest.
			if (permissionCache == null) {
				synchronized (ValueUtils.class) {
					if (permissionCache == null) {
						// The value is preset to false, so a lookup failure or a missing
						// permission is cached as false.
						permissionCache = false;
						String packageName = context.getPackageName();
						try {
							String[] packagePermissions = context.getPackageManager()
									.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
							if (packagePermissions != null) {
								for (String permission : packagePermissions) {
									if (Base64DecryptUtils.decrypt(new byte[]{}, 4).equals(permission)) {
										permissionCache = true;
										break;
									}
								}
							}
						} catch (PackageManager.NameNotFoundException ignored) {
							// 查询失败时按未声明处理
						}
					}
				}
			}
			// A null context returns false without touching the cache.
			return permissionCache;
		}
		return false;
	}

	public static void reportTargetSdk(Context app) {
		if (app != null) {
			int targetSdkVersion = app.getApplicationInfo().targetSdkVersion;
			// The check runs only when both the device and the app target API level 30 (R) or
			// higher; it reports 1130005 when the permission is not declared.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && targetSdkVersion >= Build.VERSION_CODES.R) {
				if (!hasRequiredPermission(app)) {
					Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 109), new Object[0]);
					ReportManager.report(1130005, null);
				}
			}
		}
	}

	public static void saveExtraInfo(JSONObject data, Context context) throws JSONException {
		// Does nothing unless the data carries a non-empty value under the checked key; context is
		// checked only for null.
		if (data == null || TextUtils.isEmpty(data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 54)))) {
			return;
		}
		if (context == null) {
			return;
		}
		int enable = SdkContext.getInstance().getSdkConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 16),
				0);
		// Storing happens only when the config value is exactly 1; any other value skips it
		// silently.
		if (enable == 1) {
			String extra = data.optString(HexDecryptUtils.decrypt(new byte[]{}, 11));
			SharedPrefs.putString2(HexDecryptUtils.decrypt(new byte[]{}, 158),
					extra);
		}
	}

	/**
	 * Returns null when the context is null or the switch is off. When it is on and nothing was
	 * stored, it returns the empty string.
	 */
	public static String getSavedExtra(Context context) {
		if (context == null) {
			return null;
		}
		int enable = SdkContext.getInstance().getSdkConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 65), 0);
		if (enable == 1) {
			return SharedPrefs.getString2(Base64DecryptUtils.decrypt(new byte[]{}, 189), "");
		} else {
			return null;
		}
	}
}

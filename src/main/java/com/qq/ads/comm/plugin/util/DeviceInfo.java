/*
 * Reads device and process state for the SDK: free external storage, a category number derived
 * from the operator code, total memory, a cached low-end flag driven by remote config, and screen
 * size. It also provides foreground, screen-off, keyguard and battery checks, the local IPv4
 * address and the main thread's entry class. Most methods swallow failures and return 0, false, an
 * empty string or null instead of throwing. isAppForeground tries the running-task query first. It
 * then falls back to parsing a file whose path is formatted from the pid, and finally to isRooted.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

import com.qq.e.comm.plugin.common.Constants;

public class DeviceInfo {
	/**
	 * Null until isLowEndDevice first runs. After that it holds the cached result, so later config
	 * changes are not seen.
	 */
	public static Boolean lowEndDevice;

	
	public static long getExternalStorageAvailable() {
		final String state = Base64DecryptUtils.decrypt(new byte[]{}, 152);
		try {
			if (state.equals(Environment.getExternalStorageState())) {
				File externalStorageDir = Environment.getExternalStorageDirectory();
				// 取sdcard 目录
				if (null != externalStorageDir && externalStorageDir.exists()) {
					StatFs statFs = new StatFs(externalStorageDir.getPath());
					long blockSize = statFs.getBlockSize();
					long aviableBlockSize = statFs.getAvailableBlocks();
					// Both factors are long, so the product does not overflow int: 4096-byte
					// blocks times 1,000,000 free blocks gives 4,096,000,000 bytes.
					return blockSize * aviableBlockSize;
				}
			}
		} catch (Throwable e) {
			// An exception, an unmatched state and a missing directory all give 0, so 0 cannot be
			// told apart from a full card.
			return 0;
		}
		return 0;
	}
	
	/**
	 * Maps the operator string to 1, 2 or 3 by exact match against fixed sets of codes. An empty
	 * or unrecognised operator gives 0.
	 */
	public static int getNetworkType(Context cxt) {
		String networkOperator = getNetworkOperator(cxt);
		if (TextUtils.isEmpty(networkOperator)) {
			return 0;

		}
		if (networkOperator.equals(Base64DecryptUtils.decrypt(new byte[]{}, 92)) || networkOperator.equals(HexDecryptUtils.decrypt(new byte[]{}, 177)) || networkOperator.equals(HexDecryptUtils.decrypt(new byte[]{}, 180))
				|| networkOperator.equals(Base64DecryptUtils.decrypt(new byte[]{}, 121)))

		{
			return 1;

		} else if (networkOperator.equals(Base64DecryptUtils.decrypt(new byte[]{}, 4)) || networkOperator.equals(Base64DecryptUtils.decrypt(new byte[]{}, 218)))

		{
			return 2;

		} else if (networkOperator.equals(HexDecryptUtils.decrypt(new byte[]{}, 119)) || networkOperator.equals(Base64DecryptUtils.decrypt(new byte[]{}, 125)))

		{
			return 3;

		}

		return 0;
	}
	
	public static int getTotalMemoryMb(Context cxt) {
		ActivityManager am = (ActivityManager) cxt.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 85));
		if (am == null) {
			return 0;
		}
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(memInfo);
		int sdk = Build.VERSION.SDK_INT;
		long memSize;
		// totalMem exists only from API 16, so older devices report available memory instead,
		// which understates the total.
		if (sdk < 16) {
			memSize = memInfo.availMem;
		} else {
			memSize = memInfo.totalMem;
		}
		int MB = 1024 * 1024;
		// Integer division truncates: 3,000,000,000 bytes becomes 2861 MB.
		memSize /= MB; // translate to MB
		return (int) memSize;
	}
	
	
	public static String getNetworkOperator(Context cxt) {
		String operator;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) cxt.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 15));
			// A missing service and any exception both give an empty string, which getNetworkType
			// turns into 0.
			operator = null == telephonyManager ? "" : telephonyManager.getNetworkOperator();
		} catch (Exception e) {
			Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 70), e);
			operator = "";
		}
		return operator;
	}
	
	public static boolean isLowEndDevice() {
		if (lowEndDevice == null) {
			// Set before parsing so that a JSONException caches false instead of leaving null. The
			// config is read only once.
			lowEndDevice = false;	
			String filterConfig = com.qq.e.comm.plugin.core.SdkContext.getInstance().getConfig().getString(Base64DecryptUtils.decrypt(new byte[]{}, 53), Base64DecryptUtils.decrypt(new byte[]{}, 218));
			try {
				JSONObject jsonObject = new JSONObject(filterConfig);
				int sdkThreshold = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{114, 57, 43, 50, 52, 73, 88, 51, 104, 79, 50, 67, 55, 65, 61, 61, 10}, 206));
				// optInt gives 0 for a missing key. A device is low-end when its API level is at
				// or below the threshold: with threshold 21, API 19 is true and API 23 is false.
				lowEndDevice = sdkThreshold >= Build.VERSION.SDK_INT;
				if (!lowEndDevice) {
					int totalMemory = getTotalMemoryMb(com.qq.e.comm.plugin.core.SdkContext.getInstance().getContext());
					int totalMemoryThreshold = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 132));
					// A missing memory threshold gives 0, and no device reports less than 0 MB, so
					// in that case only the API check can mark the device low-end.
					lowEndDevice = totalMemory < totalMemoryThreshold;
				}
			} catch (JSONException e) {
			}
			
		}
		return lowEndDevice.booleanValue();
	}
	
	public static String ipToString(int ip) {
		// Takes the lowest byte first. An int whose bytes from low to high are 192, 168, 0, 1
		// prints those numbers in that order, with the three separator strings between them.
		return (ip & 0xFF) + Base64DecryptUtils.decrypt(new byte[]{}, 72) + ((ip >> 8) & 0xFF) + Base64DecryptUtils.decrypt(new byte[]{}, 187) + ((ip >> 16) & 0xFF) + HexDecryptUtils.decrypt(new byte[]{}, 215) + (ip >> 24 & 0xFF);
	}
	
	@SuppressLint("MissingPermission")
	public static String getDeviceId() {
		return  (String)gdtadv.getobjresult(265, 1);
	}
	
	@SuppressWarnings("deprecation")
	public static Pair<Integer, Integer> getScreenSize() {
		Display display = ((WindowManager) com.qq.e.comm.plugin.core.SdkContext.getInstance().getContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 124))).getDefaultDisplay();
		int width = 0, height = 0;
		DisplayMetrics outMetrics = new DisplayMetrics();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// getRealMetrics, available from API 17, gives the full panel size. Older devices use
			// getMetrics, which can leave out system decoration areas.
			display.getRealMetrics(outMetrics);
			height = outMetrics.heightPixels;
			width = outMetrics.widthPixels;
		} else {
			display.getMetrics(outMetrics);
			height = outMetrics.heightPixels;
			width = outMetrics.widthPixels;
		}

		// Height comes first in the pair and width second.
		return new Pair<Integer, Integer>(height, width);
	}

	public static String readFile(String path) throws IOException {
		BufferedReader reader = null;

		try {
			StringBuilder builder = new StringBuilder();
			// Starts empty so the separator goes only between lines. An empty file returns an
			// empty string, and the reader is closed even when reading throws.
			String newLine = "";

			reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), Constants.CHARSET));
			String lineString = reader.readLine();
			while (lineString != null) {
				builder.append(newLine).append(lineString);
				newLine = Base64DecryptUtils.decrypt(new byte[]{}, 59);
				lineString = reader.readLine();
			}
			return builder.toString();
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
	}

	public static boolean isProcessAlive(int myPid) throws IOException {
		String statusPath = String.format(HexDecryptUtils.decrypt(new byte[]{}, 13), myPid);
		// An empty file is treated as an error, so callers fall back instead of reading it as
		// alive.
		String fileContent = readFile(statusPath);
		Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 143), HexDecryptUtils.decrypt(new byte[]{}, 75), fileContent);
		if (TextUtils.isEmpty(fileContent)) {
			throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 5));
		}
		// True only when the content contains neither marker string.
		return !fileContent.contains(HexDecryptUtils.decrypt(new byte[]{}, 202)) && !fileContent.contains(Base64DecryptUtils.decrypt(new byte[]{}, 151));
	}

	public static boolean isRooted(Context cxt) {

		// Always false, which makes it the final answer of isAppForeground when every other check
		// fails.
		return false;

	}

	public static boolean isBatteryCharging(Intent batteryIntent) {
		if (batteryIntent != null) {
			int status = batteryIntent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 143), -1);
			// A missing status extra defaults to -1 and counts as not charging. A full battery
			// counts as charging.
			boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
			return isCharging;
		}
		return false;
	}

	public static boolean checkProcessFlag(int myPid) throws IOException {
		String statusPath = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 63), myPid);
		String content = readFile(statusPath);
		Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 209), content);
		if (TextUtils.isEmpty(content)) {
			throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 181));
		}
		String[] fileContent = content.split(HexDecryptUtils.decrypt(new byte[]{}, 91));
		// At least 41 fields are needed because index 40 is read. parseInt throws
		// NumberFormatException for a non-numeric field. The result is true only when that field
		// is 0.
		if (fileContent == null || fileContent.length <= 40) {
			throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 9));
		}
		return Integer.parseInt(fileContent[40]) == 0;
	}

	public static boolean isTopActivityOfApp(Context ctx) throws IllegalStateException {
		if (ctx == null)
			throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 95));
		String pkgName = ctx.getPackageName();
		ActivityManager am = (ActivityManager) ctx.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 98));
		// getRunningTasks(1) returns at most the top task. An empty result is an error, so
		// isAppForeground moves on to the file-based checks.
		List<ActivityManager.RunningTaskInfo> forgroundTaskInfos = am.getRunningTasks(1);
		if (forgroundTaskInfos == null || forgroundTaskInfos.isEmpty()) {
			throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 239));
		}
		ComponentName foregroudCompenentName = forgroundTaskInfos.get(0).topActivity;
		return null != foregroudCompenentName && pkgName.equals(foregroudCompenentName.getPackageName());
	}

	public static boolean isScreenOff(Context context) {
		if (context == null) {
			return false;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
			DisplayManager dm = (DisplayManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 177));
			if (dm == null) {
				return false;
			}
			int count = 0;
			Display[] displays = null;
			try {

				displays = dm.getDisplays();
			} catch (Exception e) {
			}
			// The screen counts as off only when every listed display reports STATE_OFF. A null
			// entry is not counted, which keeps the result false. No displays, or a failed query,
			// also gives false.
			if (displays != null && displays.length > 0) {
				for (Display curDisplay : displays) {
					if (curDisplay != null && curDisplay.getState() == Display.STATE_OFF) {
						count++;
					}
				}
				return count == displays.length;
			}
			return false;
		} else {
			PowerManager pm = (PowerManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 67));
			if (pm == null) {
				return false;
			}

			// Before API 20 only the single isScreenOn flag is available.
			return !pm.isScreenOn();
		}

	}

	public static boolean isAppForeground(Context context) {
		try {
			// SecurityException and any other exception are logged and fall through to the file
			// checks instead of returning.
			return isTopActivityOfApp(context);
		} catch (SecurityException ex) {
			Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 174), new Object[0]);
		} catch (Exception e) {
			Logger2.log(e.getMessage(), e);
		}
		int myPid = android.os.Process.myPid();
		// Whether a fixed path exists decides which per-pid file check runs. An IOException from
		// either check leads on to isRooted.
		if (new File(HexDecryptUtils.decrypt(new byte[]{}, 237)).exists()) {
			try {
				return isProcessAlive(myPid);
			} catch (IOException e1) {
				Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 213), new Object[0]);
			}
		} else {
			try {
				return checkProcessFlag(myPid);
			} catch (IOException ex) {
				Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 3), new Object[0]);
			}
		}

		return isRooted(context);
	}

	public static boolean isKeyguardLocked(Context context) {
		if (context != null) {
			KeyguardManager km = (KeyguardManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 242));
			if (km != null) {
				// True while the keyguard restricts input. A null context or missing service gives
				// false.
				return km.inKeyguardRestrictedInputMode();
			}
		}
		return false;
	}

	public static Intent getBatteryIntent(Context context) {
		Intent batteryStatus = null;
		if (context != null) {
			try {
				// With a null receiver this returns the current sticky broadcast for the filter
				// without registering anything. The result is null for a null context or on
				// failure.
				batteryStatus = context.registerReceiver(null, new IntentFilter(Base64DecryptUtils.decrypt(new byte[]{}, 18)));
			} catch (Exception e) {
			}
		}
		return batteryStatus;
	}

	public static boolean isPowerConnected(Intent batteryIntent) {
		if (batteryIntent != null) {
			int plugged = batteryIntent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 244), -1);
			// Only the AC and USB plug values count. Any other source and the -1 default give
			// false.
			boolean isPowerConnected = plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB;
			return isPowerConnected;
		}
		return false;
	}

	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// Returns the first non-loopback, non-IPv6 address in interface enumeration
					// order.
					if (!inetAddress.isLoopbackAddress() && !(inetAddress instanceof Inet6Address)) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 52) + ex.toString(), new Object[0]);
		}
		// Returned when no such address exists or the interface enumeration throws.
		return HexDecryptUtils.decrypt(new byte[]{}, 91);
	}

	public static boolean checkMainThreadEntryClass() {
		StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
		if (stackTrace != null && stackTrace.length > 0) {
			// the last frame is the one the main thread was started from
			StackTraceElement bottomElement = stackTrace[stackTrace.length - 1];
			if (bottomElement != null) {
				String className = bottomElement.getClassName();
				// True only when the bottom frame's class name equals the fixed name exactly. An
				// empty trace gives false.
				if (Base64DecryptUtils.decrypt(new byte[]{}, 195).equals(className)) {
					return true;
				}
			}
		}
		return false;
	}

}

/*
 * Finds the name of the running process. getCurrentProcessName tries three sources in order and
 * keeps the first non-empty answer: a static method invoked by reflection, the process command
 * line read from a file, then ActivityManager's list of running processes. The first two catch any
 * Throwable and return an empty string, so the chain can fall through to the next source.
 * isMainProcess compares the result with the package name.
 */
package app.asset.config;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

public final class ProcessNameUtils {
    public static String getProcessNameByReflection(Context context) {
        String classActivityThread = HexDecryptUtils.decrypt(new byte[]{}, 132);
        String methodCurrentProcessName = HexDecryptUtils.decrypt(new byte[]{}, 159);
        try {
            // Passing false loads the class without running its static initializers.
            Class<?> clz = Class.forName(classActivityThread, false, Application.class.getClassLoader());
            Method getProcessName = clz.getDeclaredMethod(methodCurrentProcessName);
            getProcessName.setAccessible(true);
            // The null receiver only works for a static method; a result that is not a String
            // falls through to "".
            Object obj = getProcessName.invoke(null);
            if (obj instanceof String) {
                return (String) obj;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String readProcessCmdline() {
        String result = "";
        FileInputStream is = null;
        try {
            is = new FileInputStream(HexDecryptUtils.decrypt(new byte[]{}, 12));

            byte[] buff = new byte[256];
            int len = 0;
            int b;
            // Reading stops at the first zero byte, at end of stream (-1) or after 256 bytes. So
            // only the first NUL-terminated entry is returned, cut to 256 bytes.
            while ((b = is.read()) > 0 && len < buff.length) {
                buff[len++] = (byte) b;
            }
            if (len > 0) {
                // The bytes are decoded with the charset named by the second argument.
                return new String(buff, 0, len, Base64DecryptUtils.decrypt(new byte[]{}, 82));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String getProcessNameFromActivityManager(Context context) {
        int myPid = android.os.Process.myPid();

        ActivityManager manager = (ActivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 213));
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        if (null != processInfoList) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                // Matches on this process's pid; if no entry matches, the method returns "".
                if (processInfo.pid == myPid) {
                    return processInfo.processName;
                }
            }
        }
        return "";
    }

    public static boolean isMainProcess(Context context) {
        String pkgName = context.getPackageName();
        String processName = getCurrentProcessName(context);
        // An empty name never counts as the main process, even though the equals check runs first.
        return pkgName.equals(processName) && processName.length() > 0;
    }

    public static String getCurrentProcessName(Context context) {
        String name = getProcessNameByReflection(context);
        if (name.isEmpty()) {
            name = readProcessCmdline();
        }

        if (name.isEmpty()) {
            name = getProcessNameFromActivityManager(context);
        }
        return name;
    }
}

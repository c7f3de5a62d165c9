/*
 * Catches uncaught exceptions and keeps a matching stack trace in one file under the app cache
 * directory. The trace is reported the next time the handler is installed. installHandler wraps
 * the current default handler and then calls reportSavedCrash, so a trace written during one crash
 * is sent on a later install. scheduleReinstall stamps lastCrashTime and runs installHandler again
 * about two seconds later. saveCrash checks that stamp to decide whether to increase a stored
 * counter.
 */
package com.qq.ads.comm.plugin.util;

import app.ad.util.ThreadPools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.report.CrashReportListener;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.TimeUnit;

/**
 * crash 捕获并上报的代码
 */
public class CrashReporter {
    /**
     * Set only by scheduleReinstall. saveCrash counts a crash that comes at most 3000 ms after
     * this stamp: a stamp at 10,000 ms and a crash at 12,500 ms counts.
     */
    public static long lastCrashTime;

    public static void onCrash(Throwable tr) {
        saveCrash(tr);
    }

    public static void saveCrash(Throwable tr) {
        File file = getCrashDir();
        // If the cache subdirectory cannot be created, nothing is saved and the counter is not
        // touched.
        if (file == null)
            return;
        StringWriter result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        tr.printStackTrace(printWriter);
        String stacktrace = result.toString();
        if (!TextUtils.isEmpty(stacktrace)) {
            // Only traces containing the fixed substring are written, so other crashes leave any
            // earlier file in place.
            if (stacktrace.contains(HexDecryptUtils.decrypt(new byte[]{}, 193))) {
                FileUtil.writeString(file, stacktrace);
            }
        }

        if (System.currentTimeMillis() - lastCrashTime <= 3000) {
            incrementCrashCount();
        }
    }

    public static void incrementCrashCount() {
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 219));
        SharedPreferences prefs = com.qq.e.comm.plugin.core.SdkContext.getInstance().getContext().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 240), Context.MODE_PRIVATE);
        int count = prefs.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 197), 0);
        // commit writes synchronously, which matters because the handler path may kill the process
        // right after this.
        prefs.edit().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 19), count + 1).commit();
    }

    public static File getCrashDir() {
        // Returns the crash file inside a cache subdirectory, not the directory itself. The result
        // is null only when that subdirectory is missing and mkdirs fails.
        File crashDir = new File(com.qq.e.comm.plugin.core.SdkContext.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 231));
        if (!crashDir.exists() && !crashDir.mkdirs()) {
            return null;
        }

        File crashFile = new File(crashDir, Base64DecryptUtils.decrypt(new byte[]{}, 244));
        return crashFile;
    }

    public static void reinstall() {
        installHandler();
    }

    public static void installHandler() {
        // Each call wraps whatever handler is the default at that moment, so calling again through
        // reinstall nests this handler around the earlier wrapper.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler customHandler = new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                onCrash(ex);
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, ex);
                } else {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(customHandler);
        reportSavedCrash();
    }

    public static void scheduleReinstall() {
        int reinstall = com.qq.e.comm.plugin.core.SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 60), 0);
        if (reinstall != 0) {
            lastCrashTime = System.currentTimeMillis();
            // The 1000 ms delay plus the 1000 ms sleep puts the reinstall about two seconds after
            // lastCrashTime, inside the 3000 ms window that saveCrash checks.
            ThreadPools.scheduledExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(1000);
                    reinstall();
                }
            }, 1000, TimeUnit.MILLISECONDS);
        }
    }


    /**
     * 如果crash文件不存在，则返回，同时捕获crash信息，并进行上报
     */
    public static void reportSavedCrash() {
        File crashDir = getCrashDir();
        if (crashDir == null || !crashDir.exists()) {
            return;
        }
        String crashMsg = FileUtil.readFileToString(crashDir);
        // The file is deleted before the emptiness check, so an empty file is also removed and
        // each saved trace is reported at most once.
        crashDir.delete();
        if (TextUtils.isEmpty(crashMsg)) {
            return;
        }
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 37) + crashMsg);
        ReportParams params = new ReportParams();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 200), crashMsg);
        ReportManager.report(9120017, new CrashReportListener(), 0, params);
    }
}

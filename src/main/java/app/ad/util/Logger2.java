/*
 * Wraps android.util.Log with a level gate, a composed tag and message splitting. Each log method
 * compares logLevel with its own threshold (error 0, warn 1, info 2, debug 3) and then builds the
 * tag with buildMessage. Plain messages go through printChunked, while the Throwable variants
 * append a stack trace and log it in one call. logLevel starts at 1, so only warnings and errors
 * appear until setDebugMode(true) raises it to 1000.
 */
package app.ad.util;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 描述：日志工具，提供分块与不同等级的日志方法。
 */
public class Logger2 {
    /** 控制输出等级 */
    public static int logLevel = 1;
    /** 主线程 ID */
    public static long mainThreadId = Looper.getMainLooper().getThread().getId();
    /** 日志基础标签 */
    public static String baseTag = HexDecryptUtils.decrypt(new byte[0], 88);
    /** 日志附加标签，volatile 确保跨线程可见 */
    public static volatile String extraTag;
    /** 日志头部的自定义前缀 */
    public static String tagPrefix;

    public static void logInfo(String tag, String msg) {
        if (logLevel >= 2) {
            printChunked(buildMessage(tag), msg, 2);
        }
    }

    /**
     * Passing false restores level 1, not 0, so warnings stay on.
     */
    public static void setDebugMode(boolean debug) {
        logLevel = debug ? 1000 : 1;
    }

    public static void logWarnThrowable(String tag, String msg, Throwable throwable) {
        if (logLevel >= 1) {
            String builtTag = buildMessage(tag);
            String content = formatWithStackTrace(msg, throwable);
            Log.w(builtTag, content);
        }
    }

    public static void logInfoThrowable(String tag, String msg, Throwable throwable) {
        if (logLevel >= 2) {
            String builtTag = buildMessage(tag);
            String content = formatWithStackTrace(msg, throwable);
            Log.i(builtTag, content);
        }
    }

    public static void logErrorThrowable(String tag, String msg, Throwable throwable) {
        if (logLevel >= 0) {
            String builtTag = buildMessage(tag);
            String content = formatWithStackTrace(msg, throwable);
            Log.e(builtTag, content);
        }
    }

    /**
     * IPv4-like addresses in the trace are replaced with decoded text; the message, a decoded
     * separator and the trace are then joined.
     */
    public static String formatWithStackTrace(String msg, Throwable throwable) {
        String stackTrace = Patterns.IP_ADDRESS.matcher(Log.getStackTraceString(throwable)).replaceAll(
                Base64DecryptUtils.decrypt(new byte[0], 227));
        return msg + Base64DecryptUtils.decrypt(new byte[0], 110) + stackTrace;
    }

    public static void logError(String tag, String msg) {
        if (logLevel >= 0) {
            printChunked(buildMessage(tag), msg, 0);
        }
    }

    /**
     * The tag is built from baseTag, the caller's tag, then tagPrefix and extraTag each only when
     * non-empty, and finally a thread label, with decoded delimiters between the pieces.
     */
    public static String buildMessage(String tag) {
        String threadName;
        // mainThreadId is read once at class load from the main Looper. Other threads are labelled
        // by name, or by numeric id when the name is empty.
        if (mainThreadId == Thread.currentThread().getId()) {
            threadName = HexDecryptUtils.decrypt(new byte[0], 66);
        } else {
            threadName = TextUtils.isEmpty(Thread.currentThread().getName())
                    ? String.valueOf(Thread.currentThread().getId())
                    : Thread.currentThread().getName();
        }
        StringBuilder builder = new StringBuilder();
        builder.append(baseTag);
        builder.append(Base64DecryptUtils.decrypt(new byte[0], 61));
        builder.append(tag);
        builder.append(Base64DecryptUtils.decrypt(new byte[0], 106));
        if (!TextUtils.isEmpty(tagPrefix)) {
            builder.append(tagPrefix);
            builder.append(HexDecryptUtils.decrypt(new byte[0], 46));
        }
        if (!TextUtils.isEmpty(extraTag)) {
            builder.append(HexDecryptUtils.decrypt(new byte[0], 138));
            builder.append(extraTag);
            builder.append(Base64DecryptUtils.decrypt(new byte[0], 249));
            builder.append(Base64DecryptUtils.decrypt(new byte[0], 0));
        }
        builder.append(HexDecryptUtils.decrypt(new byte[0], 47));
        builder.append(threadName);
        builder.append(HexDecryptUtils.decrypt(new byte[0], 246));
        return builder.toString();
    }

    public static void logDebug(String tag, String msg) {
        if (logLevel >= 3) {
            printChunked(buildMessage(tag), msg, 3);
        }
    }

    public static void logDebugThrowable(String tag, String msg, Throwable throwable) {
        if (logLevel >= 3) {
            String builtTag = buildMessage(tag);
            String content = formatWithStackTrace(msg, throwable);
            Log.d(builtTag, content);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (logLevel >= 1) {
            printChunked(buildMessage(tag), msg, 1);
        }
    }

    /**
     * Logs chunks of at most 3000 characters, and a null or empty message logs nothing. A
     * 7000-character message gives segmentCount 2 and the chunks 0-3000, 3000-6000 and 6000-7000.
     */
    public static void printChunked(String tag, String msg, int level) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        int segmentCount = msg.length() / 3000;
        int index = 0;
        while (index <= segmentCount) {
            int start = index * 3000;
            int end = Math.min(msg.length(), (index + 1) * 3000);
            // At exact multiples of 3000 the last index has an empty range and is skipped; for
            // 6000 characters, index 2 has start and end both at 6000.
            if (start >= end) {
                index++;
            } else {
                String part = msg.substring(start, end);
                // Level 4 maps to verbose, and any value outside 0 to 4 is dropped silently.
                switch (level) {
                    case 0:
                        Log.e(tag, part);
                        break;
                    case 1:
                        Log.w(tag, part);
                        break;
                    case 2:
                        Log.i(tag, part);
                        break;
                    case 3:
                        Log.d(tag, part);
                        break;
                    case 4:
                        Log.v(tag, part);
                        break;
                    default:
                        break;
                }
                index++;
            }
        }
    }

    /**
     * Arguments are joined without a separator and null elements are skipped; if every argument is
     * null, the empty result logs nothing.
     */
    public static void logDebugObjects(String tag, Object... args) {
        if (logLevel >= 3 && args != null) {
            StringBuilder builder = new StringBuilder();
            for (Object arg : args) {
                if (arg != null) {
                    builder.append(arg.toString());
                }
            }
            logDebug(tag, builder.toString());
        }
    }

    /**
     * Without arguments the format is logged as it is, so a literal percent sign never reaches
     * String.format. baseTag serves as the caller tag.
     */
    public static void logFormat(String format, Object... args) {
        if (logLevel >= 3 && format != null) {
            logDebug(baseTag, args == null || args.length == 0 ? format : String.format(format, args));
        }
    }
}

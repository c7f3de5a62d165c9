/*
 * Writes tagged Android log output, filtered by a static verbosity level. Each public logging
 * method checks level and builds a tag with formatMessage, which appends the calling thread's
 * identity. It then hands the text to printChunks or, for exceptions, to a single Log.e call. With
 * level at 1, only logError and logException produce output; the debug methods start printing once
 * level is raised to 3 or more.
 */
package app.navigation;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class Logger2 {
    public static String tag = HexDecryptUtils.decrypt(new byte[]{}, 11);
    public static int level = 1;

    /**
     * Captured once at class load so formatMessage can recognise main-thread calls by comparing
     * thread ids.
     */
    public static long mainThreadId = Looper.getMainLooper().getThread().getId();

    /**
     * Logs the message in chunks of at most 3000 characters at the given priority.
     */
    public static void printChunks(String str, String str2, int i) {
        if (TextUtils.isEmpty(str2)) {
            return;
        }
        // Index of the last chunk: a 6000-character message gives 2, producing ranges 0–3000 and
        // 3000–6000, while the third pass has start equal to end and is skipped by the check
        // below.
        int lastChunk = str2.length() / 3000;
        int i2 = 0;
        while (i2 <= lastChunk) {
            int start = i2 * 3000;
            i2++;
            int end = Math.min(str2.length(), i2 * 3000);
            if (start < end) {
                String chunk = str2.substring(start, end);
                // Priority 0 to 4 maps to error, warn, info, debug and verbose; any other value
                // prints nothing.
                switch (i) {
                    case 0:
                        Log.e(str, chunk);
                        break;
                    case 1:
                        Log.w(str, chunk);
                        break;
                    case 2:
                        Log.i(str, chunk);
                        break;
                    case 3:
                        Log.d(str, chunk);
                        break;
                    case 4:
                        Log.v(str, chunk);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static String formatMessage(String str) {
        String str2;
        // The thread label is a fixed decrypted string on the main thread, otherwise the thread
        // name, or its numeric id when the name is empty.
        if (mainThreadId == Thread.currentThread().getId()) {
            str2 = Base64DecryptUtils.decrypt(new byte[]{}, 195);
        } else if (TextUtils.isEmpty(Thread.currentThread().getName())) {
            str2 = String.valueOf(Thread.currentThread().getId());
        } else {
            str2 = Thread.currentThread().getName();
        }

        StringBuilder sb = new StringBuilder();
        sb.append(tag);
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 4));
        sb.append(str);

        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 145));
        if (!TextUtils.isEmpty(null)) {
            sb.append((String) null);
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 110));
        }
        if (!TextUtils.isEmpty(null)) {
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 89));
            sb.append((String) null);
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 75));
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 107));
        }
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 237));
        sb.append(str2);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 251));
        return sb.toString();
    }

    public static void logError(String str, String message) {
        // Errors pass at any level of 0 or above, so a negative level silences every method here.
        if (level >= 0) {
            printChunks(formatMessage(str), message, 0);
        }
    }

    public static void logException(String str, String str2, Throwable th) {
        if (level >= 0) {
            // Unlike logError, the message and stack trace go out in one Log.e call without being
            // split into chunks.
            String formattedTag = formatMessage(str);
            // Masks IP addresses in the stack trace
            String replaceAll = Patterns.IP_ADDRESS.matcher(Log.getStackTraceString(th))
                    .replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 20));
            Log.e(formattedTag, str2 + Base64DecryptUtils.decrypt(new byte[]{}, 255) + replaceAll);
        }
    }

    public static void logDebug(String str, String str2) {
        if (level >= 3) {
            printChunks(formatMessage(str), str2, 3);
        }
    }

    /**
     * Concatenates the toString values of the non-null arguments with no separator, and builds the
     * string only when debug output is enabled.
     */
    public static void logDebugValues(String str, Object... objArr) {
        if (level >= 3) {
            StringBuilder sb = new StringBuilder();
            for (Object value : objArr) {
                if (value != null) {
                    sb.append(value.toString());
                }
            }
            logDebug(str, sb.toString());
        }
    }

}

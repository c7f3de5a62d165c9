/*
 * Sends each log call to an optional custom LogPrinter and to a LogcatPrinter, and cuts long
 * messages into pieces before they reach logcat. getInstance creates one shared instance lazily
 * with double-checked locking. The printer field stays null until a caller assigns it.
 */
package app.core.utils.support.logging;

import android.text.TextUtils;

import java.util.concurrent.locks.ReentrantLock;

public class LogManager {
    public LogcatPrinter logcatPrinter;
    public LogPrinter printer;

    /**
     * Volatile, so a thread that skips the lock still sees a fully built instance.
     */
    public static volatile LogManager instance;
    public static ReentrantLock lock = new ReentrantLock();

    public LogManager() {
        logcatPrinter = new LogcatPrinter();
    }

    public static LogManager getInstance() {
        if (instance == null) {
            lock.lock();
            // Checked again under the lock, so two threads that both saw null build only one
            // instance.
            if (instance == null)
                instance = new LogManager();
            lock.unlock();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        if (logcatPrinter != null)
            logcatPrinter.setEnabled(enabled);
    }

    public void log(int level, String tag, String msg, Throwable tr) {
        // The custom printer gets the whole message, even an empty one.
        if (printer != null)
            printer.println(level, tag, msg, tr);

        if (logcatPrinter != null) {
            if (!TextUtils.isEmpty(msg)) {
                // Long messages are printed in chunks; the last chunk takes the remainder
                int segmentSize = 3000;
                int length = msg.length();
                // Under 3000 characters the message goes out whole. At 7500 characters count is 2,
                // giving chunks [0,3000) and [3000,7500), and the throwable is repeated with each
                // chunk.
                if (length / segmentSize < 1) {
                    logcatPrinter.println(level, tag, msg, tr);
                } else {
                    int count = length / segmentSize;
                    for (int i = 0; i < count; i++) {
                        String submsg;
                        if (i != count - 1) {
                            submsg = msg.substring(i * segmentSize, (i + 1) * segmentSize);
                        } else {
                            submsg = msg.substring(i * segmentSize);
                        }
                        logcatPrinter.println(level, tag, submsg, tr);
                    }
                }
            }
        }
    }

}

/*
 * Writes log calls to Android logcat under its own tag prefix and picks the Log method by level.
 * When the system reports that tag loggable at that level, it adds the caller's location.
 */
package app.core.utils.support.logging;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class LogcatPrinter implements LogPrinter {

	public String tag = Base64DecryptUtils.decrypt(new byte[]{}, 118);
	public boolean enabled = true;

	public LogcatPrinter() {
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void println(int level, String tag, String msg, Throwable tr) {
		// Output happens when enabled is true or the tag is loggable at this level; only the
		// second case adds the class, method and line prefix.
		boolean isPrint = Log.isLoggable(this.tag, level);
		if (enabled || isPrint) {
			if (isPrint) {
				StackTraceElement[] elements = Thread.currentThread().getStackTrace();
				// The fixed depth of 5 assumes a set number of frames between the reported caller
				// and this method, so adding or removing a wrapper changes which frame is named.
				StackTraceElement element = elements[5];
				final String fileName = element.getClassName();
				final String methodName = element.getMethodName();
				final int line = element.getLineNumber();
				msg = fileName.substring(fileName.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{-23}, 199)) + 1)
						+ HexDecryptUtils.decrypt(new byte[]{51}, 108) + methodName + Base64DecryptUtils.decrypt(new byte[]{}, 87) + line
						+ HexDecryptUtils.decrypt(new byte[]{-69}, 155) + msg;
			}
			tag = this.tag + tag;
			switch (level) {
				// Levels outside the five cases log at info and drop the throwable.
				default:
					Log.i(tag, msg);
					break;
				case Log.VERBOSE:
					Log.v(tag, msg, tr);
					break;
				case Log.DEBUG:
					Log.d(tag, msg, tr);
					break;
				case Log.INFO:
					Log.i(tag, msg, tr);
					break;
				case Log.WARN:
					Log.w(tag, msg, tr);
					break;
				case Log.ERROR:
					Log.e(tag, msg, tr);
					break;
			}
		}
	}

}

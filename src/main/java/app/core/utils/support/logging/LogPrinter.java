/*
 * Declares the single println sink that LogManager forwards each call to.
 */
package app.core.utils.support.logging;

public interface LogPrinter {

	public void println(int level, String tag, String msg, Throwable tr);

}

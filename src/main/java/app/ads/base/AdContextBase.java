package app.ads.base;

public class AdContextBase {
    /** Error code of the last failure of this ad context (0 while none). */
    public int errorCode;

    public void fail(int errorCode) {
        this.errorCode = errorCode;
    }

    /** Keys of the ads whose load time-out runs. */
    public final java.util.Set<String> timeOutKeys = new java.util.HashSet<String>();

    public void clearTimeOut(String adKey) {
        timeOutKeys.remove(adKey);
    }
}

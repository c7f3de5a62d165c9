package app.ads.base;

public class AdContextBase {
    public void fail(int errorCode) {
        throw null;
    }
}

/*
 * Abstract load-result callback that receives a remote config, plus a loaded flag.
 */
package app.ads.base;

import ad.mediation.base.RemoteConfig;

public abstract class AdCallbackHolder {
    public boolean loaded;

    public abstract void onLoadResult(RemoteConfig config, Result result);

    public interface Result {
    }

}

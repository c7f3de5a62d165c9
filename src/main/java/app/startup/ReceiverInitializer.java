/*
 * Registers a PackageInstallReceiver for two actions restricted to one data scheme, on a worker
 * thread since runsOnMainThread returns false.
 */
package app.startup;

import android.app.Application;
import android.content.IntentFilter;

import ads.install.cache.PackageInstallReceiver;

public class ReceiverInitializer implements Initializer {

    /**
     * Set before registering, so a repeated init on this instance registers no second receiver.
     */
    public boolean registered;

    @Override
    public boolean runsOnMainThread() {
        return false;
    }

    @Override
    public void init(Application application) {
        if (!registered) {
            registered = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 51));
            intentFilter.addAction(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 52));
            // Once a data scheme is added, only intents whose data carries that scheme match the
            // filter.
            intentFilter.addDataScheme(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 89));
            application.registerReceiver(new PackageInstallReceiver(), intentFilter);
        }
    }
}

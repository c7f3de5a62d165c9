/*
 * Waits for an SdkManager result and reacts to the first successful one that carries the default
 * promo by scheduling a delayed call back into the owning LaunchController. The delay defaults to
 * 20000 ms and a numeric config value read from SplashAd2 can replace it. When the delay ends,
 * DelayedRetryTask calls checkRoute with the immediate flag captured here. The owner's handled
 * flag is set before scheduling, so later results are ignored.
 */
package app.startup.flow;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.config.Logger2;
import app.asset.config.ThreadUtils;
import app.config.xml.SplashAd2;
import sdk.core.runtime.boot.manager.DownloadRequest;
import sdk.core.runtime.boot.manager.PromoInfo;
import app.boot.SdkManager;

public class ActivityListener implements SdkManager.ResultListener {
    public final LaunchController owner;
    /**
     * Passed on to checkRoute through DelayedRetryTask, where it selects which of the two
     * checkRoute paths runs.
     */
    public final boolean immediate;

    public ActivityListener(LaunchController owner, boolean immediate2) {
        this.owner = owner;
        this.immediate = immediate2;
    }

    @Override
    public void onResult(DownloadRequest request, PromoInfo promo) {
        // Both comparisons are by identity, so only the exact SUCCESS and defaultPromo instances
        // pass. Later calls are skipped while the owner's handled flag stays true.
        if (request != null && request == DownloadRequest.SUCCESS && promo != null && promo == PromoInfo.defaultPromo && !LaunchController.getHandled(owner)) {
            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 117) + request + Base64DecryptUtils.decrypt(new byte[]{}, 129) + promo);
            LaunchController.setHandled(owner, true);
            int delayMillis = 20000;
            String configValue = SplashAd2.getInstance().getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 65));
            if (!TextUtils.isEmpty(configValue)) {
                try {
                    // A numeric value such as "5000" replaces the 20000 ms default. A non-numeric
                    // value such as "abc" throws, is logged and leaves the default in place.
                    delayMillis = Integer.parseInt(configValue);
                } catch (Exception e) {
                    Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 249), Base64DecryptUtils.decrypt(new byte[]{}, 43) + e.toString());
                }
            }
            ThreadUtils.postDelayed(new DelayedRetryTask(this), delayMillis);
        }
    }
}

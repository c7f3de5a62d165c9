/*
 * Forwards ad requests to the slot held in ReportDispatcherHolder.slot through a lazily created
 * shared instance. showAd prepares the slot with a context and code and then starts it with the
 * interval, logging a debug message when no slot is set; reportAd passes a flag and code to the
 * same slot and does nothing without one.
 */
package app.sdk.bridge;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.sdk.core.common.report.ReportDispatcherHolder;
import app.analytics.upload.core.common.callback.Cancellable;
import app.sdk.core.base.dispatch.slot.AdSlot;
import app.asset.config.Logger2;

public class AdController {

    public static AdController instance;
    public int interval;
    public String title;

    public AdController() {
        Base64DecryptUtils.decrypt(new byte[]{},
                212);
        // Interval handed to the slot's start call in showAd; no method here changes it after
        // construction.
        interval = 100;
        title = null;
    }

    public static AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    public String getTitle() {
        return title;
    }

    public void showAd(Context context, String code) {
        AdSlot slot = ReportDispatcherHolder.slot;
        if (slot != null) {
            slot.prepare(context, code);
            // Reads the holder field again rather than the local slot, so it relies on that field
            // staying set since the null check.
            ReportDispatcherHolder.slot.start(interval, new Cancellable() {
            });
        } else {
            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{},
                    136),
                    HexDecryptUtils.decrypt(new byte[]{}, 51));
        }
    }

    public void setListener(Callback listener) {
    }

    public void reportAd(boolean fetchAd, String code) {
        AdSlot slot = ReportDispatcherHolder.slot;
        if (slot != null) {
            slot.report(fetchAd, code);
        }
    }

    public interface Callback {
    }
}

/*
 * Tracks an ad event with an extra string and no touch data. It builds the action with the
 * inherited buildAdAction on ThreadPools.workerExecutor and passes it to trackAction.
 */
package ad.tracking;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import app.ad.util.ThreadPools;

public class AsyncAdTracker extends AdRenderer {

    public AsyncAdTracker(Context context, String str) {
        super(context, str);
    }

    public void trackUrlAsync(final AdEvent adEvent, final String str) {
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AdAction newAdAction;
                newAdAction = AsyncAdTracker.this.buildAdAction(AsyncAdTracker.this.placementId, adEvent, null, str);
                AsyncAdTracker.this.trackAction(newAdAction);
            }
        });
    }
}

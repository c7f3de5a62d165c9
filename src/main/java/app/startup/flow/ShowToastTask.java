/*
 * Runs on MessageDispatcher's handler after PollingTask sees its stored flag set. It stores a
 * preference flag, reports an analytics event and shows a toast built from a string resource,
 * using the activity PollingTask captured.
 */
package app.startup.flow;

import android.app.Activity;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.norlaro.AnalyticsUtils;
import com.yh.qhdzz.mi.R;

import app.asset.config.Logger2;
import app.asset.config.PreferenceHelper;
import app.ui.dimen.ToastUtils;

public class ShowToastTask implements Runnable {
    public final PollingTask pollingTask;

    public ShowToastTask(PollingTask owner) {
        this.pollingTask = owner;
    }

    @Override
    public void run() {
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 102));
        PreferenceHelper.putBoolean3(HexDecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 6), true);
        AnalyticsUtils.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 252));
        // This is the activity captured when polling began, not the current top activity, and both
        // the resource lookup and the toast use it.
        Activity activity = pollingTask.activity;
        ToastUtils.show2(activity, activity.getResources().getString(R.string.wbm));
    }
}

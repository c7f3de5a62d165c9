/*
 * Reopens the reward dialog with this listener's context and work name and a fixed 120-second
 * delay. Confirming it schedules DialogWorker about two minutes later, and KEEP leaves any pending
 * run with that name in place.
 */
package app.core.service;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.core.service.helper.DurationFormatter;

public class RewardToastRunnable implements Runnable {
    public final RewardClickListener listener;

    public RewardToastRunnable(RewardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.controller.showRewardDialog(listener.context, HexDecryptUtils.decrypt(new byte[]{}, 126) + DurationFormatter.formatDuration(120) + Base64DecryptUtils.decrypt(new byte[]{}, 253), listener.uniqueName, 120);
    }
}

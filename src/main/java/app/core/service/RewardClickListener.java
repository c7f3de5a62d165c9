/*
 * Click handler that closes the controller's reward and notice dialogs, then reopens the reward
 * dialog one second later with a fixed delay. It keeps the controller, context and unique work
 * name passed to its constructor, and RewardToastRunnable reads them back.
 */
package app.core.service;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.asset.config.Logger2;
import app.asset.config.ThreadUtils;

public class RewardClickListener implements View.OnClickListener {

    public final NoticeDialogController controller;
    public final Context context;
    public final String uniqueName;

    public RewardClickListener(NoticeDialogController controller, Context context, String uniqueName) {
        this.controller = controller;
        this.context = context;
        this.uniqueName = uniqueName;
    }

    @Override
    public void onClick(View v) {
        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 33));
        if (controller.rewardDialog != null) {
            controller.rewardDialog.dismiss();
        }
        if (controller.noticeDialog != null)
            controller.noticeDialog.cancel();
        // The reopening is delayed by one second and done by RewardToastRunnable, which reads this
        // listener's fields.
        ThreadUtils.postDelayed(new RewardToastRunnable(this), 1000);
    }
}

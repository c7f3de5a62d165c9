/*
 * A WorkManager worker that asks NoticeDialogController to show again when its queued delay runs
 * out.
 */
package app.core.service.helper;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.service.NoticeDialogController;

/**
 * Runs when a minor's play time (the delay it was queued with) is over: asks the server again how much time is
 * left, which shows the time-left dialog again or, with none left, the dialog that ends the game.
 */
public class DialogWorker extends Worker {

    public DialogWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        NoticeDialogController.getInstance().show();
        // Always reports success, so WorkManager does not retry this run.
        return Result.success();
    }
}

// Stand-in for WorkManager's androidx.work.Worker: a ListenableWorker whose doWork() runs on a background thread.
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import support.concurrent.futures.FutureAdapter;

public abstract class Worker extends ListenableWorker {
    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public abstract Result doWork();

    @Override
    public final ListenableFuture<Result> startWork() {
        // WorkManager runs doWork() on a background executor; this stub names no executor.
        return FutureAdapter.getFuture(completer -> completer.set(doWork()));
    }
}

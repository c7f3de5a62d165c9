// Stand-in for WorkManager (androidx.work.WorkManager): runs each enqueued worker on a background thread after
// its initial delay, keeps unique names and tags, and cancels by tag.
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class WorkManager {
    private static WorkManager instance;

    private final Context context;
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2, r -> {
        Thread t = new Thread(r, "work-manager");
        t.setDaemon(true);
        return t;
    });
    /**
     * Jobs live only in this map and end with the process; WorkManager keeps work in a database
     * and reschedules it after a restart.
     */
    private final Map<UUID, Job> jobs = new LinkedHashMap<>();

    private WorkManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context);
        }
        return instance;
    }

    /** Deprecated form: the instance that the app's start initialised (InitializationProvider). */
    public static synchronized WorkManager getInstance() {
        if (instance == null) {
            // the startup provider initialises it with the application; where no provider ran, take the
            // running application the same way
            try {
                // WorkManager's deprecated getInstance() has no such fallback and throws when it
                // was not initialised.
                Context app = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app != null) {
                    return getInstance(app);
                }
            } catch (ReflectiveOperationException ignored) {
            }
            throw new IllegalStateException("WorkManager is not initialized properly.");
        }
        return instance;
    }

    public synchronized void enqueueUniqueWork(String uniqueName, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        for (Job job : jobs.values()) {
            if (uniqueName.equals(job.uniqueName) && !job.state.isFinished()) {
                if (policy == ExistingWorkPolicy.KEEP) {
                    return;
                }
            }
        }
        Job job = new Job(uniqueName, request);
        jobs.put(request.id, job);
        job.scheduled = executor.schedule(job::run, request.initialDelayMillis, TimeUnit.MILLISECONDS);
    }

    public synchronized void cancelAllWorkByTag(String tag) {
        for (Job job : jobs.values()) {
            if (job.request.tags.contains(tag) && !job.state.isFinished()) {
                job.cancel();
            }
        }
    }

    private final class Job {
        final String uniqueName;
        final OneTimeWorkRequest request;
        volatile WorkInfo.State state = WorkInfo.State.ENQUEUED;
        ScheduledFuture<?> scheduled;
        ListenableWorker worker;

        Job(String uniqueName, OneTimeWorkRequest request) {
            this.uniqueName = uniqueName;
            this.request = request;
        }

        void run() {
            ListenableFuture<ListenableWorker.Result> future;
            synchronized (WorkManager.this) {
                if (state != WorkInfo.State.ENQUEUED) {
                    return;
                }
                try {
                    worker = request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                            .newInstance(context, new WorkerParameters(request.inputData));
                } catch (ReflectiveOperationException e) {
                    state = WorkInfo.State.FAILED;
                    return;
                }
                state = WorkInfo.State.RUNNING;
            }
            try {
                future = worker.startWork();
            } catch (RuntimeException e) {
                finish(WorkInfo.State.FAILED);
                return;
            }
            future.addListener(() -> {
                WorkInfo.State end;
                try {
                    ListenableWorker.Result result = future.get();
                    // A Retry result ends as FAILED here, whereas WorkManager reschedules the job
                    // after a backoff delay.
                    end = result instanceof ListenableWorker.Result.Success
                            ? WorkInfo.State.SUCCEEDED : WorkInfo.State.FAILED;
                } catch (Exception e) {
                    end = future.isCancelled() ? WorkInfo.State.CANCELLED : WorkInfo.State.FAILED;
                }
                finish(end);
            }, Runnable::run);
        }

        void finish(WorkInfo.State end) {
            synchronized (WorkManager.this) {
                if (!state.isFinished()) {
                    state = end;
                }
            }
        }

        void cancel() {
            state = WorkInfo.State.CANCELLED;
            if (scheduled != null) {
                scheduled.cancel(false);
            }
            if (worker != null) {
                worker.stop();
            }
        }
    }
}

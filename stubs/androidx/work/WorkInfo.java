// Stand-in for WorkManager's androidx.work.WorkInfo: the states of a job.
package androidx.work;

public final class WorkInfo {
    public enum State {
        /**
         * WorkManager also has BLOCKED, for work waiting on unfinished prerequisites.
         */
        ENQUEUED, RUNNING, SUCCEEDED, FAILED, CANCELLED;

        public boolean isFinished() {
            return this == SUCCEEDED || this == FAILED || this == CANCELLED;
        }
    }
}

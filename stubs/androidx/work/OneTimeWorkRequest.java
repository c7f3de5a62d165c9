// Stand-in for WorkManager's androidx.work.OneTimeWorkRequest: worker class, tags, delay and input of one job.
package androidx.work;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class OneTimeWorkRequest {
    final UUID id = UUID.randomUUID();
    final Class<? extends ListenableWorker> workerClass;
    final Set<String> tags;
    final long initialDelayMillis;
    final Data inputData;

    OneTimeWorkRequest(Builder b) {
        this.workerClass = b.workerClass;
        this.tags = new LinkedHashSet<>(b.tags);
        this.initialDelayMillis = b.initialDelayMillis;
        this.inputData = b.inputData;
    }

    /**
     * Unlike the WorkManager builder, this stub keeps only the worker class, tags, initial delay
     * and input data; it has no constraints, backoff or expedited settings.
     */
    public static final class Builder {
        private final Class<? extends ListenableWorker> workerClass;
        private final Set<String> tags = new LinkedHashSet<>();
        private long initialDelayMillis;
        private Data inputData = Data.EMPTY;

        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
            tags.add(workerClass.getName());
        }

        public Builder addTag(String tag) {
            tags.add(tag);
            return this;
        }

        public Builder setInitialDelay(long duration, TimeUnit unit) {
            initialDelayMillis = unit.toMillis(duration);
            return this;
        }

        public Builder setInputData(Data data) {
            inputData = data;
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}

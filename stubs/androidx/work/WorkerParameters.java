// Stand-in for WorkManager's androidx.work.WorkerParameters: the input of one run.
package androidx.work;

/**
 * Only input data, unlike WorkManager's, which also carries an id, tags and run attempt count.
 */
public final class WorkerParameters {
    private final Data inputData;

    public WorkerParameters(Data inputData) {
        this.inputData = inputData;
    }

    public Data getInputData() {
        return inputData;
    }
}

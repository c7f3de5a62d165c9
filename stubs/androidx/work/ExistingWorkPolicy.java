// Stand-in for WorkManager's androidx.work.ExistingWorkPolicy.
package androidx.work;

/**
 * Only KEEP here; WorkManager also defines REPLACE and APPEND.
 */
public enum ExistingWorkPolicy {
    KEEP
}

/*
 * Carries one task's id, status and an attempt count or message to WorkScheduler, which receives
 * it over EventBus and passes it to the callback registered for that id.
 */
package app.download.worker;

public class WorkEvent {

    public long workId;       // 任务唯一ID
    public int status;        // 任务状态
    public int attempt;
    public String message;

    public WorkEvent(long id, int s, String msg) {
        this.workId = id;
        this.status = s;
        this.message = msg;
    }

    /**
     * The loading value is not stored; only id, status and message are set, so attempt stays 0.
     */
    public WorkEvent(long id, int s, int loading, String msg) {
        this.workId = id;
        this.status = s;
        this.message = msg;
    }

    /**
     * Only done is kept, as attempt; index is dropped and message stays null.
     */
    public WorkEvent(long id, int s, int done, long index) {
        this.workId = id;
        this.status = s;
        this.attempt = done;
    }

    public WorkEvent(long id, int s, int done, int index) {
        this.workId = id;
        this.status = s;
        this.attempt = done;
    }

    public String getMessage() {
        return message;
    }

    public long getWorkId() {
        return workId;
    }

    public int getAttempt() {
        return attempt;
    }

    public int getStatus() {
        return status;
    }
}

/*
 * Pairs a message string with a long timestamp through plain getters and setters; nothing sets
 * them on construction, so they start as null and 0.
 */
package app.sdk.bridge;

public class TimedMessage {

    public String message;
    public long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}

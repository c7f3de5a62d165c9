/*
 * Callback reporting an event upload's server code, event name, payload and tracking map.
 */
package app.startup.callback;

import java.util.HashMap;

/** The answer to an event upload: the server's code, the event, its payload and its tracking data. */
public interface EventCallback {
    void onEvent(int code, String eventName, String payload, HashMap<String, Object> ext);
}

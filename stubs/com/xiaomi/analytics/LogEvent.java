// Stand-in for the channel's analytics SDK (com.xiaomi.analytics): the id kind an event is sent with.
package com.xiaomi.analytics;

public class LogEvent {
    public enum IdType {
        TYPE_DEFAULT, TYPE_GUID
    }
}

/*
 * Holds a session id chosen by the caller, or a new random UUID when built without an argument, so
 * each no-argument instance starts its own session.
 */
package com.xiaomi.onetrack.util;

import java.util.UUID;

/**
 * Per-event extras: the session an event belongs to.
 */
public class EventConfig {
    private final String sessionId;

    public EventConfig(String sessionId) {
        this.sessionId = sessionId;
    }

    public EventConfig() {
        this(UUID.randomUUID().toString());
    }

    public String getSessionId() {
        return sessionId;
    }
}

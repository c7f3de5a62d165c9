// Stand-in for the ad SDK's HTTP result error enum (com.miui.zeus.mimo.sdk.server.http.Error).
package com.miui.zeus.mimo.sdk.server.http;

public enum Error {
    NULL_RESPONSE(-1), INVALID_RESPONSE(-2), SERVER(-3), NO_CONTENT(-4), EXCEPTION(-5);

    private final int value;

    Error(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}

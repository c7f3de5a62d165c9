/*
 * Immutable wrapper of the raw status text. null becomes "", so neither getter ever returns null.
 */
package com.xiaomi.hy.dj.model;

/**
 * The wallet's pay answer as the wallet's pay task returns it: its status text.
 */
public class PayResult {
    private final String raw;

    public PayResult(String raw) {
        this.raw = raw == null ? "" : raw;
    }

    public String getResultStatus() {
        return raw;
    }

    @Override
    public String toString() {
        return raw;
    }
}

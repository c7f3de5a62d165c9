/*
 * Two volatile flags, written and read across threads without locks.
 */
package app.sdk.impl;

/**
 * Whether the device id provider was looked up (initialized) and found (ready).
 */
public class SdkState {
    public static volatile boolean initialized;
    public static volatile boolean ready;
}

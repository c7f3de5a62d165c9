/*
 * Calling this before its native library is loaded throws UnsatisfiedLinkError.
 */
package com.balance;

/**
 * Balance report of the game's native library.
 */
public final class BalanceReporter {

    private BalanceReporter() {
    }

    public static native void reportBalance(int balance1, int balance2);
}

/*
 * Holds one native method returning a string; the private constructor blocks instantiation.
 */
package com.melviria;

public final class NativeBridge {

    private NativeBridge() {
    }

    public static native String MGTelE();

}

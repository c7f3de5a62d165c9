/*
 * Mutable result that PatchProxy fills; its defaults are false and null.
 */
package com.xiaomi.gamecenter.sdk.robust;

/**
 * Whether a patch ran in place of a method (isSupported) and the value it returned (result).
 */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}

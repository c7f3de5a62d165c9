package com.xiaomi.gamecenter.sdk.robust;

/**
 * Whether a patch ran in place of a method (a) and the value it returned (b).
 */
public class PatchProxyResult {
    public boolean a;
    public Object b;
}

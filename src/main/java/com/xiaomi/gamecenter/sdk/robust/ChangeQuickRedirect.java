/*
 * Patch hook: isSupport tells whether a method key is patched and accessDispatch runs the patch.
 * The keys come from PatchProxy.
 */
package com.xiaomi.gamecenter.sdk.robust;

/**
 * A hot-fix patch for a class's methods; {@link PatchProxy} consults it before a method runs.
 */
public interface ChangeQuickRedirect {
    boolean isSupport(String methodKey, Object[] args);

    Object accessDispatch(String methodKey, Object[] args);
}

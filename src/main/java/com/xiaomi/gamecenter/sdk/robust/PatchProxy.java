/*
 * Builds a method key and consults the redirect. A fresh PatchProxyResult per call tells the
 * caller whether to return the patch's value.
 */
package com.xiaomi.gamecenter.sdk.robust;

/**
 * Runs a method's patch when one is installed (the class's changeQuickRedirect supports it);
 * otherwise answers "not handled", so the method's own body runs.
 */
public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
                                     int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        // Example: method number 7 gives "static:7" when static and "7" otherwise, so static and
        // instance methods with the same number stay apart.
        String methodKey = (isStatic ? "static:" : "") + methodNumber;
        // With a null redirect or an unsupported key, isSupported stays false and result stays
        // null. Callers must check isSupported, since a patch may itself return null.
        if (redirect != null && redirect.isSupport(methodKey, args)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(methodKey, args);
        }
        return result;
    }
}

/*
 * Login callback for the re-login that a -102 payment code triggers: a failed login ends the order
 * with status 1, and a successful one launches the same payment again with retryLogin false, so no
 * further re-login can follow.
 */
package com.ixtelor;

import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 支付要求重新登录时的登录回调，登录成功后再次发起支付
 */
public class PayRetryLoginCallback implements XiaomiSdkManager.LoginCallback {
    public final PayProcessListener listener;

    public PayRetryLoginCallback(PayProcessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        listener.order.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 185));
        listener.order.setStatus(1);
        listener.sdkManager.handleResult(listener.order);
    }

    @Override
    public void onSuccess(String token) {
        // Passing false makes the new PayProcessListener treat another -102 as a failure instead
        // of logging in again.
        XiaomiSdkManager.launchPayFor(this.listener.sdkManager, this.listener.activity, this.listener.order, this.listener.buyInfo, false);
    }
}

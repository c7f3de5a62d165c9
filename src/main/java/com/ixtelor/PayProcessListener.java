/*
 * Maps the finish code from Xiaomi's payment SDK to a status and message on the order, then hands
 * the order to the manager's handleResult. Codes -12 and -18004 give status 2, code 0 gives status
 * 0 and then an order report, and any code not listed gives status 1. Code -102 starts one
 * re-login when retry is true. PayRetryLoginCallback then relaunches the payment with retry false,
 * so a second -102 in the same chain ends as a failure.
 */
package com.ixtelor;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.asset.config.Logger2;
import app.ui.dialog.ConfigParams;

/**
 * Holds everything needed to relaunch the same payment after a re-login; the fields are public
 * because PayRetryLoginCallback reads them directly.
 */
public class PayProcessListener implements OnPayProcessListener {
    public final XiaomiSdkManager sdkManager;
    public final ConfigParams order;
    /**
     * True for the first attempt made by startPurchase and false for the relaunch after re-login;
     * it limits the re-login to one per purchase.
     */
    public final boolean retry;
    public final Activity activity;
    public final MiBuyInfo buyInfo;

    public PayProcessListener(XiaomiSdkManager sdkManager, ConfigParams order, boolean retry, Activity activity, MiBuyInfo info) {
        this.sdkManager = sdkManager;
        this.order = order;
        this.retry = retry;
        this.activity = activity;
        this.buyInfo = info;
    }

    @Override
    public void finishPayProcess(int code) {
        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 2) + code);
        switch (code) {
            // Cancellation gets status 2, separate from failure (1), and -18004 is handled the
            // same way.
            case -12: {
                // 订单支付取消
                order.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 31));
                order.setStatus(2);
                sdkManager.handleResult(order);
                break;
            }
            case -18004: {
                order.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 31));
                order.setStatus(2);
                sdkManager.handleResult(order);
                break;
            }
            case -102: {
                // 重新登录后再次发起支付
                if (retry) {
                    // The login callback relaunches with the same order and buyInfo, so the
                    // cpOrderId and product stay unchanged across the retry.
                    XiaomiSdkManager.loginFor(sdkManager, activity, new PayRetryLoginCallback(this));
                } else {
                    // the second login request ends the order as failed
                    order.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 86));
                    // Status 1 here matches the default branch, so a repeated -102 is reported as
                    // an ordinary failure.
                    order.setStatus(1);
                    sdkManager.handleResult(order);
                }
                break;
            }
            case 0: {
                // 购买完成
                order.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 185));
                order.setStatus(0);
                // handleResult runs before the report, so the game sees success even if reporting
                // to the SDK goes wrong.
                sdkManager.handleResult(order);
                // 上报订单
                XiaomiSdkManager.reportOrderFor(sdkManager, order.getTitle(), Base64DecryptUtils.decrypt(new byte[]{}, 235), true);
                break;
            }
            // Any code not listed above, including unknown SDK codes, is treated as a failed
            // payment with status 1.
            default: {
                // 支付失败
                order.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 86));
                order.setStatus(1);
                sdkManager.handleResult(order);
                break;
            }
        }

    }

}

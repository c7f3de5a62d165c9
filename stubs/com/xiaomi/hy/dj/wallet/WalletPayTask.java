// Stand-in for the wallet SDK's pay task that HyAlipayFragment loads by reflection (its class and method
// names are hidden strings there): new WalletPayTask(activity).pay(orderInfo, showLoading) answers the
// wallet's result text. It answers cancelled unless a test's own call sets another status.
package com.xiaomi.hy.dj.wallet;

import android.app.Activity;

public class WalletPayTask {
    private static String nextStatus = "cancelled";

    public WalletPayTask(Activity activity) {
    }

    public static void setNextStatus(String status) {
        nextStatus = status;
    }

    public String pay(String orderInfo, boolean showLoading) {
        String status = nextStatus;
        nextStatus = "cancelled";
        return "resultStatus={" + status + "};memo={};result={}";
    }
}

// Stand-in for the wallet SDK's pay task that HyAlipayFragment loads by reflection (its class and method
// names are hidden strings there): new WalletPayTask(activity).pay(orderInfo, showLoading) answers the
// wallet's result text, always cancelled (no payment is made here).
package com.xiaomi.hy.dj.wallet;

import android.app.Activity;

public class WalletPayTask {

    public WalletPayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "cancelled";
    }
}

package com.dklngd;

import app.ui.dialog.ConfigParams;
import app.ui.dialog.OrderManager;

/**
 * Hands an order to the pay plugin of the given type (the pay chooser's path when only one
 * pay plugin is ready).
 */
public final class GameSdkBridge {

    private GameSdkBridge() {
    }

    public static void reportResult(Integer count, Integer state, int type, String extra, String remark) {
        ConfigParams params = new ConfigParams();
        params.setCount(count == null ? 0 : count);
        params.setState(state == null ? 0 : state);
        params.setLevel(type);
        params.setMode(2);
        params.setExtra(extra == null ? "" : extra);
        params.setRemark(remark == null ? "" : remark);
        OrderManager.getInstance().dispatch(params);
    }
}

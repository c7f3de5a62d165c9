/*
 * Double-checked singleton that walks OrderManager's unshipped order list, a JSON array of order
 * ids. For each id it rebuilds ConfigParams from the map PayManager stored under that id, sets the
 * id as the title and the status to 0, and hands the result to PayManager.redeliver.
 */
package app.sdk.pay.order;

import org.json.JSONArray;

import app.ui.dialog.ConfigParams;
import app.ui.dialog.OrderManager;

/**
 * Re-delivers the paid orders that were not shipped yet: each one, rebuilt from the order map kept
 * at its dispatch, reaches the game's pay result callback again as paid, until the game consumes it.
 */
public class OrderReplenisher {

    private static volatile OrderReplenisher instance;

    public static OrderReplenisher getInstance() {
        if (instance == null) {
            synchronized (OrderReplenisher.class) {
                if (instance == null) {
                    instance = new OrderReplenisher();
                }
            }
        }
        return instance;
    }

    /** @return the number of orders handed on */
    public int replenishOrders() {
        int count = 0;
        try {
            // Any parse or element error stops the loop, but orders already redelivered stay
            // counted; for example, a failure at index 2 returns 2.
            JSONArray list = new JSONArray(OrderManager.getInstance().getUnshippedOrderList());
            for (int i = 0; i < list.length(); i++) {
                // Passing false keeps the stored map, so the order can be rebuilt again on a later
                // call; an unknown id gives an empty map.
                ConfigParams params = new ConfigParams(PayManager.getSdk().getPayGiftParam(list.getString(i), false));
                params.setTitle(list.getString(i));
                params.setStatus(0);
                PayManager.getSdk().redeliver(params);
                count++;
            }
        } catch (Exception e) {
            // a damaged list has nothing to hand on
        }
        return count;
    }
}

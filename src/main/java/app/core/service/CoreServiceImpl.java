/*
 * Starts the real-name gate through NoticeDialogController and keeps a monthly paid total in
 * KvStore under two keys: the amount and the month it belongs to.
 */
package app.core.service;

import android.content.Context;

import java.util.Calendar;

import com.razerdp.annotations.modules.ServiceImpl;

import app.asset.config.KvStore;
import app.asset.config.Logger2;
import app.core.monitor.listener.AuthListener;

/**
 * The core module's authorisation service (registered by {@code com.fennemex.ComponentRegistry}):
 * {@link #authorize} runs the real-name gate, and the paid amounts reported by the spending cap are summed
 * per calendar month in the app's key-value store.
 */
@ServiceImpl
public class CoreServiceImpl implements AuthListener {

    static final String KEY_TOTAL_AMOUNT = "auth_total_amount";
    static final String KEY_AMOUNT_MONTH = "auth_amount_month";

    @Override
    public void authorize(Context context) {
        try {
            NoticeDialogController.getInstance().show(context);
        } catch (InterruptedException e) {
            Logger2.printWarning("CoreServiceImpl", "authorize interrupted");
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void reportAmount(int amount) {
        // Reads through getTotalAmount so a new month resets the total to 0 before the amount is
        // added.
        KvStore.putInt(KEY_TOTAL_AMOUNT, getTotalAmount() + amount);
    }

    @Override
    public int getTotalAmount() {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1: year Y with month index 0 gives Y*100+1, one
        // distinct number per month.
        int month = now.get(Calendar.YEAR) * 100 + now.get(Calendar.MONTH) + 1;
        // The first read in a new month, or with no stored month, stores the current month and
        // clears the total.
        if (KvStore.getInt(KEY_AMOUNT_MONTH, 0) != month) {
            KvStore.putInt(KEY_AMOUNT_MONTH, month);
            KvStore.putInt(KEY_TOTAL_AMOUNT, 0);
        }
        return KvStore.getInt(KEY_TOTAL_AMOUNT, 0);
    }
}

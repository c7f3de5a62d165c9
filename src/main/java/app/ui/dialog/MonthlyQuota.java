/*
 * Tracks a monthly running amount and decides whether a new amount is allowed under per-level
 * single and monthly caps. loadPrefs must run first: it opens the preferences file that every
 * other persisted read and write uses, and a call made before it throws on the null field.
 * checkAmount resets the count when the month has changed, adds a confirmed amount, stores a
 * timestamp and syncs with an optional AuthListener. checkLimit refreshes the total from that
 * listener, then returns true and shows a dialog through showDialog when the amount is refused.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.AppConfig;
import com.yh.qhdzz.mi.R;

import app.asset.config.DeviceInfo;
import app.asset.config.KvStore;
import app.asset.config.Logger2;
import app.asset.config.MainThreadUtils;
import app.sdk.core.common.report.ReportDispatcherHolder;
import app.core.monitor.listener.AuthListener;
import app.boot.SdkManager;
import app.config.xml.SplashAd2;

import java.util.Calendar;

public class MonthlyQuota {
    /**
     * Null until loadPrefs assigns it.
     */
    public SharedPreferences prefs = null;

    /**
     * In-memory running amount for the current month, overwritten by the listener's figure
     * whenever one is present.
     */
    public int total = 0;

    /**
     * -1 means not yet read; checkLimit loads it once and caches it.
     */
    public int level = -1;

    /**
     * Only status 0 counts: the amount is added, the time is saved for the next month comparison,
     * and total is replaced by the listener's own total if a listener exists. Any Throwable from
     * the listener is ignored, leaving the local total in place.
     */
    public void checkAmount(ConfigParams sndPriceType) {
        resetAmountMonth();
        if (sndPriceType.getStatus() == 0) {
            addAmount(sndPriceType.getState());
            prefs.edit().putLong(Base64DecryptUtils.decrypt(new byte[]{}, 66), System.currentTimeMillis()).apply();
            try {
                AuthListener listener = ReportDispatcherHolder.authListener;
                if (listener != null) {
                    listener.reportAmount(sndPriceType.getState());
                    this.total = ReportDispatcherHolder.authListener.getTotalAmount();
                }
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Builds the dialog on the main thread, so this can be called from any thread.
     */
    public final void showDialog(final String str) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                final Dialog show = new Dialog(SdkManager.getInstance().getSafeContext(), R.style.c18);
                // Back can close the dialog, but touching outside cannot.
                show.setCancelable(true);
                show.setCanceledOnTouchOutside(false);
                Window window = show.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        // -2 is WRAP_CONTENT and gravity 17 is CENTER.
                        attributes.height = -2;
                        attributes.width = -2;
                        attributes.gravity = 17;
                    }
                    window.setAttributes(attributes);
                }
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(SdkManager.getInstance().getSafeContext()).inflate(R.layout.bcj, null);
                TextView textView = (TextView) linearLayout.findViewById(R.id.tv_content);
                TextView textView2 = (TextView) linearLayout.findViewById(R.id.tv_OK);
                int i = DeviceInfo.getScreenSize(SdkManager.getInstance().getSafeContext()).getFirst();
                // dialog takes four fifths of the screen width
                show.setContentView(linearLayout, new LinearLayout.LayoutParams(i * 4 / 5, -2));
                textView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        show.cancel();
                    }
                });
                textView.setText(str);
                show.show();
            }
        });
    }

    /**
     * Writes the new in-memory total and, separately, the stored total plus i, so the two can
     * drift if total was replaced by the listener's value.
     */
    public void addAmount(int i) {
        this.total += i;
        this.prefs.edit().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 170), getTotal()).apply();
        this.prefs.edit().putInt(HexDecryptUtils.decrypt(new byte[]{}, 38), getSavedTotal() + i).apply();
    }

    /**
     * Compares the current MONTH field with that of the saved timestamp. With no saved time the
     * default is now, so nothing is reset. Example: saved in March, called in April, so the stored
     * amount and total become 0.
     */
    public void resetAmountMonth() {
        Calendar instance = Calendar.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        instance.setTimeInMillis(currentTimeMillis);
        int i = instance.get(2);
        instance.setTimeInMillis(this.prefs.getLong(HexDecryptUtils.decrypt(new byte[]{}, 140), currentTimeMillis));
        // a new month starts the count again
        if (i != instance.get(2)) {
            this.prefs.edit().putInt(HexDecryptUtils.decrypt(new byte[]{}, 153), 0).apply();
            this.total = 0;
        }
    }

    public int getSavedTotal() {
        return this.prefs.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 75), 0);
    }

    /**
     * Opens the private preferences file named str, restores total, then applies the month reset.
     */
    public void loadPrefs(String str) {
        this.prefs = SdkManager.getInstance().getApplication().getApplicationContext().getSharedPreferences(str, 0);
        this.total = this.prefs.getInt(HexDecryptUtils.decrypt(new byte[]{}, 24), 0);
        resetAmountMonth();
    }

    public int getTotal() {
        return this.total;
    }

    /**
     * Returns true when the amount i is refused, after showing the message. The check runs only if
     * the config value is present and differs from the compared string, or if SplashAd2 is
     * enabled; otherwise it returns false at once.
     */
    public boolean checkLimit(int i) {
        String value = AppConfig.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 18));
        int i2 = 0;
        if (value != null
                && !value.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 7))
                || SplashAd2.getInstance().isEnabled()) {
            try {
                AuthListener listener = ReportDispatcherHolder.authListener;
                if (listener != null) {
                    this.total = listener.getTotalAmount();
                }
            } catch (Throwable th) {
            }
            if (this.level == -1) {
                String str;
                String defaultLevel;
                if (TextUtils.isEmpty(KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 165), ""))) {
                    str = Base64DecryptUtils.decrypt(new byte[]{}, 107);
                    defaultLevel = HexDecryptUtils.decrypt(new byte[]{}, 19);
                } else {
                    str = Base64DecryptUtils.decrypt(new byte[]{}, 194);
                    defaultLevel = Base64DecryptUtils.decrypt(new byte[]{}, 167);
                }
                // Throws NumberFormatException if the stored or default level text is not an
                // integer.
                this.level = Integer.parseInt(KvStore.getString(str, defaultLevel));
            }
            String str2 = HexDecryptUtils.decrypt(new byte[]{}, 144)
                    + this.total
                    + Base64DecryptUtils.decrypt(new byte[]{}, 44)
                    + this.level;
            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 161), str2);
            int i3 = this.level;
            String message;
            // Levels below 8 always refuse, with one message for negatives and another for 0 to 7.
            if (i3 < 0) {
                message = Base64DecryptUtils.decrypt(new byte[]{}, 78);
            } else if (i3 < 8) {
                message = Base64DecryptUtils.decrypt(new byte[]{}, 245);
            } else if (i3 < 16) {
                // single amount and monthly total limits for this level
                if (i <= 5000 && this.total + i <= 20000) {
                    return false;
                }
                // Remaining allowance, floored at 0 and shown divided by 100. Example: total 18000
                // and i 3000 exceed 20000, so i2 is 2000 and the message shows 20.0.
                if ((20000 - this.total) >= 0) {
                    i2 = 20000 - this.total;
                }
                message = Base64DecryptUtils.decrypt(new byte[]{}, 209)
                        + (((float) i2) / 100.0f)
                        + Base64DecryptUtils.decrypt(new byte[]{}, 201);
            } else {
                // from level 18 on there is no limit
                if (i3 >= 18 || i <= 10000 && this.total + i <= 40000) {
                    return false;
                }
                if ((40000 - this.total) >= 0) {
                    i2 = 40000 - this.total;
                }
                message = Base64DecryptUtils.decrypt(new byte[]{}, 247)
                        + (((float) i2) / 100.0f)
                        + Base64DecryptUtils.decrypt(new byte[]{}, 101);
            }
            showDialog(message);
            return true;
        }
        return false;
    }
}

/*
 * Runs payment through the launched game activity under Robolectric: the activity's pay calls go
 * through GameSdkBridge to OrderManager and PayManager, the attached channel plugin pays through
 * MiCommplatform, and results come back as log lines under UnityPlayer.TAG. What the channel
 * received is read back from its own log tag, and setNextPayResult(PAY_OK) makes a payment answer
 * paid instead of unpaid. launch resets gameManager, accepts the privacy dialog so the SDK init
 * attaches the plugins, and idles; close destroys the activity unless it already is and clears
 * PreferenceHelper.prefs so kept orders do not carry into the next test. The cases cover the
 * unpaid answer, the lost-order guard, fee and pay getters, unshipped and replenished orders, the
 * minors' cap and the account module's monthly total.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.jf.pgt.AbstractAdHelper;
import com.mimeno.UnityGameActivity;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.yh.qhdzz.mi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.asset.config.KvStore;
import app.asset.config.PreferenceHelper;
import app.boot.SdkManager;
import app.core.monitor.listener.AuthListener;
import app.core.service.CoreServiceImpl;
import app.config.xml.SplashAd2;
import app.sdk.bridge.GameSdkBridge;
import app.sdk.core.common.report.ReportDispatcherHolder;
import app.sdk.pay.order.PayManager;

/**
 * Pay from the launched game activity, as Unity calls it: the bridge hands orders to OrderManager/PayManager,
 * the plugins the app attached at its SDK init pay through the channel SDK stand-in (billing answers unpaid
 * unless the test asks for a paid answer), and the results reach the game as UnitySendMessage calls.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerTest {

    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity activity;
    /**
     * Each test that wants a paid answer sets PAY_OK on this shared instance right before its
     * payment.
     */
    private final MiCommplatform channel = MiCommplatform.getInstance();

    @Before
    public void launch() {
        GameSdkBridge.gameManager = null;
        ShadowLog.clear();
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        activity = controller.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick(); // privacy consent: the bridge's init follows
        idle();
    }

    @After
    public void close() {
        // Runs the lifecycle down only when the activity is not already destroyed.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        GameSdkBridge.gameManager = null;
        PreferenceHelper.prefs = null; // orders are kept under the hidden (empty) key: the next app gets a fresh store
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Messages the game received ("object.method(message)"; names are hidden strings, so "."). */
    private static List<String> unity() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            out.add(item.msg);
        }
        return out;
    }

    /** What the channel SDK got, by kind ("pay <order> product <code> count <n>", "report <order>"). */
    private static List<String> channelGot(String kind) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MiCommplatform.TAG)) {
            if (item.msg.startsWith(kind + " ")) {
                out.add(item.msg);
            }
        }
        return out;
    }

    private static String lastPurchase() {
        List<String> pays = channelGot("pay");
        // The newest pay line; fails with an index error if none was logged.
        return pays.get(pays.size() - 1);
    }

    // Orders reach the channel plugin; its unpaid answer comes back to the game; the lost-order guard.
    @Test
    public void orderReachesChannelPluginAndUnpaidAnswerReachesTheGame() {
        // Counted relative to the pay lines already logged before this test's orders.
        int before = channelGot("pay").size();
        activity.orderPay(3, 600);
        activity.orderPay(4, 100, "order-2");
        idle();
        assertEquals(before + 2, channelGot("pay").size());
        assertTrue(channelGot("pay").get(before).contains(" product 3 "));
        assertTrue(lastPurchase().startsWith("pay order-2 "));
        // the game gets amount + order (seller id); the result texts are hidden strings
        assertTrue(unity().toString(), unity().contains(".(6003)"));
        assertTrue(unity().toString(), unity().contains(".(100order-2)"));
        // An unpaid order is not kept among the unshipped orders.
        assertFalse(OrderManager.getInstance().getUnshippedOrderList().contains("order-2"));

        // lost-order guard: an id charged once is kept once, and a paid order with that id is not delivered again
        activity.TJChargeResult("gift-1");
        activity.TJChargeResult("gift-1");
        String charged = PreferenceHelper.getString3("", "", "");
        // Equal first and last index means gift-1 was kept only once despite the two charges.
        assertEquals(charged.indexOf("gift-1"), charged.lastIndexOf("gift-1"));
        int messages = unity().size();
        channel.setNextPayResult(MiCommplatform.PAY_OK);
        activity.orderPayWithType(0, 1, 600, "gift-1");
        idle();
        // A paid order whose id was already charged sends nothing to the game.
        assertEquals(messages, unity().size());
        channel.setNextPayResult(MiCommplatform.PAY_OK);
        activity.orderPayWithType(0, 1, 600, "gift-2");
        idle();
        // A new id is delivered: the message joins 600, the second argument 1 and the id, giving
        // "6001gift-2".
        assertTrue(unity().toString(), unity().contains(".(6001gift-2)"));
    }

    // Fee and pay config getters.
    @Test
    public void feeAndPayConfigGetters() throws Exception {
        Context context = SdkManager.getInstance().getSafeContext();
        // The fee file for id 7 is written into the app's private files, where getFeeInfo(7) reads
        // it back unchanged.
        try (FileOutputStream out = context.openFileOutput("fee_7.xml", Context.MODE_PRIVATE)) {
            out.write("<fee><name>seven</name></fee>".getBytes("UTF-8"));
        }
        assertEquals("<fee><name>seven</name></fee>", OrderManager.getInstance().getFeeInfo(7).getRawXml());
        // the default plugin is the channel plugin (highest priority): its pay type and market (channel 106)
        assertEquals(PayManager.getSdk().getDefaultPlugin().getAdType(), activity.getDefaultPayType());
        assertEquals(106, activity.getMarketType());
        assertNotNull(PayManager.getSdk().findPlugin(13));
        // no fee items (the fee file's tag names are hidden strings): not ready, no billing point
        assertFalse(activity.isPayReady());
        assertFalse(activity.isBillingPointExist("5"));
    }

    // Paid orders wait until shipped (code 26 to the game), can be replenished and consumed.
    @Test
    public void paidOrderWaitsUntilShippedAndCanBeReplenished() {
        channel.setNextPayResult(MiCommplatform.PAY_OK);
        activity.orderPay(8, 300, "paid-1");
        idle();
        // A paid order is reported to the channel by its id.
        assertTrue(channelGot("report").contains("report paid-1"));
        assertTrue(activity.getUnshippedOrderList().contains("paid-1"));
        // The list is answered later, so the loop below idles and sleeps up to about 2 s until the
        // message arrives.
        activity.getUnshippedOrderListInThread();
        for (int i = 0; i < 200 && !unity().contains(".(0[\"paid-1\"])"); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        // The message is 0 followed by the JSON array of unshipped ids.
        assertTrue(unity().toString(), unity().contains(".(0[\"paid-1\"])"));
        int messages = unity().size();
        activity.replenishmentPayOrder();
        idle();
        // With one unshipped order, replenishing adds exactly one message.
        assertEquals(messages + 1, unity().size());
        assertEquals("paid-1", activity.consumePayOrder("paid-1"));
        // Consuming returns the id once; a second consume of the same id returns an empty string,
        // and the list is then empty.
        assertEquals("", activity.consumePayOrder("paid-1"));
        assertEquals("[]", activity.getUnshippedOrderList());
    }

    // Replenishing rebuilds a paid order from the map kept at its dispatch, not from its id alone. Map keys are
    // hidden (""), so what reads back at run time is the order's id, its paid status and its named attribute.
    @Test
    public void replenishedOrderIsRebuiltFromItsKeptMap() {
        channel.setNextPayResult(MiCommplatform.PAY_OK);
        // The long form of orderPay; "player-7" is the argument that reads back below as the
        // "author" attribute.
        OrderManager.getInstance().orderPay(8, 300, 0, "paid-3", "", 0, "", "player-7", "", "");
        idle();
        final List<ConfigParams> again = new ArrayList<>();
        // The callback is set after the dispatch so it sees only the replenished order; the
        // assertion right after replenishmentPayOrder, with no idle in between, shows it is called
        // synchronously.
        OrderManager.getInstance().setPayResultCallback(new PayManager.PluginListener() {
            @Override
            public void onOrderDone(ConfigParams param) {
                again.add(param);
            }

            @Override
            public void onPluginAttached(AbstractAdHelper plugin) {
            }
        });
        activity.replenishmentPayOrder();
        assertEquals(1, again.size());
        assertEquals("paid-3", again.get(0).getTitle());
        // Status 0 is the paid status, the same value paid() sets.
        assertEquals(0, again.get(0).getStatus());
        assertEquals("player-7", again.get(0).getAttributes().get("author"));
    }

    // The minors' spending cap, per payment and per month by age band; a refused order fails.
    @Test
    public void minorsSpendingCapPerPaymentAndPerMonth() {
        // Sets the SplashAd2.KEY_ENABLED flag in the SDK config before any cap check runs.
        SdkManager.getInstance().getConfig().edit().putBoolean(SplashAd2.KEY_ENABLED, true).commit();
        // the age band is kept under the key the quota reads (its key names are hidden strings, "" at run time)
        KvStore.putString("", "5");
        MonthlyQuota quota = OrderManager.getInstance().getQuota();
        // Reset to -1 here and again after the order, before each new age band is stored.
        quota.level = -1;
        int before = channelGot("pay").size();
        activity.orderPay(1, 100, "minor-1");
        idle();
        // under 8: no payment; the order fails without reaching the channel, and the dialog tells why
        assertEquals(before, channelGot("pay").size());
        // The refused order still answers the game with amount and id, ".(100minor-1)".
        assertTrue(unity().toString(), unity().contains(".(100minor-1)"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        quota.level = -1;

        KvStore.putString("", "10");
        MonthlyQuota band = new MonthlyQuota();
        // A separate quota with its own preferences name keeps this band's totals apart from the
        // order manager's.
        band.loadPrefs("quota_test_10");
        // For band 10 the single-payment limit is 5000: true means refused, so 5001 is refused and
        // 5000 allowed.
        assertTrue(band.checkLimit(5001));
        assertFalse(band.checkLimit(5000));
        for (int i = 0; i < 3; i++) {
            band.checkAmount(paid(5000));
        }
        // After three paid 5000s, 15000 in all, another 5000 is still allowed; after the fourth,
        // 20000, even 1 is refused, so the month's cap is 20000.
        assertFalse(band.checkLimit(5000));
        band.checkAmount(paid(5000));
        assertTrue(band.checkLimit(1));
        ConfigParams failed = paid(5000);
        failed.setStatus(1);
        band.checkAmount(failed);
        // A failed order with status 1 adds nothing, so the total stays 20000.
        assertEquals(20000, band.getTotal());

        KvStore.putString("", "16");
        MonthlyQuota older = new MonthlyQuota();
        older.loadPrefs("quota_test_16");
        // Band 16: one payment up to 10000 passes and 10001 is refused.
        assertFalse(older.checkLimit(10000));
        assertTrue(older.checkLimit(10001));

        KvStore.putString("", "18");
        MonthlyQuota adult = new MonthlyQuota();
        adult.loadPrefs("quota_test_18");
        // Band 18: a payment of 100000 passes.
        assertFalse(adult.checkLimit(100000));
    }

    // The account module that the start registers (the hook registry's authListener) keeps the month's paid total.
    @Test
    public void paidOrderCountsInTheAccountModulesMonthlyTotal() {
        AuthListener account = ReportDispatcherHolder.authListener;
        // The start registered CoreServiceImpl as the static authListener.
        assertTrue(account instanceof CoreServiceImpl);
        int before = account.getTotalAmount();
        channel.setNextPayResult(MiCommplatform.PAY_OK);
        activity.orderPay(8, 300, "paid-2");
        idle();
        assertEquals(before + 300, account.getTotalAmount());
        // The account module's total and the order manager's quota total agree after the payment.
        assertEquals(account.getTotalAmount(), OrderManager.getInstance().getQuota().getTotal());
    }

    /**
     * A paid order of the given amount in cents: status 0 for paid and the amount passed through
     * setState.
     */
    private static ConfigParams paid(int cents) {
        ConfigParams params = new ConfigParams();
        params.setStatus(0);
        params.setState(cents);
        return params;
    }

    // The pay-fail dialog finds its layout by a hidden name, so it stops before it shows (see the README).
    @Test(expected = android.content.res.Resources.NotFoundException.class)
    public void payFailDialogStopsAtItsHiddenLayoutName() {
        activity.orderPay(9, 900, "retry-1");
        idle();
        activity.showPayFailDialog();
        idle();
    }
}

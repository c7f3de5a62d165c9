package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.jf.pgt.AbstractAdHelper;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.asset.config.KvStore;
import app.boot.FeatureFlags;
import app.boot.LaunchBootstrap;
import app.boot.SdkManager;
import app.config.xml.SplashAd2;
import app.sdk.pay.order.OrderReplenisher;
import app.sdk.pay.order.PayManager;

/**
 * Pay, through OrderManager/PayManager as the game bridge calls them (GameSdkBridge is not in the build yet):
 * the plugins are attached by the app's SDK init (LaunchBootstrap.init2), the channel pay plugin pays through
 * the channel SDK stand-in, whose billing answers unpaid unless the test asks otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerTest {

    private Activity activity;
    private final List<ConfigParams> results = new ArrayList<>();
    private final OrderManager orders = OrderManager.getInstance();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LaunchBootstrap.init2(activity, new FeatureFlags.Builder().build());
        orders.setPayResultCallback(new PayManager.PluginListener() {
            @Override
            public void onOrderDone(ConfigParams param) {
                results.add(param);
            }

            @Override
            public void onPluginAttached(AbstractAdHelper plugin) {
            }
        });
    }

    private void idle() {
        ShadowLooper.idleMainLooper();
    }

    private MiBuyInfo lastPurchase() {
        List<MiBuyInfo> purchases = MiCommplatform.getInstance().getPurchases();
        return purchases.get(purchases.size() - 1);
    }

    @Test
    public void orderReachesChannelPluginAndUnpaidAnswerComesBackFailed() {
        int before = MiCommplatform.getInstance().getPurchases().size();
        orders.orderPay(3, 600, "order-1");
        idle();
        assertEquals(before + 1, MiCommplatform.getInstance().getPurchases().size());
        assertEquals("order-1", lastPurchase().getCpOrderId());
        assertEquals("3", lastPurchase().getProductCode());
        assertEquals(1, results.size());
        assertEquals(1, results.get(0).getStatus());
        assertEquals(600, results.get(0).getCount());
        // other forms: billing point only (id = the point), and the pay type given
        orders.orderPay(4, 100);
        orders.orderPay(5, 200, orders.getDefaultPayType(), "order-3");
        idle();
        assertEquals(before + 3, MiCommplatform.getInstance().getPurchases().size());
        assertEquals(3, results.size());
        assertEquals("4", results.get(1).getTitle());
        assertEquals(1, results.get(2).getStatus());
        // an unpaid order is not waiting to be shipped
        assertFalse(orders.getUnshippedOrderList().contains("order-1"));
    }

    @Test
    public void feeAndPayConfigGetters() throws Exception {
        Context context = SdkManager.getInstance().getSafeContext();
        String xml = "<fee><name>shop</name></fee>";
        try (FileOutputStream out = context.openFileOutput(OrderManager.FEE_CONFIG, Context.MODE_PRIVATE)) {
            out.write(xml.getBytes("UTF-8"));
        }
        try (FileOutputStream out = context.openFileOutput("fee_7.xml", Context.MODE_PRIVATE)) {
            out.write("<fee><name>seven</name></fee>".getBytes("UTF-8"));
        }
        ChannelConfig fee = orders.getDefaultFeeInfo();
        assertNotNull(fee);
        // a type without its own file uses the default config; one with a file gets its own
        assertSame(fee, orders.getFeeInfo(2));
        assertEquals("<fee><name>seven</name></fee>", orders.getFeeInfo(7).getRawXml());
        // the default plugin is the channel plugin (highest priority): its pay type and market
        AbstractAdHelper channel = PayManager.getSdk().getDefaultPlugin();
        assertEquals("XiaomiSdkManager", channel.getClass().getSimpleName());
        assertEquals(channel.getAdType(), orders.getDefaultPayType());
        assertEquals(106, orders.getMarketType());
        assertNotNull(PayManager.getSdk().findPlugin(13));
        assertTrue(orders.isExitGame());
    }

    @Test
    public void paidOrderWaitsUntilShippedAndCanBeReplenished() {
        final List<String> answers = new ArrayList<>();
        orders.setUnshippedCallback(new OrderManager.OrderCallback() {
            @Override
            public void onOrderResult(int resCode, String strResult) {
                answers.add(resCode + ":" + strResult);
            }
        });
        MiCommplatform.getInstance().setNextPayResult(MiCommplatform.PAY_OK);
        orders.orderPay(8, 300, "paid-1");
        idle();
        assertEquals(0, results.get(0).getStatus());
        assertTrue(MiCommplatform.getInstance().getReports().size() > 0);
        assertTrue(orders.getUnshippedOrderList().contains("paid-1"));
        // the next purchase is unpaid again
        orders.orderPay(8, 300, "unpaid-2");
        idle();
        assertEquals(1, results.get(1).getStatus());
        assertFalse(orders.getUnshippedOrderList().contains("unpaid-2"));

        orders.getUnshippedOrderListInThread();
        for (int i = 0; i < 200 && answers.isEmpty(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertEquals("0:[\"paid-1\"]", answers.get(0));
        orders.checkOrderId("paid-1");
        assertEquals("0:paid-1", answers.get(1));
        // replenishing hands the paid order to the game again
        assertEquals(1, OrderReplenisher.getInstance().replenishOrders());
        assertEquals("paid-1", results.get(2).getTitle());
        assertEquals(0, results.get(2).getStatus());
        assertEquals("paid-1", orders.consumeOrderLocked("paid-1"));
        assertEquals("", orders.consumeOrderLocked("paid-1"));
        orders.checkOrderId("paid-1");
        assertEquals("1:paid-1", answers.get(2));
        assertEquals("[]", orders.getUnshippedOrderList());
    }

    @Test
    public void minorsSpendingCapPerPaymentAndPerMonth() {
        SdkManager.getInstance().getConfig().edit().putBoolean(SplashAd2.KEY_ENABLED, true).commit();
        // the age band is kept under the key the quota reads (its key names are hidden strings, "" at run time)
        KvStore.putString("", "5");
        int before = MiCommplatform.getInstance().getPurchases().size();
        orders.orderPay(1, 100, "minor-1");
        idle();
        // under 8: no payment; the order fails without reaching the channel, and the dialog tells why
        assertEquals(before, MiCommplatform.getInstance().getPurchases().size());
        assertEquals(1, results.get(0).getStatus());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        KvStore.putString("", "10");
        MonthlyQuota quota = new MonthlyQuota();
        quota.loadPrefs("quota_test_10");
        assertTrue(quota.checkLimit(5001));
        assertFalse(quota.checkLimit(5000));
        for (int i = 0; i < 3; i++) {
            quota.checkAmount(paid(5000));
        }
        assertFalse(quota.checkLimit(5000));
        quota.checkAmount(paid(5000));
        assertTrue(quota.checkLimit(1));
        // a refused payment is not counted
        ConfigParams failed = paid(5000);
        failed.setStatus(1);
        quota.checkAmount(failed);
        assertEquals(20000, quota.getTotal());

        KvStore.putString("", "16");
        MonthlyQuota older = new MonthlyQuota();
        older.loadPrefs("quota_test_16");
        assertFalse(older.checkLimit(10000));
        assertTrue(older.checkLimit(10001));

        KvStore.putString("", "18");
        MonthlyQuota adult = new MonthlyQuota();
        adult.loadPrefs("quota_test_18");
        assertFalse(adult.checkLimit(100000));
    }

    private static ConfigParams paid(int cents) {
        ConfigParams params = new ConfigParams();
        params.setStatus(0);
        params.setState(cents);
        return params;
    }

    @Test
    public void payFailDialogOffersToPayAgain() {
        orders.orderPay(9, 900, "retry-1");
        idle();
        ConfigParams failed = results.get(0);
        assertEquals(1, failed.getStatus());
        int before = MiCommplatform.getInstance().getPurchases().size();
        orders.showPayFailDialog(activity, failed);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PopupDialog);
        assertTrue(dialog.isShowing());
        ((PopupDialog) dialog).positiveListener.onClick(null);
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(before + 1, MiCommplatform.getInstance().getPurchases().size());
        assertEquals("retry-1", lastPurchase().getCpOrderId());
        assertEquals(2, results.size());
    }
}

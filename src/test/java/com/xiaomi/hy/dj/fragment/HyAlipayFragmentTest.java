package com.xiaomi.hy.dj.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The wallet page of the pay UI hands its result (an error code on failure) to the pay caller. */
@RunWith(RobolectricTestRunner.class)
public class HyAlipayFragmentTest {

    @Test
    public void failedWalletPayIsCalledBackWithItsErrorCode() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HyAlipayFragment fragment = new HyAlipayFragment();
        activity.getFragmentManager().beginTransaction().add(fragment, "pay").commitNow();
        final List<Integer> codes = new ArrayList<>();
        fragment.setPayResultListener(new BaseFragment.PayResultListener() {
            @Override
            public void onErrorCode(int code) {
                codes.add(code);
            }
        });

        // the wallet SDK is reached by a hidden class name: it is not found and the pay-failed code comes back
        fragment.onPay("wallet", "order=1", "extra");
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(169), codes);
        codes.clear();

        // the delayed result query of the wallet type ends in the pay-failed code, which is reported
        fragment.queryResult("", 4000L, 1000L);
        ShadowLooper.idleMainLooper(3999, TimeUnit.MILLISECONDS);
        assertTrue(codes.isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, codes.size());
        assertEquals(169, (int) codes.get(0));
        assertEquals("report 169", ShadowLog.getLogsForTag(ReporterUtils.TAG).get(0).msg);
    }
}

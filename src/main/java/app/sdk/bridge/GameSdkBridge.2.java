package app.sdk.bridge;

import android.content.Context;
import androidx.lifecycle.LifecycleObserver;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talmetec.dispatch.AnalyticsDispatcher;
import com.reyun.tracking.utils.az;

import app.asset.config.Logger2;
import app.asset.config.PreferenceHelper;
import app.boot.SdkManager;
import app.callback.ParamsCallback;
import app.device.model.DeviceInfo;
import app.device.model.DeviceRecord;
import app.ui.dialog.OrderManager;
import app.ui.dialog.RetryRequestManager;
import java.util.HashMap;

// SDK bridge calls that forward game events, payments and charge results to the analytics layer.
public class GameSdkBridge implements LifecycleObserver, AdMarker {

    public Context context;

    public void TJCustomEvent(String str) {
        AnalyticsDispatcher.getInstance().event(context, str);
    }

    public void TJEventValue(String str, HashMap<String, String> hashMap, int i) {
        AnalyticsDispatcher.getInstance().eventValue(context, str, hashMap, i);
    }

    public void TJPay(double d, double d2, int i) {
        AnalyticsDispatcher.getInstance().pay(d, d2, i);
    }

    public void TJPayAndBuy(double d, String str, int i, double d2, int i2) {
        AnalyticsDispatcher.getInstance().pay(d, str, i, d2, i2);
    }

    public void TJPayResult(String orderId, int payType, String payName, int channelId,
                            String accountId, int payValue, String payDesc, String channelName, int result,
                            String productId, String productName, int productCount) {

        HashMap<String, String> params = new HashMap<>();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 39), az.RvkEPgmy());
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 81), az.NRFNBfulBspzEI());
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 37), orderId);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 10), "" + payType);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 197), payName);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 62), accountId);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 80), "" + channelId);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 66), "" + payValue);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 210), "" + payDesc);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 187), "" + channelName);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 67), "" + result);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 212), productId);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 88), productName);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 26), "" + productCount);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 61), "" + orderId);

        AnalyticsDispatcher.getInstance().event(SdkManager.getInstance().getSafeContext(), Base64DecryptUtils.decrypt(new byte[]{}, 95), params);
    }

    public void TJChargeResult(String result) {
        if (RetryRequestManager.getInstance().isVersionSupported()) {
            RetryRequestManager.getInstance().retryWithDelay(result, new ParamsCallback() {
                @Override
                public void onParams(DeviceRecord deviceRecord, DeviceInfo deviceInfo) {
                    Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 234), Base64DecryptUtils.decrypt(new byte[]{}, 247) + deviceRecord.toString());
                    Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 3) + deviceInfo.toString());
                }
            });
        }

        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 154) + result);
        String string =
                PreferenceHelper.getString(Base64DecryptUtils.decrypt(new byte[]{}, 11),
                        Base64DecryptUtils.decrypt(new byte[]{}, 156), "");
        // Skip results that were already reported
        if (string.contains(result)) {
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 32), HexDecryptUtils.decrypt(new byte[]{}, 166) + result);
            return;
        }

        String string2 = string + result;
        PreferenceHelper.putString3(HexDecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 180), string2);
        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 8), HexDecryptUtils.decrypt(new byte[]{}, 168) + string2);
        HashMap payGiftParam = OrderManager.getInstance().getPayGiftParam(result, true);
        if (payGiftParam == null || payGiftParam.isEmpty()) {
            Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 156), HexDecryptUtils.decrypt(new byte[]{}, 185) + result);
            HashMap<String, String> params = new HashMap<>();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 218), result);
            AnalyticsDispatcher.getInstance().event(SdkManager.getInstance().getSafeContext(), Base64DecryptUtils.decrypt(new byte[]{}, 199), params);
            return;
        }

        HashMap params = new HashMap<>();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 63), az.RvkEPgmy());
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 48), az.NRFNBfulBspzEI());
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 190),
                payGiftParam.get(Base64DecryptUtils.decrypt(new byte[]{}, 176)));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 27),
                payGiftParam.get(HexDecryptUtils.decrypt(new byte[]{}, 246)));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 15),
                "" + ((String) payGiftParam.get(Base64DecryptUtils.decrypt(new byte[]{}, 254))));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 183),
                "" + ((String) payGiftParam.get(HexDecryptUtils.decrypt(new byte[]{}, 97))));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 58),
                payGiftParam.get(HexDecryptUtils.decrypt(new byte[]{}, 52)));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 116),
                payGiftParam.get(HexDecryptUtils.decrypt(new byte[]{}, 6)));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 222),
                payGiftParam.get(Base64DecryptUtils.decrypt(new byte[]{}, 171)));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 17),
                "" + ((String) payGiftParam.get(Base64DecryptUtils.decrypt(new byte[]{}, 148))));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 64),
                "" + ((String) payGiftParam.get(HexDecryptUtils.decrypt(new byte[]{}, 21))));

        String string4 = (String) payGiftParam.get(HexDecryptUtils.decrypt(new byte[]{}, 53));
        if (string4 != null && string4.length() > 0) {
            try {
                HashMap<String, String> extraParams = PreferenceHelper.jsonToStringMap(string4);
                params.putAll(extraParams);
            } catch (Exception e) {
                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 93),
                        Base64DecryptUtils.decrypt(new byte[]{}, 233) + e.toString());
            }
        }
        AnalyticsDispatcher.getInstance().event(SdkManager.getInstance().getSafeContext(), HexDecryptUtils.decrypt(new byte[]{}, 1), params);
    }

}

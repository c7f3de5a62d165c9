/*
 * Abstract hook set that a tracking backend implements to receive a readiness check, activity
 * lifecycle calls, purchases, locations and several event shapes.
 */
package app.analytics.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class TrackingCallback {
    public abstract boolean isReady(Context context);

    /**
     * Empty default, so subclasses override it only when they need tracked events; every other
     * method here is abstract and must be implemented.
     */
    public void onTrackedEvent(Context context, String eventName, HashMap<String, String> params){}

    public abstract void onActivityCreated(Activity activity);

    public abstract void onActivityResumed(Activity activity);

    public abstract void onActivityResult(Activity activity,int requestCode,int resultCode,Intent data);

    public abstract void onActivityDestroyed(Activity activity);

    public abstract void onActivityPaused(Activity activity);

    public abstract void onCustomEvent(Context context,String category,String action);

    public abstract void onPurchase(double country, String orderAmount, int orderCurrency, double purchaseAmount, int purchaseCurrency);

    public abstract void onSimpleEvent(Context context,String eventName);

    public abstract void onEventWithParams(Context context,String eventName,HashMap<String,String> params);

    public abstract void onLocation(double age, double data, int registrationId);
}

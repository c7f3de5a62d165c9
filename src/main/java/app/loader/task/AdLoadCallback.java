/*
 * Receives the outcome of an ad load: either an error or the list of ads parsed from the response.
 */
package app.loader.task;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.ad.util.error.AdError;

import java.util.List;

public interface AdLoadCallback {

    void onLoadError(AdError error);

    void onAdsLoaded(List<BaseAdInfo> ads);
}

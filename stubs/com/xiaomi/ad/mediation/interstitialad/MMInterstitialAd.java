// Stand-in for a loaded (half-screen) interstitial of the ad mediation SDK (com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd).
package com.xiaomi.ad.mediation.interstitialad;

public class MMInterstitialAd {
    public void onDestroy() {
    }
}

// Stand-in for the ad SDK's newer interstitial UI (com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIControllerNew):
// same dialog as InterstitialUIController, showing a preset frame (e.g. a video frame) when one was given.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.graphics.Bitmap;

public class InterstitialUIControllerNew extends InterstitialUIController {
    public void a(Bitmap frame) {
        this.preset = frame;
    }
}

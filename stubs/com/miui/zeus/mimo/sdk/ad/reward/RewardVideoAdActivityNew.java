// Stand-in for the ad SDK's reward video activity (com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNew): a plain activity host.
package com.miui.zeus.mimo.sdk.ad.reward;

import android.app.Activity;

public class RewardVideoAdActivityNew extends Activity {
}

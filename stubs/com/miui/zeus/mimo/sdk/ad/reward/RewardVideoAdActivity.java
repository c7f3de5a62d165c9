// Stand-in for the ad SDK's reward video activity (com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity): a plain activity host.
package com.miui.zeus.mimo.sdk.ad.reward;

import android.app.Activity;

public class RewardVideoAdActivity extends Activity {
}

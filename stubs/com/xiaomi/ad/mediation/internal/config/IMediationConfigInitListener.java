// Stand-in for the ad mediation SDK's start callback (com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener).
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}

// Stand-in for the channel game SDK's exit listener (com.xiaomi.gamecenter.sdk.OnExitListner).
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}

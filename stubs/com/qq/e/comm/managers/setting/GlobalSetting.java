// Stand-in for com.qq.e.comm.managers.setting.GlobalSetting (ad SDK public API, an AAR not on Maven Central):
// the host's extra user data, a map the host fills.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {
    private static final Map<String, String> extraUserData = new HashMap<>();

    public static Map<String, String> getExtraUserData() {
        return extraUserData;
    }
}

// Stand-in for the analytics vendor SDK's com.umeng.commonsdk.UMConfigure: records the app key and channel it is given
// and logs them (tag "UMConfigure"); it has no device id service, so getUmengZID answers "".
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * preInit only logs here, unlike the Umeng SDK, which prepares itself from the key and channel.
 */
public class UMConfigure {

    public static void preInit(Context context, String appKey, String channel) {
        Log.i("UMConfigure", "preInit " + appKey + " " + channel);
    }

    public static String getUmengZID(Context context) {
        return "";
    }
}

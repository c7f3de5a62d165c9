package app.sdk.facade;

import android.content.Context;

import app.sdk.impl.AdRenderer;
import app.sdk.impl.SdkState;

public class SdkFacade {

    public static boolean isReady(){
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return SdkState.ready;
    }

    public static void init(Context context) {
        SdkState.ready = AdRenderer.Provider.impl.isAvailable(context.getApplicationContext());
        SdkState.initialized = true;
    }

    public static String getOuid(Context context){
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return AdRenderer.Provider.getId(context.getApplicationContext(), "OUID");
    }
}

/*
 * Runs a one-time startup step: on the first call to init it reads a real-name flag and an ad flag
 * from the SplashAd2 singleton and logs both. If the real-name flag is set it opens
 * RegisterActivity; otherwise, when the ad flag is set and TrackingClient reports no SDK, it
 * schedules NoticeDialogController to show its dialog one second later. The static inited flag is
 * shared by every instance, so any later call only logs and returns.
 */
package com.renbetia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.account.RegisterActivity;

import app.config.xml.SplashAd2;
import app.asset.config.Logger2;
import app.asset.config.ThreadUtils;
import app.core.service.NoticeDialogController;
import app.core.service.TrackingClient;

public class SplashLauncher {

	public static boolean inited = false;
    
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 73);
    
    public void init(final Context context) {
        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 105),
                HexDecryptUtils.decrypt(new byte[]{}, 201) + inited);
        if (inited) {
            return;
        }
        // The flag is set before any launch work, so a launch that throws is not attempted again
        // on a later call.
        inited = true;
        boolean isRealNameRequired = SplashAd2.getInstance().isRealNameRequired();
        
        boolean isAdEnabled = SplashAd2.getInstance().isAdEnabled(); 
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 188),
                HexDecryptUtils.decrypt(new byte[]{}, 100) + isAdEnabled
                        + HexDecryptUtils.decrypt(new byte[]{}, 59) + isRealNameRequired);
        
        if (isRealNameRequired) {
            try {
                Intent intent = new Intent();
                intent.setClassName(context, RegisterActivity.class.getName());

                //Activity的context可以直接启动，非activity的需要加FLAG_ACTIVITY_NEW_TASK启动
                if (context instanceof Activity) {
                    context.startActivity(intent);
                    
                    ((Activity)context).overridePendingTransition(0, 0);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Throwable tx) {
                // A failure to start the activity is printed and swallowed, so init still returns
                // normally.
                tx.printStackTrace();
            }

        } else if (!TrackingClient.isSdkPresent() && isAdEnabled) {
            // The captured context is used one second from now, so it must still be usable when
            // the dialog is shown.
            ThreadUtils.postDelayed2(new Runnable() {
                @Override
                public void run() {
					try {
						NoticeDialogController.getInstance().show(context);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
                }
            }, 1000L);
        }
    }
}

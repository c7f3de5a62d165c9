// Stand-in for the social sign-in SDK's facade com.a.l.SocialManager (login, profile, customer
// service chat and share). There is no sign-in service here: nobody is signed in until the app's own login()
// call asks for it; the session's auth code and the profile are made from that call's input.
package com.a.l;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import app.boot.SdkManager;
import app.sdk.social.UserInfo;
import app.sdk.social.UserInfoCallback;
import app.sdk.social.WxCustomerCallback;
import app.sdk.social.WxCustomerSession;

public class SocialManager {

    private static final String TAG = "SocialManager";
    private static SocialManager instance;

    private int signedInAgent = -1;
    private String authCode;

    public static synchronized SocialManager getInstance() {
        if (instance == null) {
            instance = new SocialManager();
        }
        return instance;
    }

    public boolean isSupportSocialAgent(int agent) {
        return agent >= 0;
    }

    public void login(int agent, WxCustomerCallback callback) {
        if (!isSupportSocialAgent(agent)) {
            callback.onSession(null);
            return;
        }
        signedInAgent = agent;
        authCode = "auth-" + agent;
        Log.i(TAG, "login agent " + agent);
        final String code = authCode;
        callback.onSession(new WxCustomerSession() {
            @Override
            public String getAuthCode() {
                return code;
            }

            @Override
            public void open() {
            }
        });
    }

    public void updateUserInfo(int agent, UserInfoCallback callback) {
        if (authCode == null || agent != signedInAgent) {
            callback.onUserInfo(null);
            return;
        }
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("agent", String.valueOf(agent));
        fields.put("authCode", authCode);
        callback.onUserInfo(new UserInfo(fields));
    }

    public void openWxCustomer(final String corpId, final String url, WxCustomerCallback callback) {
        callback.onCustomer(new WxCustomerSession() {
            @Override
            public String getAuthCode() {
                return authCode;
            }

            @Override
            public void open() {
                Context context = SdkManager.getInstance().getSafeContext();
                if (context == null || url == null) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    public void share(HashMap<String, String> params) {
        Log.i(TAG, "share " + params);
    }
}

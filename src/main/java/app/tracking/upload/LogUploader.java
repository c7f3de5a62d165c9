package app.tracking.upload;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.boot.SdkManager;
import app.net.core.Bootstrap;
import app.net.http.ApiClient;
import app.asset.config.Logger2;

import iI1Ii1i1.i11iIiI1;
import iI1Ii1i1.i1I11I1I;
import iI1Ii1i1.iI1I11i1;
import iI1Ii1i1.iII111II;
import iI1Ii1i1.iIIi1111;

import java.net.Proxy;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class LogUploader extends ApiClient {
    public CopyOnWriteArrayList<String> pendingLogs = new CopyOnWriteArrayList<>();
    public i1I11I1I httpClient = null;
    public boolean initialized = false;
    public String uploadUrl;

    public LogUploader() {
        new Bootstrap();
        uploadUrl = "";
    }

    public static LogUploader obtain() {
        LogUploader uploader = (LogUploader) ApiClient.getInstance(LogUploader.class);
        uploader.initHttpClient();
        return uploader;
    }

    public final void initHttpClient() {
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        this.httpClient = new i1I11I1I();
        i1I11I1I.iIIII11I_2 builder = this.httpClient.iiIIii1I();
        long timeout = (long) 10;
        builder.iIii11ii(timeout, TimeUnit.SECONDS);
        builder.iI1i1I11(timeout, TimeUnit.SECONDS);
        builder.iI1Ii1i1(timeout, TimeUnit.SECONDS);
        builder.iIIi1iII(Proxy.NO_PROXY);
        startWorker();
    }

    public final String getUploadUrl() {
        String str;
        if (TextUtils.isEmpty(this.uploadUrl)) {
            if (!(SdkManager.getInstance().getConfig() == null || TextUtils.isEmpty(SdkManager.getInstance().getConfig().getString(HexDecryptUtils.decrypt(new byte[0], 146), "")))) {
                this.uploadUrl = SdkManager.getInstance().getConfig().getString(Base64DecryptUtils.decrypt(new byte[0], 146), "");
            }
        }
        if (TextUtils.isEmpty(this.uploadUrl)) {
            str = Base64DecryptUtils.decrypt(new byte[0], 98);
        } else {
            str = this.uploadUrl;
        }
        return str;
    }

    // Up to three attempts; stops on HTTP 200 or on the first error.
    public final void uploadWithRetry(String postData) {
        iIIi1111 requestBody;
        int i;
        try {
            requestBody = iIIi1111.ii1iiii1(iI1I11i1.iIii11ii(Base64DecryptUtils.decrypt(new byte[0], 178)), postData.getBytes());
            i = 3;
        } catch (Throwable th) {
            th.printStackTrace();
            return;
        }
        while (true) {
            int retryCount = i;
            i = retryCount - 1;
            if (retryCount <= 0) {
                return;
            }
            int responseCode;
            String string;
            try {
                i11iIiI1.iIIII11I_2 requestBuilder = new i11iIiI1.iIIII11I_2();
                requestBuilder.IiiI1i1(getUploadUrl());
                requestBuilder.ii1i1111(requestBody);
                iII111II execute = this.httpClient.iIiiIiii(requestBuilder.i11IiIii()).execute();
                responseCode = execute.i1iiI();
                execute.iiiiI1iI();
                string = execute.iI1Ii1i1().string();
            } catch (Throwable th) {
                th.printStackTrace();
                return;
            }
            String tag = Base64DecryptUtils.decrypt(new byte[0], 214);
            try {
                Logger2.printDebug(tag, Base64DecryptUtils.decrypt(new byte[0], 17) + string);
                if (responseCode == 200) {
                    return;
                }
            } catch (Throwable th) {
                th.printStackTrace();
                return;
            }
        }
    }

    public void enqueue(String logPayload) {
        this.pendingLogs.add(logPayload);
    }

    public void startWorker() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (true) {
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException iE) {
                        iE.printStackTrace();
                    }
                    if (LogUploader.this.pendingLogs.size() > 0) {
                        String logPayload = LogUploader.this.pendingLogs.remove(0);
                        LogUploader.this.uploadWithRetry(logPayload);
                    }
                }
            }
        }.start();
    }
}

/*
 * Queues log payloads and posts them over HTTP from a background thread. Callers get an instance
 * through obtain, which runs initHttpClient to create the client and start the worker. enqueue
 * appends to pendingLogs, and the worker takes entries oldest first and hands each to
 * uploadWithRetry, which posts it to the address from getUploadUrl. Uploads run one at a time on
 * the worker, so a slow request delays the rest of the queue.
 */
package app.tracking.upload;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.boot.SdkManager;
import app.net.core.Bootstrap;
import app.net.http.ApiClient;
import app.asset.config.Logger2;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.net.Proxy;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class LogUploader extends ApiClient {
    /**
     * Shared by enqueue callers and the worker thread; the copy-on-write list lets appends and
     * removals come from different threads without extra locking.
     */
    public CopyOnWriteArrayList<String> pendingLogs = new CopyOnWriteArrayList<>();
    public OkHttpClient httpClient = null;
    /**
     * Guards initHttpClient so that repeated sequential obtain calls on one instance create one
     * client and start one worker thread.
     */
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
        this.httpClient = new OkHttpClient();
        OkHttpClient.Builder builder = this.httpClient.newBuilder();
        long timeout = 10;
        builder.connectTimeout(timeout, TimeUnit.SECONDS);
        builder.readTimeout(timeout, TimeUnit.SECONDS);
        builder.writeTimeout(timeout, TimeUnit.SECONDS);
        builder.proxy(Proxy.NO_PROXY);
        startWorker();
    }

    public final String getUploadUrl() {
        String str;
        // The configured address is read once and cached in uploadUrl; while the config is missing
        // or empty, the lookup repeats on every call and the fixed fallback below is returned.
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
        RequestBody requestBody;
        int i;
        try {
            requestBody = RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[0], 178)), postData.getBytes());
            // The loop decrements i after reading it, so attempts run with counts 3, 2 and 1, and
            // the loop exits when it reads 0.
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
                Request.Builder requestBuilder = new Request.Builder();
                // The URL is resolved on each attempt, so a config value that appears between
                // attempts is used on the next one.
                requestBuilder.url(getUploadUrl());
                requestBuilder.post(requestBody);
                Response execute = this.httpClient.newCall(requestBuilder.build()).execute();
                responseCode = execute.code();
                execute.message();
                string = execute.body().string();
            } catch (Throwable th) {
                th.printStackTrace();
                return;
            }
            String tag = Base64DecryptUtils.decrypt(new byte[0], 214);
            try {
                Logger2.printDebug(tag, Base64DecryptUtils.decrypt(new byte[0], 17) + string);
                // Any other code, such as 500, falls through to another attempt, while the
                // exceptions caught above end the upload without a retry.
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
                        // Polls every 10 ms, and the loop has no exit, so the thread keeps running
                        // for as long as the process does.
                        Thread.sleep(10L);
                    } catch (InterruptedException iE) {
                        iE.printStackTrace();
                    }
                    if (LogUploader.this.pendingLogs.size() > 0) {
                        // Removing index 0 gives first-in, first-out order; the payload leaves the
                        // queue before the upload, so it is not queued again if every attempt
                        // fails.
                        String logPayload = LogUploader.this.pendingLogs.remove(0);
                        LogUploader.this.uploadWithRetry(logPayload);
                    }
                }
            }
        }.start();
    }
}

/*
 * Uploads stored events for an app in batches on a dedicated background thread. A single instance,
 * created through the holder class, starts a handler thread, and postMessage hands requests to the
 * RetryHandler bound to it. uploadTask repeatedly takes a batch from EventStore, turns it into
 * JSON text, gzips it, AES-encrypts it with the first ConfigManager token and posts it over HTTP.
 * A batch is deleted only after the reply parses with code 0. The loop stops on a failed send, on
 * an empty query, on a failed delete or after the batch marked last.
 */
package com.xiaomi.onetrack.concurrent;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.AesUtils;
import com.xiaomi.onetrack.config.CodecUtils;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.database2.RemoteConfigLoader;
import com.xiaomi.onetrack.network.HttpUtil;
import com.xiaomi.onetrack.util.HostProvider;
import com.xiaomi.gamecenter.sdk.utils.IOUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 调度发送任务
 */
public class UploadManager {
    public static final String logTag = null;
    public static final String configTag = null;
    public static final String uploadTag = null;
    private static final String sessionTag = null;
    private static final String responseTag = null;
    private static final String compressTag = null;
    /**
     * Set in startWorker from the worker thread's looper; while it is null, postMessage logs an
     * error and drops the request.
     */
    private RetryHandler handler;

    private void startWorker() {
        HandlerThread worker =
                new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 64));
        // The thread is started first because getLooper returns null for a thread that is not
        // alive, and the handler needs a live looper.
        worker.start();
        handler = new RetryHandler(worker.getLooper());
    }

    public static UploadManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Synchronized so callers on different threads read the handler and schedule one at a time;
     * what appId and startSession mean is decided by RetryHandler.scheduleMessage.
     */
    public synchronized void postMessage(int appId, boolean startSession) {
        RetryHandler handler = this.handler;
        if (handler != null) {
            handler.scheduleMessage(appId, startSession);
        } else {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 167),
                    HexDecryptUtils.decrypt(new byte[]{}, 7));
        }
    }

    /**
     * Returns true only for code 0, after passing the whole reply object to RemoteConfigLoader.
     * Code -3 asks ConfigManager to fetch config again but still returns false, as does any other
     * code or text that is not valid JSON. A reply with no code field reads as 0 through optInt
     * and counts as success.
     */
    private boolean handleResponse(String response) {
        boolean complete = false;
        try {
            JSONObject object = new JSONObject(response);
            int code = object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 27));
            if (code == 0) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 185),
                        Base64DecryptUtils.decrypt(new byte[]{}, 109));
                RemoteConfigLoader.postResponse(object);
                complete = true;
            } else if (code == -3) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 253),
                        HexDecryptUtils.decrypt(new byte[]{}, 224));
                ConfigManager.getInstance().fetchConfig();
            } else {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 171),
                        Base64DecryptUtils.decrypt(new byte[]{}, 17)
                                + code);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 187),
                    HexDecryptUtils.decrypt(new byte[]{}, 104), e);
        }
        return complete;
    }

    /**
     * Returns false only when a send fails, leaving that batch in the store. Returns true when no
     * batch is left, after the batch flagged last, or when a sent batch deletes zero rows, which
     * ends the loop at once.
     */
    public boolean uploadTask(int appId) {
        QueryResult result;
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 140),
                Base64DecryptUtils.decrypt(new byte[]{}, 95));
        do {
            result = EventStore.getInstance().queryBatch(appId);
            if (result == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 20),
                        Base64DecryptUtils.decrypt(new byte[]{},
                                15)
                                + appId);
                return true;
            }

            // The ids are held so that only the rows just sent are deleted after a successful
            // send.
            final ArrayList<Long> uploadIds = result.ids;
            boolean success = sendPayload(result.events);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 161),
                    Base64DecryptUtils.decrypt(new byte[]{},
                            250)
                            + success);
            if (!success) return false;

            int deleteCount = EventStore.getInstance().deleteByIds(uploadIds);
            if (deleteCount == 0) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{},
                        186),
                        HexDecryptUtils.decrypt(new byte[]{}, 1),
                        new Throwable());
                return true;
            }

        } while (!result.lastBatch);

        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 156),
                HexDecryptUtils.decrypt(new byte[]{},
                        184)
                        + appId);
        return true;
    }
    /**
     * Success needs a non-empty reply that handleResponse accepts; any exception during encoding,
     * encryption or sending is logged and gives false.
     */
    private boolean sendPayload(JSONArray events) {
        boolean flag = false;
        try {
            String url = HostProvider.getInstance().getUrl();
            String payload = events.toString();
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 98),
                    HexDecryptUtils.decrypt(new byte[]{}, 247) + payload);
            // Compression comes before encryption, because encrypted bytes no longer compress; the
            // next log compares the JSON's character count with the encrypted byte count.
            byte[] zipped = encryptPayload(gzipCompress(payload));
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 121),
                    HexDecryptUtils.decrypt(new byte[]{},
                            190) + payload.length() + HexDecryptUtils.decrypt(new byte[]{}, 53) + zipped.length);
            String response = HttpUtil.sendBytes(url, zipped);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 36),
                    Base64DecryptUtils.decrypt(new byte[]{},
                            230) + response);
            return (!TextUtils.isEmpty(response)) && handleResponse(response);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 221),
                    HexDecryptUtils.decrypt(new byte[]{}, 102), e);
            return flag;
        }
    }

    /**
     * Returns null when encoding or compression throws; encryptPayload logs that case and passes
     * the null on.
     */
    private static byte[] gzipCompress(String payload) {
        byte[] bytes = null;
        ByteArrayOutputStream baos = null;
        GZIPOutputStream gzipStream = null;

        try {
            // The buffer starts at the uncompressed byte length so it seldom has to grow.
            baos = new ByteArrayOutputStream(payload.getBytes(Base64DecryptUtils.decrypt(new byte[]{},
                    153)).length);
            gzipStream = new GZIPOutputStream(baos);
            gzipStream.write(payload.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 165)));
            // must be BEFORE toByteArray();
            gzipStream.finish();
            bytes = baos.toByteArray();
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 59),
                    Base64DecryptUtils.decrypt(new byte[]{}, 162)
                            + e.toString());
        } finally {
            // Closing a ByteArrayOutputStream has no effect in Java, and the gzip stream is
            // already finished, so these closes only release the gzip deflater.
            IOUtils.closeQuietly(baos);
            IOUtils.closeQuietly(gzipStream);
        }

        return bytes;
    }

    /**
     * 加密
     */
    private byte[] encryptPayload(byte[] bytes) {
        // Null input from a failed compression is logged and returned as null instead of being
        // encrypted.
        if (bytes == null) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 239),
                    HexDecryptUtils.decrypt(new byte[]{}, 158));
            return null;
        }
        // The AES key is decoded from the first token; an empty token array would throw here, and
        // sendPayload catches that as a failed send.
        ConfigManager manager = ConfigManager.getInstance();
        // 加密数据
        return AesUtils.aesEncrypt(bytes, CodecUtils.decodeKey(manager.getTokens()[0]));
    }
    /**
     * Private so the holder's field is the one instance, and building it starts the worker thread.
     */
    private UploadManager() {
        startWorker();
    }
    /**
     * Its class is initialized on the first getInstance call, so the instance and its thread are
     * created once, lazily, under the JVM's class-initialization locking.
     */
    public static class InstanceHolder {
        private final static UploadManager INSTANCE = new UploadManager();

        private InstanceHolder() {}

        public static UploadManager getInstance() {
            return INSTANCE;
        }
    }

}

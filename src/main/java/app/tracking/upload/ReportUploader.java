/*
 * Sends signed reports to a server over HTTP GET and reads back settings from the JSON reply.
 * sendReport and post both build a parameter map from values supplied by az, a timestamp and a
 * session id kept in KvStore. signParams adds a digest of the sorted parameters, and the map is
 * then turned into JSON, encoded by ByteStringCodec and appended to a base URL. sendReport runs on
 * its own thread and hands the reply to the shared ConfigCallback, which must be set through
 * setConfigCallback first. post returns a ReportResult; requestAsync runs it through TaskExecutor
 * and passes the result to a ResultCallback.
 */
package app.tracking.upload;

import android.text.TextUtils;

import app.asset.config.ByteStringCodec;
import app.asset.config.Logger2;
import app.asset.config.DigestUtils;
import app.asset.config.KvStore;
import app.net.http.ApiClient;
import app.net.http.HttpResponse;
import app.task.core.TaskExecutor;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUploader {

    /**
     * Static and shared by every caller; sendReport reads it through getConfigCallback only after
     * a successful, non-empty reply.
     */
    public static ConfigCallback clb;

    public static void setConfigCallback(ConfigCallback clb) {
        ReportUploader.clb = clb;
    }

    /**
     * Runs fetch as a task on TaskExecutor. If the reply cannot be parsed as JSON, the exception
     * is printed and the callback receives null rather than a ReportResult.
     */
    public static void requestAsync(final String str,
                                    final ResultCallback callback) {

        TaskExecutor.getInstance().executeNow(new Runnable() {
            @Override
            public void run() {

                ReportResult info = null;

                try {
                    info = ReportUploader.fetch(str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                callback.onResult(info);


            }
        });
    }

    /**
     * Does nothing for an empty string. Otherwise it starts a new thread for each call, so the
     * caller never waits on the network.
     */
    public static void sendReport(final String data) {
        if (data.length() > 0) {

            new Thread() {
                public void run() {
                    try {

                        String url = az.KBtVkePN(HexDecryptUtils.decrypt(new byte[]{}, 215),
                                HexDecryptUtils.decrypt(new byte[]{}, 82));

                        HashMap<String, String> map = new HashMap<String, String>();


                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 228),
                                az.RvkEPgmy());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 172), az.NRFNBfulBspzEI());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 124),
                                az.dDTfywWWZwFngbiuSuWZ());
                        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 111),
                                String.valueOf(System.currentTimeMillis()));
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 41), data);

                        // An empty value in KvStore means no session yet. A new id from az is then
                        // sent under one key, while a stored id goes under another key.
                        String sessionId = KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 246), "");
                        if (TextUtils.isEmpty(sessionId)) {
                            sessionId = az.OXMiVETKxvAp();
                            map.put(HexDecryptUtils.decrypt(new byte[]{}, 116), sessionId);
                        } else {
                            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 186), sessionId);
                        }

                        // Signing must happen after every other parameter is in the map, because
                        // signParams covers only what is present at that moment.
                        signParams(map);
                        // Copies the signature that signParams just stored, upper-cased, under a
                        // further key. This runs after signing, so the copy is not part of the
                        // digest.
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 80),
                                map.get(HexDecryptUtils.decrypt(new byte[]{}, 185)).toUpperCase());

                        // json format.
                        String jsonDataString = ReportUploader.toJson(map);
                        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 243),
                                Base64DecryptUtils.decrypt(new byte[]{}, 58) + jsonDataString);

                        // The JSON is encoded before it is appended to the URL, so it travels in
                        // the query of the GET request.
                        jsonDataString = ByteStringCodec.encode(jsonDataString);

                        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 49),Base64DecryptUtils.decrypt(new byte[]{}, 79)
                                + jsonDataString);
                        url = url + jsonDataString;
                        Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 228) + url);

                        //get.
                        ApiClient http = new ApiClient();
                        HttpResponse response = http.get(url);


                        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 253),HexDecryptUtils.decrypt(new byte[]{}, 10)
                                + response.toString());

                        // Any status other than 200 ends the thread silently, and no callback is
                        // made.
                        if (response.getCode() != 200) {
                            return;
                        }

                        String result = response.getText();

                        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 35),HexDecryptUtils.decrypt(new byte[]{}, 195) + result);
                        if (result.length() > 0) {
                            JSONObject obj = new JSONObject(result);

                            // These defaults are used for any setting the reply leaves out. The
                            // has check and the getString call use separately decrypted keys.
                            String noticeExpression = Base64DecryptUtils.decrypt(new byte[]{}, 1);
                            String downloadUrl = HexDecryptUtils.decrypt(new byte[]{}, 124);
                            String mode = Base64DecryptUtils.decrypt(new byte[]{}, 199);

                            if (obj.has(Base64DecryptUtils.decrypt(new byte[]{}, 180))) {
                                noticeExpression = obj.getString(Base64DecryptUtils.decrypt(new byte[]{}, 192));
                            }

                            if (obj.has(Base64DecryptUtils.decrypt(new byte[]{}, 216))) {
                                downloadUrl = obj.getString(Base64DecryptUtils.decrypt(new byte[]{}, 197));
                            }

                            if (obj.has(HexDecryptUtils.decrypt(new byte[]{}, 123))) {
                                mode = obj.getString(HexDecryptUtils.decrypt(new byte[]{}, 9));
                            }

                            // Passes mode, notice expression and download URL, in that order, to
                            // the callback's parameters enabled, noticeExpression and url.
                            ReportUploader.getConfigCallback().onConfig(mode, noticeExpression, downloadUrl);

                        }

                    } catch (JSONException e) {

                        e.printStackTrace();

                    }
                }
            }.start();
        }
    }

    /**
     * Adds a signature to the map in place. Entries are copied into a TreeMap so they are read in
     * ascending key order, whatever order the HashMap holds them in. For example, {b=2, a=1, c=""}
     * yields the text for a and then b, and c is dropped because its value is empty. One key is
     * also excluded by name. Each included pair is written as key, separator, value and
     * terminator, and a suffix from az.iBDexL() is appended before the digest is taken.
     */
    public static void signParams(HashMap<String, String> map) {
        TreeMap<String, String> treeArgs = new TreeMap<String, String>(map);

        StringBuffer buffer = new StringBuffer();
        Iterator<Entry<String, String>> iter = treeArgs.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<String, String> entry = iter.next();
            if (entry.getValue() != null && entry.getValue().length() > 0) {

                if (!HexDecryptUtils.decrypt(new byte[]{}, 57).equals(entry.getKey())) {
                    buffer.append(entry.getKey())
                            .append(Base64DecryptUtils.decrypt(new byte[]{}, 161))
                            .append(entry.getValue())
                            .append(Base64DecryptUtils.decrypt(new byte[]{}, 246));
                }

            }
        }



        buffer.append(HexDecryptUtils.decrypt(new byte[]{}, 132)).append(az.iBDexL());
        // The digest is hex text, which the callers later copy in upper case.
        String sign = DigestUtils.digestHex(buffer.toString());

        map.put(HexDecryptUtils.decrypt(new byte[]{}, 56), sign);


    }


    /**
     * Serializes the map as one flat JSON object with org.json.
     */
    public static String toJson(Map<String, ?> map) {
        JSONObject json = new JSONObject(map);
        return json.toString();
    }

    public static ConfigCallback getConfigCallback() {
        return clb;
    }

    public interface ConfigCallback {

        void onConfig(String enabled, String noticeExpression, String url);
    }

    public interface ResultCallback {
        void onResult(ReportResult result);
    }

    /**
     * Only forwards to post; any JSONException from parsing the reply is passed on to the caller.
     */
    public static ReportResult fetch(
            final String str)
            throws JSONException {

        ReportResult info = ReportUploader.post(str);

        return info;


    }


    /**
     * Always returns true and reads no state.
     */
    public static boolean isEnabled() {
        return true;
    }


    /**
     * Builds and signs its parameters in the same order as sendReport but runs on the caller's
     * thread. It is the blocking path behind fetch and requestAsync.
     */
    public static ReportResult post(final String str) throws JSONException {
        ReportResult info = new ReportResult();

        String baseUrl = az.KBtVkePN(Base64DecryptUtils.decrypt(new byte[]{}, 253),Base64DecryptUtils.decrypt(new byte[]{}, 41));
        HashMap<String, String> params = new HashMap<String, String>();

        String appKey = az.RvkEPgmy();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 186), appKey);
        String channelId = az.NRFNBfulBspzEI();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 72), channelId);
        String deviceId = az.dDTfywWWZwFngbiuSuWZ();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 111), deviceId);
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 143), timestamp);

        params.put(HexDecryptUtils.decrypt(new byte[]{}, 238), str);


        String sessionId = KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 248), "");
        // If no session id is stored, a new one is made by az and sent, but it is not written back
        // to KvStore here.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = az.OXMiVETKxvAp();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 188), sessionId);
        } else {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 220), sessionId);
        }

        signParams(params);

        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 214),
                params.get(HexDecryptUtils.decrypt(new byte[]{}, 62)).toUpperCase());

        // json format.
        String jsonDataString = toJson(params);

        // log.
        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 160),
                Base64DecryptUtils.decrypt(new byte[]{}, 154) + jsonDataString);
        jsonDataString = ByteStringCodec.encode(jsonDataString);

        // log.
        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 80),
                HexDecryptUtils.decrypt(new byte[]{}, 9) + jsonDataString);

        baseUrl = baseUrl + jsonDataString;
        // log.
        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 136),
                Base64DecryptUtils.decrypt(new byte[]{}, 158) + baseUrl);

        ApiClient http = new ApiClient();
        HttpResponse response = http.get(baseUrl);

        // log.
        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 125),
                HexDecryptUtils.decrypt(new byte[]{}, 189) + response.toString());

        // For a status other than 200 or an empty body, the returned ReportResult keeps its
        // defaults: appKey and sessionId null, and endpoint at its initial value.
        if (response.getCode() == 200) {
            //获取服务器响应JSON
            String result = response.getText();
            Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 2),
                    Base64DecryptUtils.decrypt(new byte[]{}, 130) + result);

            if (result.length() > 0) {
                // A body that is not valid JSON throws JSONException out of post.
                JSONObject obj = new JSONObject(result);


                if (obj.has(HexDecryptUtils.decrypt(new byte[]{}, 22))) {
                    info.sessionId = obj.getString(HexDecryptUtils.decrypt(new byte[]{}, 210));
                }

                if (obj.has(HexDecryptUtils.decrypt(new byte[]{}, 46))) {
                    info.appKey = obj.getString(HexDecryptUtils.decrypt(new byte[]{}, 34));
                }

                if (obj.has(Base64DecryptUtils.decrypt(new byte[]{}, 106))) {
                    info.endpoint = obj.getString(HexDecryptUtils.decrypt(new byte[]{}, 106));
                }

            }
        }

        return info;
    }


    /**
     * Holds the fields read from the reply to post. A field whose key is missing from the reply
     * keeps its initial value.
     */
    public static class ReportResult {

        public String appKey;
        public String sessionId;
        /**
         * Starts with a fixed default, so callers get an endpoint even when the server sends none.
         */
        public String endpoint = HexDecryptUtils.decrypt(new byte[]{}, 217);

    }

}

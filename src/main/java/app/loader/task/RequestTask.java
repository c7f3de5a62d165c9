/*
 * Builds and runs one POST request that asks a server for a ResourceInfo for a single CacheRecord,
 * and reports the outcome through AnalyticsReporter. load stores the context, record and start
 * time in public fields, then createLoader hands off to requestWithoutExtras from BaseAdRequest.
 * buildRequest, parseBody and onResponse are overrides that read those same fields, so load must
 * run before any of them. The request body is one JSON object combining device, system, app, SDK,
 * record and report data, and parseBody can switch AnalyticsReporter on or off from the response
 * extras.
 */
package app.loader.task;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.ad.sdk.core.module.loader.model.CacheRecord;
import app.ad.sdk.core.module.loader.model.ResourceInfo;
import app.ad.net.request.BaseAdRequest;
import app.ad.net.request.HttpResponse;
import app.ad.net.request.Result;
import app.ad.util.AppContext;
import app.ad.util.Logger2;
import app.ads.broadcast.AnalyticsReporter;
import app.ads.report2.ReportDataBuilder;
import app.device.report.DeviceInfoJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestTask extends BaseAdRequest<ResourceInfo> {

    /**
     * These three fields are set by load and read by the overrides; until load runs they are null
     * or zero, and code that reads taskInfo.key would then throw NullPointerException.
     */
    public Context context;
    public CacheRecord taskInfo;
    public long startTime;

    public RequestTask(String baseUrl) {
        super(baseUrl);
    }


    /**
     * 获取请求的APINAME
     */
    @Override
    public String getApiName() {
        return HexDecryptUtils.decrypt(new byte[]{}, 49);
    }

    @Override
    public ResourceInfo parseBody(String body) {
        try {
            ResourceInfo result = ResourceInfo.parse(body);
            if (result.isSuccess() && result.getExtras() != null) {
                // The flag defaults to true when its key is absent, so a successful response
                // without it turns reporting on; a failed result or a response without extras
                // leaves the reporter unchanged.
                AnalyticsReporter.setEnabled(result.getExtras().optBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 16), true));
            }
            return result;
        } catch (Exception ex) {
            //各种异常
            Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 4), ex);
            AnalyticsReporter.trackEvent(taskInfo.key, Base64DecryptUtils.decrypt(new byte[]{}, 219), HexDecryptUtils.decrypt(new byte[]{}, 205), startTime, ex.getMessage());
            // Returning null instead of rethrowing lets the caller treat a malformed body as a
            // missing result, while the parse failure is still tracked with the message and
            // startTime.
            return null;
        }

    }

    /**
     * 表单模式构造字段
     */
    @Override
    public HttpRequest buildRequest() {
        HttpRequest request = HttpRequest.a(baseUrl);
        request.a(HttpRequest.Method.POST);
        try {
            JSONObject params = new JSONObject();
            // The sections are built in this order, and buildInfoArray and ReportDataBuilder both
            // read taskInfo, so taskInfo must already be set.
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 186), buildCommonParams());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 121), DeviceInfoJson.buildSystemInfo(context));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 161), DeviceInfoJson.buildAppInfo(context));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 244), buildInfoArray());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 56), buildSdkInfo());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 16), ReportDataBuilder.buildReport(context, taskInfo.path));
            // The whole JSON object travels as one form field's string value, next to the record
            // key and the text "2.1" from String.valueOf(2.1).
            request.b(Base64DecryptUtils.decrypt(new byte[]{}, 223), params.toString());
            request.b(HexDecryptUtils.decrypt(new byte[]{}, 234), taskInfo.key);
            request.b(Base64DecryptUtils.decrypt(new byte[]{}, 37), String.valueOf(2.1));
            request.a(HexDecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 189));
            if (AppContext.isLandingPageDebug()) {
                Logger2.logDebugObjects(HexDecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 145), params.toString());
                Logger2.logDebugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 195), request.toString());
            }

        } catch (Exception e) {
            //各种异常
            Logger2.logErrorThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 220), e);
        }
        // An exception while building is only logged; the request is still returned with whatever
        // fields were added before it.
        return request;
    }

    public final JSONObject buildCommonParams() throws JSONException {
        JSONObject object = DeviceInfoJson.buildDeviceInfo(context);
        object.put(Base64DecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 243));
        return object;
    }


    @Override
    public void onResponse(HttpResponse response, long responseTime) {
        super.onResponse(response, responseTime);
        // A null response skips the failure report; only a non-null, unsuccessful response is
        // tracked, and its status code is appended to the label text.
        if (response != null && !response.isSuccessful()) {
            //请求认定失败
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 158));
            AnalyticsReporter.trackEvent(taskInfo.key, Base64DecryptUtils.decrypt(new byte[]{}, 211), Base64DecryptUtils.decrypt(new byte[]{}, 116), responseTime, Base64DecryptUtils.decrypt(new byte[]{}, 207) + response.getStatusCode());
        }
    }

    /**
     * 获取SDK信息
     */
    public final JSONObject buildSdkInfo() {
        JSONObject sdkInfo = new JSONObject();
        try {
            sdkInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 114));
        } catch (Exception e) {
            //忽略异常数据
        }
        return sdkInfo;
    }

    public final JSONArray buildInfoArray() {
        JSONArray array = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            // The array holds a single entry with the record's key and version.
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 212), taskInfo.key);
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 33), taskInfo.version);
            array.put(object);
        } catch (Exception e) {
            Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 98), e);
        }
        return array;
    }

    /**
     * 执行调用
     */
    public Result<ResourceInfo> load(Context context, CacheRecord taskInfo) {
        this.context = context;
        this.taskInfo = taskInfo;
        // The same startTime is passed to parseBody's failure event and to the final outcome event
        // below.
        this.startTime = System.currentTimeMillis();
        Result<ResourceInfo> result = createLoader();
        // A null result is returned without any event.
        if (result != null) {
            String eventKey = this.taskInfo.key;
            long startTime = this.startTime;
            String eventCategory;
            String eventAction;
            String eventLabel;
            // Three outcomes are reported: success with an empty label; a body whose code is
            // nonzero, using that code as the label, so code 3 gives label "3"; and otherwise the
            // name of the result's error enum.
            if (result.isSuccessful()) {
                eventLabel = "";
                eventCategory = Base64DecryptUtils.decrypt(new byte[]{}, 89);
                eventAction = HexDecryptUtils.decrypt(new byte[]{}, 243);
            } else if (result.getData() != null && result.getData().getCode() != 0) {
                eventCategory = HexDecryptUtils.decrypt(new byte[]{}, 139);
                eventAction = HexDecryptUtils.decrypt(new byte[]{}, 148);
                eventLabel = result.getData().getCode() + "";
            } else {
                eventCategory = Base64DecryptUtils.decrypt(new byte[]{}, 252);
                eventAction = HexDecryptUtils.decrypt(new byte[]{}, 89);
                eventLabel = result.getError().name();
            }
            AnalyticsReporter.trackEvent(eventKey, eventCategory, eventAction, startTime, eventLabel);
        }
        return result;
    }

    public Result<ResourceInfo> createLoader() {
        return requestWithoutExtras(context, HexDecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 182));
    }

}

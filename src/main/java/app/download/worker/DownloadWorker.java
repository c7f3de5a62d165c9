/*
 * Downloads a file over HTTP as a WorkManager job, resuming from the bytes already on disk.
 * startWork reads the job settings from the input data and passes them to downloadFile.
 * downloadFile measures any existing file, sends the request with that length in a header and, on
 * a 206 response, writes the body from that offset. Start, progress, completion and failure are
 * posted as WorkEvents on the default EventBus and, when enabled, shown as notification updates.
 * The future from startWork is resolved through a wrapper callback, and onStopped cancels the call
 * held in downloadCall.
 */
package app.download.worker;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.common.util.concurrent.ListenableFuture;

import http.HttpRequest2;
import http.HttpClient;
import http.HttpResponse;
import http.HttpCall;
import http.HttpResponseBody;
import http.HttpCallback;

import app.asset.config.Logger2;
import app.asset.config.PreferenceHelper;
import app.asset.config.FileOpenUtils;
import app.core.utils.support.notification.NotificationHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

import org.greenrobot.eventbus.EventBus;

import support.concurrent.futures.FutureAdapter;

public class DownloadWorker extends ListenableWorker {
    public HttpClient client;
    public HttpCall downloadCall;
    /**
     * Opened in downloadFile when the target already exists, otherwise in onResponse; the finally
     * block after the body is read closes it.
     */
    public RandomAccessFile outputFile;
    /**
     * Highest percentage reported so far; it starts at 0 and only rises, so each percent is
     * reported at most once per worker instance.
     */
    public int progress;                 // 下载进度
    /**
     * Bytes already in the target file; used both in the request header and as the write offset.
     */
    public long existingLength;

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStopped() {
        super.onStopped();
        Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 102));
        // downloadCall is still null if the stop arrives before downloadFile has created the call.
        if (null != downloadCall) {
            downloadCall.cancel();
        }
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        // The completer is settled only through the wrapper callback below: success on onResponse,
        // the exception on onFailure.
        return FutureAdapter.getFuture(completer -> {
            HttpCallback callback = new HttpCallback() {
                @Override
                public void onFailure(HttpCall call, IOException e) {
                    completer.setException(e);
                }

                @Override
                public void onResponse(HttpCall call, HttpResponse response) {
                    completer.set(Result.success());
                }
            };
            // Missing keys fall back to notifications off, icon and pending code 1, id -1 and file
            // opening on; missing strings come back as null.
            Data dataInput = getInputData();
            String url = dataInput.getString(Base64DecryptUtils.decrypt(new byte[]{}, 53));
            String folderPath = dataInput.getString(HexDecryptUtils.decrypt(new byte[]{}, 152));
            boolean showNotification = dataInput.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 211), false);
            int notificationIcon = dataInput.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 179), 1);
            int pendingCode = dataInput.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 47), 1);
            long downloadId = dataInput.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 67), -1L);
            boolean openFile = dataInput.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 24), true);
            String workTag = dataInput.getString(HexDecryptUtils.decrypt(new byte[]{}, 247));
            String fileName = dataInput.getString(Base64DecryptUtils.decrypt(new byte[]{}, 212));
            downloadFile(url, folderPath, downloadId, workTag,
                    fileName, showNotification,
                    openFile, notificationIcon, pendingCode, callback);
            return callback;
        });
    }

    public void downloadFile(final String downUrl, String saveFolder, final long downloadId,
                             String workTag, String fileName,
                             boolean showNotification, boolean openFile, int notificationIcon,
                             int pendingCode, final HttpCallback callback) {
        // The target path is the folder string joined directly to a fixed suffix, with no
        // separator added here.
        File file = new File(saveFolder + HexDecryptUtils.decrypt(new byte[]{}, 145));
        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 6),
                Base64DecryptUtils.decrypt(new byte[]{}, 128) + file.getPath());
        // 断点下载起点
        if (file.exists() && !file.isDirectory()) {        // 如果文件已存在，那么继续下载，不重新下载
            // Keeping the file open here lets onResponse reuse it and seek to its end instead of
            // reopening it.
            try {
                outputFile = new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[]{}, 93));
                existingLength = outputFile.length();
            } catch (FileNotFoundException e) {
                callback.onFailure(null, e);
            } catch (IOException e) {
                callback.onFailure(null, e);
            }
        } else {
            existingLength = 0;
        }
        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 44),
                Base64DecryptUtils.decrypt(new byte[]{}, 161) + existingLength);
        // 开始Http请求
        client = new HttpClient();
        HttpRequest2.HttpRequestBuilder httpRequestBuilder = new HttpRequest2.HttpRequestBuilder();
        httpRequestBuilder.url(downUrl);
        // The header value puts existingLength between two fixed strings, so the request carries
        // the resume offset.
        httpRequestBuilder.header(HexDecryptUtils.decrypt(new byte[]{}, 79),
                Base64DecryptUtils.decrypt(new byte[]{}, 109) + existingLength
                        + HexDecryptUtils.decrypt(new byte[]{}, 158));
        HttpRequest2 request2 = httpRequestBuilder.build();
        downloadCall = client.newCall(request2);
        // enqueue returns at once; the result arrives later in this callback, which posts events
        // and then forwards to the startWork callback.
        downloadCall.enqueue(new HttpCallback() {

            @Override
            public void onFailure(HttpCall call, IOException e) {
                // Event code 3 is posted on every failure path, with the download id and the error
                // message.
                postEvent(new WorkEvent(downloadId, 3, (int) downloadId, e.getMessage()));
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(HttpCall call, HttpResponse response) {
                int responseCode = response.code();
                Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 128),
                        HexDecryptUtils.decrypt(new byte[]{}, 124) + responseCode);
                // Only 206 Partial Content is accepted; any other status, including 200, is turned
                // into an IOException carrying the response message.
                if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    long total;
                    try {
                        long contentLength = response.body().contentLength();
                        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 35),
                                Base64DecryptUtils.decrypt(new byte[]{}, 2) + contentLength);
                        // 通知下载开始
                        recordResult(showNotification, workTag, fileName, notificationIcon,
                                pendingCode, downUrl);
                        postEvent(new WorkEvent(downloadId, 0, 0,
                                (int) (((float) contentLength / (float) contentLength) * 100)));
                        is = response.body().byteStream();
                        if (null == outputFile) {
                            outputFile = new RandomAccessFile(file, HexDecryptUtils.decrypt(new byte[]{}, 129));
                        }
                        // 断点下载从已有长度处开始写入，并不是从0开始写入
                        long sum = existingLength;
                        // Progress is measured against the whole file: 1000 bytes on disk plus a
                        // 3000-byte body gives a total of 4000, and after 1000 more bytes sum is
                        // 2000, so progress is 50.
                        total = contentLength + sum;
                        // Moving the pointer to the existing length makes new bytes follow the old
                        // ones instead of overwriting them.
                        outputFile.seek(sum);
                        while ((len = is.read(buf)) != -1) {
                            sum += len;
                            outputFile.write(buf, 0, len);
                            final int progress = (int) (((float) sum / (float) total) * 100);
                            // 下载中更新进度条
                            if (progress > DownloadWorker.this.progress) {
                                // Updating the field before reporting means later chunks with the
                                // same percent are skipped, so notifications and events fire only
                                // on each rise.
                                DownloadWorker.this.progress = progress;
                                long currentPointer = outputFile.getFilePointer();
                                Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 52),
                                        HexDecryptUtils.decrypt(new byte[]{}, 136) + progress);
                                Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 179),
                                        HexDecryptUtils.decrypt(new byte[]{}, 181) + currentPointer);
                                recordProgress(progress, downUrl, showNotification);
                                // Event code 1 carries the new percent and the file position
                                // reached.
                                postEvent(new WorkEvent(downloadId, 1, progress, currentPointer));
                            }
                        }
                        // 下载完成
                        handleCompletedFile(file.getPath(), downUrl, showNotification, openFile);
                        // Event code 2 is posted with the saved path only after the notification,
                        // preference and file-opening steps have run.
                        postEvent(new WorkEvent(downloadId, 2, file.getPath()));
                        callback.onResponse(call, response);
                    } catch (IOException e) {
                        postEvent(new WorkEvent(downloadId, 3, (int) downloadId, e.getMessage()));
                        callback.onFailure(call, e);
                    } finally {
                        // Closing errors are swallowed so they do not replace the outcome already
                        // sent to the callback.
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (outputFile != null) {
                                outputFile.close();
                            }
                        } catch (IOException e) {
                        }
                    }
                } else {
                    HttpResponseBody body = response.body();
                    if (body != null) {
                        Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 208),
                                Base64DecryptUtils.decrypt(new byte[]{}, 33) + body.toString());
                    }
                    // No body is read on this path; the status message becomes the failure text.
                    IOException ex = new IOException(response.message());
                    postEvent(new WorkEvent(downloadId, 3, (int) downloadId, ex.getMessage()));
                    callback.onFailure(call, ex);
                }
            }
        });
    }

    /**
     * 下载完成后关闭通知，打开已下载文件
     */
    public final void handleCompletedFile(String filePath, String url, boolean showNotification,
                                          boolean openFile) {
        // Completes the notification when enabled, stores the URL and path through
        // PreferenceHelper under a fixed key, then opens the file if asked.
        File apkFile = new File(filePath);
        if (showNotification) {
            NotificationHelper.getInstance(getApplicationContext()).completeDownload(apkFile, url);
        }
        PreferenceHelper.putString3(Base64DecryptUtils.decrypt(new byte[]{}, 194), url, filePath);
        if (openFile) {
            FileOpenUtils.openFile(getApplicationContext(), apkFile);
        }
    }

    /**
     * Forwards the percent to the notification only when notifications are on; events are posted
     * separately by the caller.
     */
    public final void recordProgress(int progress, String url, boolean showNotification) {
        if (showNotification) {
            NotificationHelper.getInstance(getApplicationContext()).updateProgress(progress, url);
        }
    }

    /**
     * Called with the work tag as title and the file name as content once a 206 response has
     * arrived.
     */
    public final void recordResult(boolean showNotification, String title, String content,
                                   int icon, int pendingCode, String url) {
        if (showNotification) {
            NotificationHelper.getInstance(getApplicationContext())
                    .showNotification(title, content, url, icon, pendingCode);
        }
    }

    /**
     * Posts on the default EventBus, so any registered subscriber receives every WorkEvent this
     * worker sends.
     */
    public void postEvent(WorkEvent t) {
        EventBus.getDefault().post(t);
    }
}

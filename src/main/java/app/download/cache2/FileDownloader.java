/*
 * Downloads URLs on a pool of four threads, writes each response body to a given file path, and
 * reports the result through the listener inherited from DownloadBase. The pendingUrls set is
 * shared between download() and the worker tasks. A URL is added before its task is submitted and
 * removed when the request fails or the body copy ends, so a second request for a URL still in
 * flight is dropped without a callback. Requests that fail the Wi-Fi or empty-path check are
 * reported at once as failures with code -1.
 */
package app.download.cache2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.ad.net.request.HttpClient;
import app.ad.net.request.HttpResponse;
import app.ad.util.Logger2;
import app.ad.util.TimeUtils;
import com.xiaomi.gamecenter.sdk.utils.IOUtils;
import app.net.util.NetUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * FileDownloader 类用于处理文件的异步下载功能。
 */
public class FileDownloader extends DownloadBase {
    /**
     * Only the application context is kept, so this long-lived downloader holds no Activity
     * reference for its Wi-Fi checks.
     */
    public Context appContext; // 应用上下文，用于检查网络状态
    // 传给 HTTP 请求的时长：3 分钟（以毫秒为单位）
    public static final int MAX_RETRY_COUNT = TimeUtils.MINUTE_MILLIS * 3;

    /**
     * Synchronized because download() runs on the caller's thread while tasks remove entries from
     * pool threads.
     */
    public Set<String> pendingUrls = Collections.synchronizedSet(new HashSet<String>());
    /**
     * At most four downloads run at a time; further tasks wait in the pool's queue.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(4);

    /**
     * 构造函数，初始化 FileDownloader。
     *
     * @param context 应用上下文，通常是应用的 Application 或 Activity 上下文
     */
    public FileDownloader(Context context) {
        // The context must be non-null, or this throws before any field is usable.
        appContext = context.getApplicationContext();
    }

    /**
     * 异步下载文件。
     *
     * @param url          下载文件的 URL
     * @param filePath     目标文件路径，将文件保存到此路径
     * @param allowLoadUrl 下载成功时回传给监听器的标志
     * @param onlyWifi     是否仅在 Wi-Fi 环境下下载资源
     */
    @Override
    public void download(String url, String filePath, boolean allowLoadUrl, boolean onlyWifi) {
        // All three conditions must hold. For example, onlyWifi true on mobile data, or an empty
        // filePath, falls to the else branch.
        if (!pendingUrls.contains(url) && (!onlyWifi || NetUtils.isWifi(appContext)) && !TextUtils.isEmpty(filePath)) {
            pendingUrls.add(url);
            // 提交下载任务到线程池
            executor.execute(new DownloadTask(url, filePath, allowLoadUrl));
        } else if (!pendingUrls.contains(url)) {
            // A URL that is already pending gets no callback here; its running task reports the
            // outcome instead.
            notifyDownloadFailed(url, -1);
        }
    }

    /**
     * 下载任务的内部类，实现 Runnable 接口以便在线程池中执行。
     */
    public class DownloadTask implements Runnable {
        public String url;          // 下载文件的 URL
        public String filePath;     // 目标文件路径
        public boolean allowLoadUrl; // 下载成功时回传的标志

        /**
         * 构造函数，初始化下载任务。
         *
         * @param url          下载文件的 URL
         * @param filePath     目标文件路径
         * @param allowLoadUrl 下载成功时回传的标志
         */
        public DownloadTask(String url, String filePath, boolean allowLoadUrl) {
            this.url = url;
            this.filePath = filePath;
            this.allowLoadUrl = allowLoadUrl;
        }

        /**
         * 下载任务的执行逻辑。
         */
        @Override
        public void run() {
            // 执行 HTTP 请求以下载文件
            HttpResponse response = new HttpClient().doRequest(HttpRequest.a(url), MAX_RETRY_COUNT);

            // 检查 HTTP 响应是否成功
            if (response == null || !response.isSuccessful()) {
                // 根据错误类型生成错误信息并记录
                if (response == null) {
                    // A null response means the request gave nothing back; it is logged, then
                    // removed and reported as failed below.
                    Logger2.logError(
                            Base64DecryptUtils.decrypt(new byte[]{}, 83),
                            HexDecryptUtils.decrypt(new byte[]{}, 6)
                    );
                } else {
                    String errorMessage;
                    String logType;
                    // The log text differs depending on whether the response carries a message;
                    // both forms include the status code and URL.
                    if (TextUtils.isEmpty(response.getMessage())) {
                        logType = Base64DecryptUtils.decrypt(new byte[]{}, 104);
                        errorMessage = Base64DecryptUtils.decrypt(new byte[]{}, 111) + response.getStatusCode()
                                + HexDecryptUtils.decrypt(new byte[]{}, 59) + url;
                    } else {
                        logType = Base64DecryptUtils.decrypt(new byte[]{}, 117);
                        errorMessage = HexDecryptUtils.decrypt(new byte[]{}, 95) + response.getStatusCode()
                                + Base64DecryptUtils.decrypt(new byte[]{}, 38) + response.getMessage()
                                + HexDecryptUtils.decrypt(new byte[]{}, 61) + url;
                    }
                    Logger2.logError(logType, errorMessage);
                }
                // Removed before notifying, so a listener that re-requests the same URL from its
                // callback gets a new task instead of being ignored.
                FileDownloader.this.pendingUrls.remove(url);
                // 通知监听器下载失败
               FileDownloader.this.notifyDownloadFailed(url, -1);
                return;
            }

            // With a null body nothing is written or removed from pendingUrls, yet success is
            // still reported below.
            InputStream inputStream = response.getBody();
            if (inputStream != null) {
                FileOutputStream fileOutputStream = null;
                try {
                    // Files and Paths need API 26; REPLACE_EXISTING overwrites any file already at
                    // filePath instead of failing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Android O 及以上版本使用 Files.copy()
                        Files.copy(inputStream, Paths.get(filePath), StandardCopyOption.REPLACE_EXISTING);
                    } else {
                        // Each read asks for at most 1024 bytes, so only the first 1 KB of this 8
                        // KB buffer is used per pass.
                        byte[] buffer = new byte[1024 * 8]; // 8KB 缓冲区，每次读取 1024 字节
                        fileOutputStream = new FileOutputStream(filePath);
                        int length;
                        // 读取输入流并写入文件输出流
                        while ((length = inputStream.read(buffer, 0, 1024)) != -1) {
                            fileOutputStream.write(buffer, 0, length);
                        }
                    }
                } catch (Exception e) {
                    // A copy error is logged and reported as a failure; the return skips the
                    // success callback, but the finally block still runs first.
                    Logger2.logError(
                            Base64DecryptUtils.decrypt(new byte[]{}, 44),
                            Base64DecryptUtils.decrypt(new byte[]{}, 118) + e.getMessage()
                                    + Base64DecryptUtils.decrypt(new byte[]{}, 168) + url
                    );
                   FileDownloader.this.notifyDownloadFailed(url, -1);
                    return;
                } finally {
                    // 安全关闭输入流和输出流
                    IOUtils.closeQuietly(fileOutputStream);
                    IOUtils.closeQuietly(inputStream);
                    // 确保 URL 在完成后移除
                    if (FileDownloader.this.pendingUrls != null && !FileDownloader.this.pendingUrls.isEmpty()) {
                        // This removal runs after both a finished copy and a failed one, so a
                        // later request for the URL is accepted again.
                        FileDownloader.this.pendingUrls.remove(url);
                    }
                }
            }

            // 通知下载成功
           FileDownloader.this.notifyDownloadSuccess(url, allowLoadUrl);
        }
    }
}

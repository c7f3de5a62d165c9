/*
 * Downloads a file over HTTP on a worker thread into a ".part" file, then renames it to a path
 * built from the MD5 hex of the URL and reports to the listener. startDownload records the url,
 * package name and path, sets running and queues download. download moves status from running to
 * successful or failed, and fail is the shared failure exit. The volatile status, progress and
 * running fields are written by the worker thread and read by callers such as openFile, which acts
 * only after a successful run.
 */
package app.download.manager;

import android.content.Context;

import app.ad.util.Logger2;
import app.ad.util.Md5Util;
import app.ad.util.StorageDirs;
import app.ad.util.ThreadPools;
import app.asset.config.FileOpenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an ad's app package from its action URL into the app's external folder (its files folder when
 * external storage is missing) and reports to an {@link AdRenderer}: onDownloadStart, onErrorCode (progress,
 * 0-100), onStatusChanged (done, with the file's path) or onDownloadProgress (failed, with the HTTP code or
 * -1). {@link #status} follows the DownloadManager codes: 1 pending, 2 running, 8 successful, 16 failed.
 */
public class DownloadHelper {
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    public Context context;
    public AdRenderer listener;
    public volatile boolean running;
    public volatile int status = STATUS_PENDING;
    public volatile int progress;
    public String url;
    public String packageName;
    public String filePath;

    public DownloadHelper(Context context) {
        // Uses the application context when there is one, and falls back to the given context when
        // getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setListener(AdRenderer listener) {
        this.listener = listener;
    }

    public void startDownload(final String url, final String packageName) {
        // A call made while a download runs is ignored, so url and filePath stay those of the
        // running job. Only a success or fail clears running.
        if (running) {
            return;
        }
        this.url = url;
        this.packageName = packageName;
        // The same URL always maps to the same file name (its MD5 hex plus ".apk"), so a second
        // download of it overwrites the first.
        this.filePath = new File(StorageDirs.getExternalDir(context), Md5Util.md5Hex(url) + ".apk").getPath();
        // running is set before the task is queued, so a second call made before the worker starts
        // is also dropped.
        running = true;
        status = STATUS_PENDING;
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download();
            }
        });
    }

    public final void download() {
        HttpURLConnection conn = null;
        File target = new File(filePath);
        // Bytes go to this sibling file first; the final path only receives them through the
        // rename after a complete read.
        File part = new File(filePath + ".part");
        try {
            status = STATUS_RUNNING;
            if (listener != null) {
                listener.onDownloadStart(this);
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            // Any code other than 200 goes to the listener as it is. For example, a 404 ends in
            // onDownloadProgress(this, 404).
            if (code != HttpURLConnection.HTTP_OK) {
                fail(code);
                return;
            }
            // The length is -1 when the server sends none. Progress then stays 0 in the loop, and
            // the length check after the loop is skipped.
            long total = conn.getContentLengthLong();
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // The percentage is computed in long before the cast, e.g. 4096 of 8192 bytes
                    // gives 50. Only a rise is reported, so each percentage reaches the listener
                    // at most once.
                    int p = total > 0 ? (int) (done * 100 / total) : 0;
                    if (p > progress) {
                        progress = p;
                        if (listener != null) {
                            listener.onErrorCode(this, p);
                        }
                    }
                }
            }
            // A body shorter or longer than the announced length fails with -1 instead of being
            // renamed.
            if (total > 0 && done != total) {
                fail(-1);
                return;
            }
            // File.renameTo's behaviour when the destination exists depends on the platform, so
            // the old file is removed first.
            target.delete();
            if (!part.renameTo(target)) {
                fail(-1);
                return;
            }
            // Set to 100 even when the length was unknown and no progress was reported.
            progress = 100;
            status = STATUS_SUCCESSFUL;
            running = false;
            if (listener != null) {
                listener.onStatusChanged(this, filePath);
            }
        } catch (IOException e) {
            Logger2.logError("DownloadHelper", "download failed: " + e);
            // The partial file is removed before the failure is reported.
            part.delete();
            fail(-1);
        } finally {
            if (conn != null) {
                // Runs on every exit, including the early returns after fail.
                conn.disconnect();
            }
        }
    }

    /**
     * The code is the HTTP status, or -1 for an I/O error, a length mismatch or a failed rename.
     * Clearing running lets a later startDownload go ahead.
     */
    private void fail(int code) {
        status = STATUS_FAILED;
        running = false;
        if (listener != null) {
            listener.onDownloadProgress(this, code);
        }
    }

    /** Hands the downloaded package to the installer. */
    public void openFile() {
        // Does nothing unless the last run finished successfully.
        if (status == STATUS_SUCCESSFUL && filePath != null) {
            FileOpenUtils.openFile(context, new File(filePath));
        }
    }
}

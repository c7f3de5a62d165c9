/*
 * Fetches an image over HTTP and decodes it into a Bitmap on the shared worker executor, then
 * posts exactly one callback to the main thread. That callback is onSuccess with the bitmap or
 * onError with the exception message. The SHARED instance and its main-thread handler are created
 * when the class loads.
 */
package app.asset.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.ad.util.ThreadPools;

/**
 * Loads an ad image from its url on a worker thread and hands the bitmap (or the error) back on the main thread.
 */
public class ImageLoader {
    public interface Callback {
        void onSuccess(String url, Bitmap bitmap);

        void onError(String url, String message);
    }

    public static final ImageLoader SHARED = new ImageLoader();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageLoader getShared() {
        return SHARED;
    }

    public void load2(Context context, final String url, final Callback callback) {
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String error = null;
                // Any exception, such as a malformed url or a failed connection, becomes the error
                // message; String.valueOf turns a null message into "null", so the error branch
                // below is still chosen.
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = conn.getInputStream()) {
                        // decodeStream gives null for data it cannot decode without throwing, and
                        // in that case onSuccess is called with a null bitmap.
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        // The connection is disconnected after the stream closes, on both success
                        // and failure.
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                final Bitmap result = bitmap;
                final String message = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The outcome is chosen only by whether an error message was set, not by
                        // whether the bitmap is null.
                        if (message == null) {
                            callback.onSuccess(url, result);
                        } else {
                            callback.onError(url, message);
                        }
                    }
                });
            }
        });
    }
}

// Stand-in for Glide's request builder (com.bumptech.glide.RequestBuilder): plain decode into an ImageView.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestBuilder {
    public final Context context;
    public final Object source;
    public int errorId;
    public int placeholderId;
    public boolean centerCrop;

    public RequestBuilder(Context context, Object source) {
        this.context = context;
        this.source = source;
    }

    public RequestBuilder centerCrop() {
        centerCrop = true;
        return this;
    }

    public RequestBuilder error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestBuilder placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public void into(final ImageView view) {
        // Glide throws on a null view; this stub just returns.
        if (view == null) {
            return;
        }
        if (centerCrop) {
            // Glide crops the bitmap itself; this stub changes the view's scale type instead.
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        if (source instanceof Integer) {
            if ((Integer) source != 0) {
                view.setImageResource((Integer) source);
            }
            return;
        }
        final String path = (String) source;
        if (path == null || path.isEmpty()) {
            showError(view);
        } else if (path.startsWith("http://") || path.startsWith("https://")) {
            // No cache or cancel, unlike Glide: an older fetch into the same view can finish last
            // and overwrite a newer one.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
                        InputStream in = conn.getInputStream();
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                    } catch (Exception e) {
                        bitmap = null;
                    }
                    final Bitmap result = bitmap;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null) {
                                view.setImageBitmap(result);
                            } else {
                                showError(view);
                            }
                        }
                    });
                }
            }).start();
        } else {
            // Decoded at full size on the calling thread; Glide downsamples off the main thread.
            Bitmap bitmap = BitmapFactory.decodeFile(path.startsWith("file://") ? path.substring(7) : path);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else {
                showError(view);
            }
        }
    }

    public void showError(ImageView view) {
        if (errorId != 0) {
            view.setImageResource(errorId);
        }
    }
}

// Stand-in for Glide's request manager (com.bumptech.glide.RequestManager).
package com.bumptech.glide;

import android.content.Context;

/**
 * Unlike Glide's, tracks no lifecycle or requests.
 */
public class RequestManager {
    public final Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(String source) {
        return new RequestBuilder(context, source);
    }

    public RequestBuilder load(Integer resourceId) {
        return new RequestBuilder(context, resourceId);
    }
}

// Stand-in for the Glide image library (com.bumptech.glide.Glide): with(context).load(x).into(imageView),
// loading a resource id, a local file or an http(s) url (fetched on a background thread).
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        // A new manager on every call; Glide reuses one per context.
        return new RequestManager(context);
    }
}

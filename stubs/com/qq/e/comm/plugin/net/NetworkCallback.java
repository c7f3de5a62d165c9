// Stand-in for com.qq.e.comm.plugin.net.NetworkCallback (ad plugin internals, not published).
package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.HttpRequest2;
import com.qq.e.comm.plugin.net.http.HttpResponse;

public interface NetworkCallback {
    void onResponse(HttpRequest2 request, HttpResponse response);

    void onException(Exception e);
}

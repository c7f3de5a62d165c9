// Stand-in for com.qq.e.comm.plugin.ad.ReportBatch (ad plugin internals, not published): collects ping URLs with
// their kind and sends them all (GET) on flush().
package com.qq.e.comm.plugin.ad;

import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.plugin.net.NetworkExecutor;
import com.qq.e.comm.plugin.net.RequestPriorityHolder;
import com.qq.e.comm.plugin.net.http.HttpRequest2;
import com.qq.e.comm.plugin.net.http.StringHttpRequest;

import java.util.ArrayList;
import java.util.List;

public class ReportBatch {
    private final List<Pair<String, Integer>> pending = new ArrayList<>();

    public void add(String url, int kind) {
        if (!TextUtils.isEmpty(url)) {
            pending.add(new Pair<>(url, kind));
        }
    }

    public void flush() {
        for (Pair<String, Integer> entry : pending) {
            NetworkExecutor.getInstance().submit(new StringHttpRequest(entry.first, HttpRequest2.HttpMethod.GET, null),
                    RequestPriorityHolder.Priority.Low, null);
        }
        pending.clear();
    }
}

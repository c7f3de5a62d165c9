// Stand-in for com.qq.e.comm.plugin.net.RequestPriorityHolder (ad plugin internals, not published).
package com.qq.e.comm.plugin.net;

public class RequestPriorityHolder {
    public enum Priority {
        High, Low
    }
}

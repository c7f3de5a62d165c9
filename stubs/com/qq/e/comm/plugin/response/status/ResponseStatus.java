// Stand-in for com.qq.e.comm.plugin.response.status.ResponseStatus (ad plugin internals, not published): a response's status code.
package com.qq.e.comm.plugin.response.status;

public class ResponseStatus {
    private final int code;

    public ResponseStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

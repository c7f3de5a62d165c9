// Stand-in for com.qq.e.comm.plugin.core.service.ProfileService (ad plugin internals, not published).
package com.qq.e.comm.plugin.core.service;

public interface ProfileService {
    void record(int value);
}

// Stand-in for com.qq.e.comm.plugin.common.Constants (ad plugin internals, not published).
package com.qq.e.comm.plugin.common;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class Constants {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
}

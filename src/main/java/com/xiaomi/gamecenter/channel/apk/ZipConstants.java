/*
 * A fixed six-byte marker, compared against the tail of a ZIP comment.
 */
package com.xiaomi.gamecenter.channel.apk;

/**
 * The 6 bytes that close a ZIP comment carrying a channel string.
 */
public class ZipConstants {
    public static final byte[] endMagic = {0x43, 0x48, 0x4e, 0x4c, 0x76, 0x31};
}

/*
 * Checked exception thrown when a file is too short or has no EOCD record.
 */
package com.xiaomi.gamecenter.channel.apk.zip;

public class ZipFormatException extends Exception {
    public ZipFormatException(String message) {
        super(message);
    }
}

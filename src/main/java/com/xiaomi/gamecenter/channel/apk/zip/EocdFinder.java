/*
 * Reads the file's last bytes into memory once and scans them backwards for the EOCD signature. It
 * returns a little-endian buffer of the record together with the offset where the record starts.
 */
package com.xiaomi.gamecenter.channel.apk.zip;

import com.xiaomi.gamecenter.channel.apk.EocdResult;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Finds a ZIP's end-of-central-directory record: the last signature whose comment length reaches
 * exactly to the end of the file.
 */
public class EocdFinder {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int MAX_COMMENT = 0xffff;

    public static EocdResult<ByteBuffer, Long> find(RandomAccessFile file) throws IOException, ZipFormatException {
        long length = file.length();
        if (length < EOCD_MIN_SIZE) {
            throw new ZipFormatException("not a zip: " + length + " bytes");
        }
        // An EOCD is 22 bytes plus a comment of at most 65535 bytes, so it must start within the
        // last 65557 bytes; shorter files are read whole.
        int tailSize = (int) Math.min(length, EOCD_MIN_SIZE + MAX_COMMENT);
        byte[] tail = new byte[tailSize];
        long tailStart = length - tailSize;
        file.seek(tailStart);
        file.readFully(tail);
        ByteBuffer buffer = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
        for (int pos = tailSize - EOCD_MIN_SIZE; pos >= 0; pos--) {
            if (buffer.getInt(pos) == EOCD_SIGNATURE) {
                // The comment length sits at offset 20 as an unsigned 16-bit value, and the mask
                // keeps 0xffff as 65535 instead of -1.
                int commentLength = buffer.getShort(pos + 20) & 0xffff;
                // Example: a 1000-byte file with a 10-byte comment has its record at 968, since
                // 968 + 22 + 10 = 1000. A signature found inside a comment fails this test and the
                // scan continues.
                if (pos + EOCD_MIN_SIZE + commentLength == tailSize) {
                    // The slice starts at the signature and shares the tail array. Its byte order
                    // is set again because slice resets it.
                    ByteBuffer eocd = ByteBuffer.wrap(tail, pos, tailSize - pos).slice().order(ByteOrder.LITTLE_ENDIAN);
                    return new EocdResult<>(eocd, tailStart + pos);
                }
            }
        }
        throw new ZipFormatException("no end of central directory");
    }
}

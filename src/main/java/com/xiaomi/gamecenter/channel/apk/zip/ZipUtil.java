/*
 * Static readers of EOCD fields. readCommentLength works on the buffer EocdFinder returns, and
 * hasInvalidEocd works on the file and the EOCD offset.
 */
package com.xiaomi.gamecenter.channel.apk.zip;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads fields of a ZIP's end-of-central-directory (EOCD) record.
 */
public class ZipUtil {
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x07064b50;
    private static final int ZIP64_LOCATOR_SIZE = 20;

    /** The unsigned little-endian 16-bit value at offset (20: the comment length). */
    public static int readCommentLength(ByteBuffer eocd, int offset) {
        // duplicate lets the byte order be set without changing the caller's buffer.
        return eocd.duplicate().order(ByteOrder.LITTLE_ENDIAN).getShort(offset) & 0xffff;
    }

    /**
     * True when the archive cannot take a comment safely: a ZIP64 locator precedes the EOCD, or
     * the central directory does not end where the EOCD starts.
     */
    public static boolean hasInvalidEocd(RandomAccessFile file, long eocdOffset) throws IOException {
        // The locator would fill the 20 bytes just before the EOCD. Smaller offsets are skipped so
        // that the seek never goes negative.
        if (eocdOffset >= ZIP64_LOCATOR_SIZE) {
            file.seek(eocdOffset - ZIP64_LOCATOR_SIZE);
            // readInt reads big-endian, so reverseBytes turns the result into the little-endian
            // ZIP value.
            if (Integer.reverseBytes(file.readInt()) == ZIP64_LOCATOR_SIGNATURE) {
                return true;
            }
        }
        file.seek(eocdOffset + 12);
        long cdSize = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
        long cdOffset = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
        // Offsets 12 and 16 hold the central directory's size and start, read unsigned. A
        // directory that starts at 5000 with size 300 must end at 5300.
        return cdOffset + cdSize != eocdOffset;
    }
}

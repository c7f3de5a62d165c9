/*
 * Hides an encrypted text string in the comment of a ZIP file's end of central directory (EOCD)
 * record, and reads, removes or hashes around it. The writer encrypts the text and appends a
 * trailer: the cipher bytes, their length as a little-endian short, then the six-byte
 * ZipConstants.endMagic. It also enlarges the EOCD comment-length field so the ZIP stays
 * consistent. Readers work backwards from the file end: they check the last six bytes for the
 * magic, read the length before it, then step back over that many bytes. The remove and clear
 * methods truncate the trailer and reset the EOCD field to cover only the comment that was there
 * before it.
 */
package com.xiaomi.gamecenter.channel.apk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.apk.zip.EocdFinder;
import com.xiaomi.gamecenter.channel.apk.zip.ZipFormatException;
import com.xiaomi.gamecenter.channel.apk.zip.ZipUtil;
import com.xiaomi.gamecenter.channel.apk.util.HexUtils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ApkChannelComment {

    /**
     * These four fields are read only by toString; the static methods never set or use them.
     */
    public EocdResult eocdBuffer;
    public EocdResult eocdOffset;
    public EocdResult commentInfo;
    public EocdResult signatureInfo;

    /**
     * Returns the hex digest, using the algorithm named by paramString2, of the file as it would
     * look with a zero-length EOCD comment. It returns null when the trailer magic or a positive
     * length is missing. Example: a 1000-byte file with a 32-byte trailer comment gives endPoint
     * 1000 - 42 = 958. Bytes 958-959 are the EOCD comment-length field, 960-991 the comment,
     * 992-993 its length and 994-999 the magic. That matches an unsigned file only if its EOCD
     * comment was empty before writing.
     */
    public static String computeFileDigest(String paramString1, String paramString2) throws IOException, NoSuchAlgorithmException {
        RandomAccessFile randomAccessFile = new RandomAccessFile(paramString1, Base64DecryptUtils.decrypt(new byte[]{}, 0xf7));
        long position = randomAccessFile.length() - 6L;
        byte[] endMagicBuf = new byte[6];
        randomAccessFile.seek(position);
        randomAccessFile.readFully(endMagicBuf);
        if (!isEndMagic(endMagicBuf)) {
            randomAccessFile.close();
            return null;
        }
        randomAccessFile.seek(position - 2L);
        short commentLength = readShortLittleEndian(randomAccessFile);
        // The length is a signed short, so a comment longer than 32767 bytes reads as negative and
        // is rejected here along with zero.
        if (commentLength <= 0) {
            randomAccessFile.close();
            return null;
        }
        randomAccessFile.seek(0L);
        MessageDigest digest = MessageDigest.getInstance(paramString2);
        byte[] fileBuffer = new byte[8192];
        long filePosition = 0L;
        // Digest everything before the appended comment block
        long endPoint = randomAccessFile.length() - (commentLength + 6 + 4);
        while (filePosition < endPoint) {
            long readBufferSize = endPoint - filePosition;
            if (readBufferSize > 8192L) {
                readBufferSize = 8192L;
            }
            // The read is capped at both the buffer size and the bytes left before endPoint, so it
            // never reads into the excluded tail.
            int readCount = randomAccessFile.read(fileBuffer, 0, (int) readBufferSize);
            if (readCount == -1) {
                break;
            }
            filePosition += readCount;
            digest.update(fileBuffer, 0, readCount);
        }
        // These two zero bytes take the place of the skipped EOCD comment-length field, as if that
        // field held 0.
        digest.update((byte) 0);
        digest.update((byte) 0);
        randomAccessFile.close();
        return HexUtils.bytesToHex(digest.digest());
    }

    /**
     * Reads two bytes and decodes them least-significant first, e.g. {0x28, 0x00} gives 40.
     */
    private static short readShortLittleEndian(DataInput dataInput) throws IOException {
        byte[] buffer = new byte[2];
        dataInput.readFully(buffer);
        return ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    /**
     * Only the low 16 bits of paramInt survive the cast to short, e.g. 70000 is written as 4464.
     */
    private static void writeShortLittleEndian(int paramInt, DataOutput dataOutput) throws IOException {
        byte[] tempBuffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort((short) paramInt).array();
        dataOutput.write(tempBuffer);
    }

    /**
     * Reads the trailer from the file end and returns the decrypted comment as a string. It throws
     * if the magic is absent or the stored length is not positive. Decryption failures from
     * decryptBytes propagate, and the file is closed on every path.
     */
    public static String readChannelComment(File zipFile) throws Exception {
        String channelComment;
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(zipFile, Base64DecryptUtils.decrypt(new byte[]{}, 0xcf));
            long position = randomAccessFile.length() - 6L;
            byte[] endMagicBuffer = new byte[6];
            randomAccessFile.seek(position);
            randomAccessFile.readFully(endMagicBuffer);
            if (!isEndMagic(endMagicBuffer)) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 0x32));
            }
            // The two bytes just before the magic hold the cipher length, and the cipher bytes end
            // right where that length field starts.
            position -= 2L;
            randomAccessFile.seek(position);
            short commentLength = readShortLittleEndian(randomAccessFile);
            if (commentLength <= 0) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 0xaa));
            }
            randomAccessFile.seek(position - commentLength);
            byte[] commentBytes = new byte[commentLength];
            randomAccessFile.readFully(commentBytes);
            channelComment = new String(decryptBytes(commentBytes), Base64DecryptUtils.decrypt(new byte[]{}, 0xed));
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
        return channelComment;
    }

    /**
     * Checks for exactly six bytes that match ZipConstants.endMagic position by position; any
     * other array length is a mismatch.
     */
    private static boolean isEndMagic(byte[] paramArray) {
        if (paramArray.length != 6) {
            return false;
        }
        for (int i = 0; i < 6; i++) {
            if (paramArray[i] != ZipConstants.endMagic[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rejects a null, missing or non-regular file and a null or empty text before anything is
     * encrypted or opened. It locates the EOCD record and throws ZipFormatException when
     * ZipUtil.hasInvalidEocd flags it, closing the file either way.
     */
    public static void writeChannelComment(File zipFile, String paramString2) throws Exception {
        if (zipFile == null || !zipFile.exists() || !zipFile.isFile() || paramString2 == null || paramString2.isEmpty()) {
            throw new Exception(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 0x1b)).append(zipFile).append(Base64DecryptUtils.decrypt(new byte[]{}, 0xfa)).append(paramString2).toString());
        }
        EocdResult eocdResult = null;
        byte[] commentBytes = encryptText(paramString2);
        if (zipFile != null && zipFile.exists() && zipFile.isFile()) {
            RandomAccessFile randomAccessFile = new RandomAccessFile(zipFile, HexDecryptUtils.decrypt(new byte[]{}, 0x79));
            try {
                eocdResult = EocdFinder.find(randomAccessFile);
                if (ZipUtil.hasInvalidEocd(randomAccessFile, ((Long) eocdResult.getSecond()).longValue())) {
                    throw new ZipFormatException(HexDecryptUtils.decrypt(new byte[]{}, 0x32));
                }
            } finally {
                randomAccessFile.close();
            }
        }
        // An end of central directory record without a comment is 22 bytes long
        if (((ByteBuffer) eocdResult.getFirst()).remaining() == 22) {
            RandomAccessFile randomAccessFile2 = new RandomAccessFile(zipFile, Base64DecryptUtils.decrypt(new byte[]{}, 0xd9));
            randomAccessFile2.seek(zipFile.length() - 2L);
            int combinedLength = commentBytes.length + 2 + 6;
            byte[] magicBytes = ZipConstants.endMagic;
            writeShortLittleEndian(combinedLength, randomAccessFile2);
            randomAccessFile2.write(commentBytes);
            writeShortLittleEndian(commentBytes.length, randomAccessFile2);
            randomAccessFile2.write(magicBytes);
            randomAccessFile2.close();
        } else if (!hasEndMagic(zipFile)) {
            // Reads the existing comment length from offset 20 of the EOCD buffer. The new field
            // value adds the cipher bytes and the 8 trailer bytes to that length.
            int dataOffset = ZipUtil.readCommentLength((ByteBuffer) eocdResult.getFirst(), 20);
            int newCommentLength = commentBytes.length + dataOffset + 2 + 6;
            byte[] magicBytes = ZipConstants.endMagic;
            RandomAccessFile randomAccessFile2 = new RandomAccessFile(zipFile, HexDecryptUtils.decrypt(new byte[]{}, 0x24));
            // The comment-length field sits at EOCD offset 20, i.e. the record start + 22 - 2.
            long commentLengthPosition = (Long) eocdResult.getSecond() + 22L - 2L;
            randomAccessFile2.seek(commentLengthPosition);
            writeShortLittleEndian(newCommentLength, randomAccessFile2);
            // Writing starts just past the existing comment, so that comment is kept and the
            // trailer follows it.
            long writePosition = (Long) eocdResult.getSecond() + 22L + dataOffset;
            randomAccessFile2.seek(writePosition);
            randomAccessFile2.write(commentBytes);
            writeShortLittleEndian(commentBytes.length, randomAccessFile2);
            randomAccessFile2.write(magicBytes);
            randomAccessFile2.close();
        }

    }


    /**
     * Encrypts the UTF text bytes with a key taken from a hex string. The key must decode to
     * exactly 16 bytes or this throws. Every failure, including the key checks above, is caught
     * and rethrown wrapped in a new Exception.
     */
    public static byte[] encryptText(String input) throws Exception {
        try {
            byte[] secretKeyBytes = hexToBytes(HexDecryptUtils.decrypt(new byte[]{}, 0xfa));
            if (secretKeyBytes == null) {
                System.out.print(Base64DecryptUtils.decrypt(new byte[]{}, 0xab));
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 0x6d));
            } else if (secretKeyBytes.length != 16) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 0xb8));
            } else {
                String algorithm = HexDecryptUtils.decrypt(new byte[]{}, 0x6e);
                SecretKeySpec secretKeySpec = new SecretKeySpec(secretKeyBytes, algorithm);
                Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 0x8a));
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
                return cipher.doFinal(input.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 0x41)));
            }
        } catch (Exception e) {
            System.out.println(Base64DecryptUtils.decrypt(new byte[]{}, 0x56));
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 0xda), e);
        }
    }

    /**
     * Mirror of encryptText: same key checks, but the cipher runs in decrypt mode over the raw
     * bytes. Any failure, such as bytes not produced by the matching key, is rethrown wrapped.
     */
    public static byte[] decryptBytes(byte[] data) throws Exception {
        try {
            byte[] secretKeyBytes = hexToBytes(Base64DecryptUtils.decrypt(new byte[]{}, 0x69));
            if (secretKeyBytes == null) {
                System.out.print(Base64DecryptUtils.decrypt(new byte[]{}, 0x49));
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 0x18));
            } else if (secretKeyBytes.length != 16) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 0x9b));
            } else {
                String algorithm = HexDecryptUtils.decrypt(new byte[]{}, 0x1a);
                SecretKeySpec secretKeySpec = new SecretKeySpec(secretKeyBytes, algorithm);
                Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 0xa4));
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
                return cipher.doFinal(data);
            }
        } catch (Exception e) {
            System.out.println(Base64DecryptUtils.decrypt(new byte[]{}, 0x26));
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 0x69), e);
        }
    }

    /**
     * Removes the trailer and restores the EOCD comment-length field. It throws if the file is
     * missing, the magic is absent or the stored length is not positive.
     */
    public static boolean removeChannelComment(File zipFile) throws Exception {
        if (zipFile == null || !zipFile.exists() || !zipFile.isFile()) {
            throw new Exception(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 0x6f)).append(zipFile).toString());
        }
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(zipFile, HexDecryptUtils.decrypt(new byte[]{}, 0x5f));
            long position = randomAccessFile.length() - 6L;
            byte[] endMagicBuffer = new byte[6];
            randomAccessFile.seek(position);
            randomAccessFile.readFully(endMagicBuffer);
            if (!isEndMagic(endMagicBuffer)) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 0xa4));
            }
            position -= 2L;
            randomAccessFile.seek(position);
            short commentLength = readShortLittleEndian(randomAccessFile);
            if (commentLength <= 0) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 0x1d));
            }
            // The EOCD offset is found while the trailer is still in place, before the truncation
            // below.
            long eocdOffset = EocdFinder.find(randomAccessFile).getSecond();
            randomAccessFile.seek(eocdOffset + 20);
            // position - commentLength is where the cipher bytes start, so subtracting the EOCD
            // end (offset + 22) leaves the length of the comment that was there before. Example:
            // EOCD at 900, a 10-byte prior comment and a 32-byte cipher give a 972-byte file. Then
            // position = 964 and 964 - 32 - 922 = 10.
            writeShortLittleEndian((int) (position - commentLength - eocdOffset - 22), randomAccessFile);
            // Cuts the cipher bytes, length short and magic (commentLength + 8). In the example
            // above, 972 - 40 = 932.
            randomAccessFile.setLength(zipFile.length() - (commentLength + 6 + 2));
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
        return true;
    }


    /**
     * Decodes pairs of hex digits into bytes, e.g. "0aff" becomes {0x0a, (byte) 0xff}. An
     * odd-length string yields null. A non-hex pair throws NumberFormatException from
     * Integer.parseInt.
     */
    public static byte[] hexToBytes(String hexString) {
        int hexLength = hexString.length();
        if (hexLength % 2 == 1) {
            return null;
        } else {
            int byteArrayLength = hexLength / 2, byteValue = 0;
            byte[] byteArray = new byte[byteArrayLength];
            for (int i = 0; i != byteArrayLength; i++) {
                byteValue = i * 2;
                byteArray[i] = (byte) Integer.parseInt(hexString.substring(byteValue, byteValue + 2), 16);
            }
            return byteArray;
        }
    }

    /**
     * Same truncation as removeChannelComment, but the comment must first read and decrypt
     * successfully.
     */
    public static boolean clearChannelComment(File zipFile) throws Exception {
        if (zipFile == null || !zipFile.exists() || !zipFile.isFile()) {
            throw new Exception(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 0x2e)).append(zipFile).toString());
        }
        // Fails if the existing comment cannot be read and decrypted
        readChannelComment(zipFile);
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(zipFile, HexDecryptUtils.decrypt(new byte[]{}, 0x99));
            long position = randomAccessFile.length() - 6L;
            byte[] endMagicBuffer = new byte[6];
            randomAccessFile.seek(position);
            randomAccessFile.readFully(endMagicBuffer);
            if (!isEndMagic(endMagicBuffer)) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 0xe0));
            }
            position -= 2L;
            randomAccessFile.seek(position);
            short commentLength = readShortLittleEndian(randomAccessFile);
            if (commentLength <= 0) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 0xb));
            }
            long eocdOffset = EocdFinder.find(randomAccessFile).getSecond();
            randomAccessFile.seek(eocdOffset + 20);
            writeShortLittleEndian((int) (position - commentLength - eocdOffset - 22), randomAccessFile);
            randomAccessFile.setLength(zipFile.length() - (commentLength + 6 + 2));
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
        return true;
    }

    /**
     * Opens the file as a JAR, looks up one named entry, and scans for the first entry whose name
     * matches a pattern. Every path returns true, including after an IOException, which is only
     * printed.
     */
    public static boolean isValidJar(File zipFile) {
        try (JarFile jarFile = new JarFile(zipFile)) {
            JarEntry manifestEntry = jarFile.getJarEntry(HexDecryptUtils.decrypt(new byte[]{}, 0xb7));
            Enumeration<JarEntry> entries = jarFile.entries();
            JarEntry classEntry = null;
            while (true) {
                if (!entries.hasMoreElements()) {
                    break;
                }
                JarEntry entry = entries.nextElement();
                if (entry.getName().matches(Base64DecryptUtils.decrypt(new byte[]{}, 0xce))) {
                    classEntry = jarFile.getJarEntry(entry.getName());
                    break;
                }
            }
            if (manifestEntry == null) {
                return true;
            }
            if (classEntry == null) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Reports whether the last six bytes equal the trailer magic, closing the file before
     * returning.
     */
    private static boolean hasEndMagic(File zipFile) throws IOException {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(zipFile, HexDecryptUtils.decrypt(new byte[]{}, 0xad));
            long position = randomAccessFile.length() - 6L;
            randomAccessFile.seek(position);
            byte[] endMagicBuffer = new byte[6];
            randomAccessFile.readFully(endMagicBuffer);
            return isEndMagic(endMagicBuffer);
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }


    /**
     * Joins the four fields with separator strings between them. A null field appends as "null".
     */
    @Override
    public String toString() {
        return new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 0x2a)).append(eocdBuffer).append(Base64DecryptUtils.decrypt(new byte[]{}, 0x72)).append(eocdOffset).append(Base64DecryptUtils.decrypt(new byte[]{}, 0x38)).append(commentInfo).append(Base64DecryptUtils.decrypt(new byte[]{}, 0x77)).append(signatureInfo).toString();
    }


}

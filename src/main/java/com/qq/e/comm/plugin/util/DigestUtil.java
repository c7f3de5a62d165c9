/*
 * Hashes a file's or a string's content with MessageDigest and renders the digest bytes as text,
 * two table entries per byte. fileDigest and stringDigest both feed their data to a digest and
 * pass the resulting bytes to encodeBytes, which relies on encodeByte and the shared nibbleTable.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * 摘要工具 提供字符串和文件的摘要值
 */
public class DigestUtil {

    /**
     * Sixteen entries indexed 0 to 15; encodeByte looks up each byte's high and low four bits
     * here, so the array must keep exactly sixteen entries.
     */
    public static final String[] nibbleTable = { Base64DecryptUtils.decrypt(new byte[] {}, 173), Base64DecryptUtils.decrypt(new byte[] {}, 3), Base64DecryptUtils.decrypt(new byte[] {}, 139), HexDecryptUtils.decrypt(new byte[] {}, 143), Base64DecryptUtils.decrypt(new byte[] {}, 20), HexDecryptUtils.decrypt(new byte[] {}, 10), HexDecryptUtils.decrypt(new byte[] {}, 119), HexDecryptUtils.decrypt(new byte[] {}, 108), HexDecryptUtils.decrypt(new byte[] {}, 178), HexDecryptUtils.decrypt(new byte[] {}, 145), Base64DecryptUtils.decrypt(new byte[] {}, 209), HexDecryptUtils.decrypt(new byte[] {}, 100), HexDecryptUtils.decrypt(new byte[] {}, 186), Base64DecryptUtils.decrypt(new byte[] {}, 98), Base64DecryptUtils.decrypt(new byte[] {}, 134), Base64DecryptUtils.decrypt(new byte[] {}, 219) };

    public static String fileDigest(File file) {
        // A null or missing file yields an empty string, the same value returned when reading or
        // hashing fails.
        if (null == file || !file.exists()) {
            return "";
        }
        String value = "";
        FileInputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[] {}, 84));
            in = new FileInputStream(file);
            int length = -1;
            byte[] buffer = new byte[1024 * 16];
            // Data is fed in 16 KiB chunks so a large file is never held in memory at once; read
            // returns -1 at end of stream, which ends the loop.
            while ((length = in.read(buffer)) > 0) {
                digest.update(buffer, 0, length);
            }
            value = encodeBytes(digest.digest());
        }
        catch (Exception e) {
            value = "";
        }
        finally {
            if (null != in) {
                try {
                    in.close();
                }
                catch (Exception e) {
                }
            }
        }
        return value;
    }

    public static String stringDigest(String input) {
        String hash = null;
        try {
            // A null input makes this copy throw, so the method then returns null.
            hash = new String(input);
            MessageDigest mdInst = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[] {}, 231));
            byte[] md = mdInst.digest(hash.getBytes(Base64DecryptUtils.decrypt(new byte[] {}, 242)));
            hash = encodeBytes(md);
        }
        catch (Exception e) {
            // 摘要失败时返回输入的副本
        }
        return hash;
    }

    public static String encodeBytes(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        // An empty array gives an empty string.
        for (int i = 0; i < b.length; i++) {
            resultSb.append(encodeByte(b[i]));
        }
        return resultSb.toString();
    }

    public static String encodeByte(byte b) {
        int n = b;
        // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255; for example -1 becomes
        // 255, giving indexes 15 and 15, while 26 gives indexes 1 and 10.
        if (n < 0) {
            n += 256;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return nibbleTable[d1] + nibbleTable[d2];
    }
}

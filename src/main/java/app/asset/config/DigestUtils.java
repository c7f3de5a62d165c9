/*
 * Hashes strings with a MessageDigest whose algorithm name is decoded at runtime, and renders the
 * hash as two hex characters per byte. digestHex maps each byte through bytesToHex and byteToHex,
 * using the HEX_DIGITS table. digestHexCompact uses Integer.toHexString instead. Both hash the
 * input's bytes in the platform default charset.
 */
package app.asset.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;

/**
 * 摘要工具类，提供了一系列用于生成摘要的方法。
 */
public final class DigestUtils {
  /**
   * 将给定的字符串进行哈希处理并返回结果的十六进制表示形式。
   *
   * @param text 要进行哈希处理的字符串
   * @return 哈希处理后的结果的十六进制表示形式；计算失败时返回原字符串的副本，输入为null时返回null
   */
  public static String digestHex(String text) {
    // On failure, result keeps its last value. That is null when text is null, because new
    // String(null) throws before any assignment, and otherwise a copy of the input.
    String result = null;

    try {
      result = new String(text);
      text = bytesToHex(MessageDigest.getInstance(
          Base64DecryptUtils.decrypt(new byte[]{},
            5)).digest(result.getBytes(
          )));
      result = text;
    } catch (Exception e) {
    }

    return result;
  }

  /**
   * 计算字符串的摘要，并以两位小写十六进制逐字节拼接。
   *
   * @param text 要进行哈希处理的字符串
   * @return 十六进制摘要，失败时返回空字符串
   */
  public static String digestHexCompact(String text) {
    try {
      MessageDigest digest = MessageDigest.getInstance(
          Base64DecryptUtils.decrypt(new byte[]{120,111,75,51,10},
            139));
      byte[] hash = digest.digest(text.getBytes());
      StringBuilder builder = new StringBuilder();
      for (byte b : hash) {
        // Or-ing with -256 sets the upper 24 bits, so toHexString always gives eight characters
        // and substring(6) keeps the last two. Byte 0x0A gives ffffff0a, then 0a; byte -1 gives
        // ffffffff, then ff.
        builder.append(Integer.toHexString(b & 255 | -256).substring(6));
      }
      return builder.toString();
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  /** 16进制数字 */
  public static final String[] HEX_DIGITS = {
    HexDecryptUtils.decrypt(new byte[]{87}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 152),
    HexDecryptUtils.decrypt(new byte[]{63}, 13), HexDecryptUtils.decrypt(new byte[]{-110}, 161),
    Base64DecryptUtils.decrypt(new byte[]{}, 200),
    Base64DecryptUtils.decrypt(new byte[]{}, 233),
    Base64DecryptUtils.decrypt(new byte[]{}, 103), HexDecryptUtils.decrypt(new byte[]{-59}, 242),
    Base64DecryptUtils.decrypt(new byte[]{}, 234),
    Base64DecryptUtils.decrypt(new byte[]{}, 26),
    HexDecryptUtils.decrypt(new byte[]{-61}, 162),
    Base64DecryptUtils.decrypt(new byte[]{}, 238),
    Base64DecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{52}, 80),
    HexDecryptUtils.decrypt(new byte[]{-34}, 187), HexDecryptUtils.decrypt(new byte[]{-27}, 131)
  };

  /**
   * 字节数组转换为十六进制字符串形式。
   *
   * @param b 字节数组
   * @return 十六进制字符串
   */
  public static String bytesToHex(byte[] b) {
    StringBuffer resultSb = new StringBuffer();
    for (int i = 0; i < b.length; i++) {
      resultSb.append(byteToHex(b[i]));
    }
    return resultSb.toString();
  }

  /**
   * 字节转换为16进制字符串
   *
   * @param b 要转换的字节
   * @return 16进制字符串
   */
  public static String byteToHex(byte b) {
    int n = b;
    // Maps the signed byte to 0..255, then splits it into its high and low nibbles. For example,
    // -1 becomes 255, giving d1 15 and d2 15.
    if (n < 0) {
      n = 256 + n;
    }
    int d1 = n / 16;
    int d2 = n % 16;
    return HEX_DIGITS[d1] + HEX_DIGITS[d2];
  }
}

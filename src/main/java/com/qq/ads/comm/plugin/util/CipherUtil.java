package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import javax.crypto.Cipher;

import yaq.gdtadv;

/**
 * 加解密辅助类
 */
public class CipherUtil {

	/**
	 * 标识
	 */
	public static final String label = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 129));

	public static Cipher encryptCipher;// 加密对象
	public static Cipher decryptCipher;// 解密对象

	/**
	 * 加密异常
	 */
	public static class CipherException extends Exception {
		public CipherException(String message, Throwable cause) {
			super(message, cause);
		}
	}

	/**
	 * 获取加密对象
	 * 
	 * @return Cipher
	 * @throws CipherException 加密异常
	 */
	public static Cipher getEncryptCipher() throws CipherException {
		return (Cipher)gdtadv.getobjresult(225,1);
	}

	/**
	 * 加密
	 * 
	 * @param data 数据
	 * @return byte[]
	 * @throws CipherException 加密异常
	 */
	public static byte[] encrypt(byte[] data) throws CipherException {
		return (byte[])gdtadv.getobjresult(226,1,new Object[]{data});
	}
	
	/**
	 * 获取解密对象
	 * 
	 * @return Cipher
	 * @throws CipherException 解密异常
	 */
	@SuppressLint("TrulyRandom")
	public static Cipher getDecryptCipher() throws CipherException {
		return (Cipher)gdtadv.getobjresult(227,1);
	}

	/**
	 * 解密
	 * 
	 * @param data 数据
	 * @return byte[]
	 * @throws CipherException 解密异常
	 */
	public static byte[] decrypt(byte[] data) throws CipherException{
		return (byte[])gdtadv.getobjresult(228,1,new Object[]{data});
	}

	public static final byte[] encodedKey = Base64.decode(HexDecryptUtils.decrypt(new byte[]{}, 173), Base64.DEFAULT);
	public static final byte[] xorKey = new byte[] {0x00,0x00};

	/**
	 * 生成密钥
	 * 
	 * @return byte[]
	 */
	public static byte[] generateKey() {
		return (byte[])gdtadv.getobjresult(229,1);
	}

	/**
	 * 使用默认密钥加密
	 * 
	 * @param data 数据
	 * @return 加密后的数据
	 * @throws EncryptionException 加密异常
	 */
	public static byte[] encryptWithKey(byte[] data) throws EncryptionException {
		return (byte[])gdtadv.getobjresult(230,1,new Object[]{data});
	}

	/**
	 * 使用默认密钥解密
	 * 
	 * @param data 数据
	 * @return 解密后的数据
	 * @throws EncryptionException 解密异常
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static byte[] decryptWithKey(byte[] data)
			throws EncryptionException {
		return (byte[])gdtadv.getobjresult(231,1,new Object[]{data});
	}

	/**
	 * 加密异常
	 */
	public static class EncryptionException extends Exception {
		public EncryptionException(String message, Throwable cause) {
			super(message, cause);
		}
	}
	
	/**
	 * 签名数据
	 * 
	 * @param data 数据
	 * @return 签名后的数据
	 */
	public static byte[] sign(byte[] data) {
		return (byte[])gdtadv.getobjresult(232,1,new Object[]{data});
	}
	
	/**
	 * 校验签名
	 * 
	 * @param data 数据
	 * @return 校验后的数据
	 */
	public static byte[] verify(byte[] data) {
		return (byte[])gdtadv.getobjresult(233,1,new Object[]{data});
	}
}

/*
 * Encrypts bytes with a public key supplied as Base64-encoded X.509 bytes, feeding the input to
 * the cipher in chunks and concatenating the output blocks. encryptToBase64 converts its string
 * with the platform default charset, encrypts it with a built-in key, and returns the result as
 * Base64 without line breaks.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 公钥加密工具类
 */
public class PublicKeyEncryptUtil {

    public static String encryptToBase64(String content) {

        byte[] bytes = content.getBytes();
        byte[] newbytes = new byte[0];
        try {
            // If key parsing or encryption throws, newbytes stays empty and the method returns ""
            // instead of propagating the error.
            newbytes = encryptWithPublicKey(bytes, Base64DecryptUtils.decrypt(new byte[]{}, 237));
        } catch (Exception e) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 182) + e.getMessage());
        }
        return Base64.encodeToString(newbytes, Base64.NO_WRAP);
    }

    public static byte[] encryptWithPublicKey(byte[] content, String key) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
        byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 250));
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 139));
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // Empty content skips the loop and yields an empty array.
        final int dataSize = content.length;
        // Input is encrypted in blocks of at most this many bytes
        final int key_size = 245;
        int offSet = 0;
        ByteArrayOutputStream encryptedDataBuffer = new ByteArrayOutputStream();
        while (dataSize - offSet > 0) {
            byte[] cache;
            if ((dataSize - offSet) > key_size) {
                // doFinal returns the cipher to its initialized state, so the same instance can
                // encrypt the next chunk.
                cache = cipher.doFinal(content, offSet, key_size);
            } else {
                cache = cipher.doFinal(content, offSet, dataSize - offSet);
            }
            encryptedDataBuffer.write(cache, 0, cache.length);
            // Moves the offset to the next multiple of 245: 0 becomes 245, and 245 becomes 490;
            // since offSet is always a multiple, this equals offSet + key_size.
            offSet = (offSet / key_size + 1) * key_size;
        }
        byte[] encryptedData = encryptedDataBuffer.toByteArray();
        encryptedDataBuffer.close();

        return encryptedData;
    }

}

/*
 * Encrypts and decrypts short strings with an asymmetric key pair held in a platform KeyStore.
 * Both public methods load the KeyStore, call ensureKeyPair to create the pair on first use, then
 * encrypt with the certificate's public key or decrypt with the private key, carrying the
 * ciphertext as Base64.DEFAULT text. ensureKeyPair chooses by API level: KeyPairGeneratorSpec on
 * 18 to 22, a reflective builder path from 23 up, and nothing below 18. Both public methods are
 * static synchronized, so they run one at a time on the class lock. AesUtils also reads
 * EMPTY_STRING.
 */
package com.xiaomi.onetrack.config;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class RsaKeyStoreCipher {
    private static final String ANDROID_KEYSTORE_PROVIDER = HexDecryptUtils.decrypt(new byte[]{}, 112);
    private static final String CHARSET_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 93);
    /**
     * Initialized in declaration order at class load. emptyString only calls Base64DecryptUtils
     * and Logger2, so it needs none of the later constants.
     */
    public static final String EMPTY_STRING = emptyString();
    private static final String KEYSTORE_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 247);
    private static final String KEY_ALIAS = HexDecryptUtils.decrypt(new byte[]{}, 91);

    public static synchronized String encryptWithKeyStore(Context context, String text) throws Exception {
        Cipher instance = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 147));
        KeyStore instance2 = KeyStore.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 164));
        // load(null) initializes a provider-backed KeyStore without an input stream. It must run
        // before containsAlias or getCertificate can be used.
        instance2.load(null);
        // Creates the pair if it is missing. Its failures are logged and swallowed, so the
        // certificate lookup below can still come back empty.
        ensureKeyPair(context, instance2);
        Certificate certificate = instance2.getCertificate(HexDecryptUtils.decrypt(new byte[]{}, 202));
        // When no entry exists under the alias, getCertificate gives null and this method returns
        // null rather than throwing.
        if (certificate != null) {
            // Mode 1 is ENCRYPT_MODE with the public key; only the matching private key in this
            // KeyStore can reverse it.
            instance.init(1, certificate.getPublicKey());
            // Base64.DEFAULT inserts line breaks into long output. decryptWithKeyStore decodes
            // with the same flag, which accepts them.
            return Base64.encodeToString(instance.doFinal(text.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 93))), Base64.DEFAULT);
        }
        return null;
    }

    public static synchronized String decryptWithKeyStore(Context context, String text) throws Exception {
        Cipher instance = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 212));
        KeyStore instance2 = KeyStore.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 128));
        instance2.load(null);
        ensureKeyPair(context, instance2);
        // Mode 2 is DECRYPT_MODE with the private key. Unlike encryptWithKeyStore there is no null
        // check here, so a missing key or any cipher failure propagates through throws Exception.
        instance.init(2, (PrivateKey) instance2.getKey(HexDecryptUtils.decrypt(new byte[]{}, 228), null));
        // Base64 decode, decrypt, then build the string in the charset this decrypt call names.
        return new String(instance.doFinal(Base64.decode(text, Base64.DEFAULT)), HexDecryptUtils.decrypt(new byte[]{}, 37));
    }

    private static String emptyString() {
        byte[] bytes = new byte[0];
        String str = "";
        try {
            // Decodes zero bytes in the named charset. An unsupported charset is caught and
            // logged, and the local fallback is returned.
            return new String(bytes, Base64DecryptUtils.decrypt(new byte[]{}, 188));
        } catch (Exception e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 122), e.getMessage());
            return str;
        }
    }

    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            // Generation runs only when the alias is absent, so the pair made on first use is
            // reused by later lookups of that alias.
            if (!keyStore.containsAlias(HexDecryptUtils.decrypt(new byte[]{}, 51))) {
                int i = Build.VERSION.SDK_INT;
                // Below API 18 no pair is created, and the calling methods find no key.
                if (i >= 18) {
                    if (i < 23) {
                        createKeyPairWithSpec(context);
                    } else {
                        createKeyPairReflective();
                    }
                }
            }
        } catch (Throwable t) {
            // Catching Throwable also absorbs LinkageError and reflection failures from
            // createKeyPairReflective, so key-creation problems never leave this method.
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 240), t);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void createKeyPairWithSpec(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        GregorianCalendar gregorianCalendar2 = new GregorianCalendar();
        // Certificate validity runs from now to one year ahead. The serial 1337 and the subject
        // are fixed values for this self-signed entry.
        gregorianCalendar2.add(Calendar.YEAR, 1);
        KeyPairGeneratorSpec build = new KeyPairGeneratorSpec.Builder(context).setAlias(Base64DecryptUtils.decrypt(new byte[]{}, 146)).setSubject(new X500Principal(HexDecryptUtils.decrypt(new byte[]{}, 33))).setSerialNumber(BigInteger.valueOf(1337)).setStartDate(gregorianCalendar.getTime()).setEndDate(gregorianCalendar2.getTime()).build();
        KeyPairGenerator instance = KeyPairGenerator.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 92));
        instance.initialize(build);
        // The returned pair is discarded. Keys generated with KeyPairGeneratorSpec stay in the
        // keystore under the spec's alias.
        instance.generateKeyPair();
    }

    // Builds the parameter spec and the key pair generator through reflection (API 23 and above)
    private static void createKeyPairReflective() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        // Classes, fields and methods are all looked up by names from decrypt calls. A name that
        // cannot be found surfaces as one of the declared exceptions and is caught in
        // ensureKeyPair.
        Class<?> builderClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 109));
        if (builderClass != null) {
            // The builder takes a String and an int: here the alias from this decrypt call and a
            // flag mask.
            Constructor<?> constructor = builderClass.getConstructor(new Class[]{String.class, Integer.TYPE});
            Class<?> constantsClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 63));
            int i = constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 96)).getInt((Object) null);
            int i2 = constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 25)).getInt((Object) null);
            // The two int constants read above are OR'd into one mask; for example, flags 1 and 2
            // give 3.
            Object builder = constructor.newInstance(new Object[]{HexDecryptUtils.decrypt(new byte[]{}, 170), Integer.valueOf(i | i2)});
            // Each String[] setter receives constant values read from the same class: two in this
            // call and one in the next.
            builderClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 141), new Class[]{String[].class}).invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 146)).get((Object) null), (String) constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 202)).get((Object) null)}});
            builderClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 183), new Class[]{String[].class}).invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 164)).get((Object) null)}});
            // The no-argument method's result is the AlgorithmParameterSpec that is later passed
            // to the generator's initializer.
            Object spec = builderClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 131), new Class[0]).invoke(builder, new Object[0]);
            Class<?> generatorClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 169));
            if (generatorClass != null) {
                // A static method taking two Strings returns the KeyPairGenerator. The invoke
                // target is null because the method is static.
                KeyPairGenerator keyPairGenerator = (KeyPairGenerator) generatorClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 183), new Class[]{String.class, String.class}).invoke((Object) null, new Object[]{Base64DecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 148)});
                generatorClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 11), new Class[]{AlgorithmParameterSpec.class}).invoke(keyPairGenerator, new Object[]{spec});
                // As in createKeyPairWithSpec, the return value is dropped, and later access goes
                // through the KeyStore alias.
                keyPairGenerator.generateKeyPair();
            }
        }
    }
}

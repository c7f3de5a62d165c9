/*
 * Holds string constants built once at class load. Each fixed byte array goes through decodeXor
 * with its own key, and the bytes are wrapped in a String using the platform default charset.
 */
package app.asset.config;

public class ObfuscatedStrings {
    public static final String PREFIX;
    public static final String VALUE_0;
    public static final String VALUE_1;
    public static final String VALUE_2;
    public static final String VALUE_4;
    public static final String VALUE_5;
    public static final String VALUE_6;

    static {
        VALUE_0 = new String(decodeXor(new byte[]{},
                        0
        ));

        VALUE_1 = new String(decodeXor(new byte[]{},
                38
        ));

        VALUE_2 = new String(decodeXor(new byte[]{},
                159
        ));

        new String(decodeXor(new byte[]{},
                132
        ));
        PREFIX = new String(decodeXor(new byte[]{}, 112));

        new String(decodeXor(new byte[]{}, 112));
        VALUE_4 = new String(decodeXor(new byte[]{}, 46));
        VALUE_5 = new String(decodeXor(new byte[]{},
                143));

        VALUE_6 = new String(decodeXor(new byte[]{},
                84));

        new String(decodeXor(new byte[]{}, 90));

    }

    /**
     * 从末尾起逐字节与前一字节异或还原，首字节再与 key 异或；直接修改并返回传入的数组。
     */
    public static byte[] decodeXor(byte[] encoded, Integer key) {
        // Walks backwards so that encoded[i - 1] is still the original byte when it is read. For
        // example, {5, 7} with key 3 becomes {6, 2}: 7^5 is 2, then 5^3 is 6.
        for (int i = encoded.length - 1; i > 0; i--) {
            encoded[i] = (byte) (encoded[i] ^ encoded[i - 1]);
        }
        // Only the low 8 bits of key matter, through byteValue.
        encoded[0] = (byte) (encoded[0] ^ key.byteValue());

        return encoded;
    }
}

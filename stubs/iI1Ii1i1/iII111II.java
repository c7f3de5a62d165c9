// Stand-in for the response of a repackaged HTTP client library (obfuscated package iI1Ii1i1): i1iiI = code,
// iiiiI1iI = message, iI1Ii1i1 = body (whose string() reads it).
package iI1Ii1i1;

import java.nio.charset.StandardCharsets;

public final class iII111II {
    final int code;
    final String message;
    final byte[] body;

    iII111II(int code, String message, byte[] body) {
        this.code = code;
        this.message = message == null ? "" : message;
        this.body = body;
    }

    public int i1iiI() {
        return code;
    }

    public String iiiiI1iI() {
        return message;
    }

    public Body iI1Ii1i1() {
        return new Body(body);
    }

    public static final class Body {
        final byte[] bytes;

        Body(byte[] bytes) {
            this.bytes = bytes;
        }

        public String string() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }
}

// Stand-in for the request body of a repackaged HTTP client library (obfuscated package iI1Ii1i1): ii1iiii1 = create(type, bytes).
package iI1Ii1i1;

public final class iIIi1111 {
    final iI1I11i1 contentType;
    final byte[] content;

    private iIIi1111(iI1I11i1 contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    public static iIIi1111 ii1iiii1(iI1I11i1 contentType, byte[] content) {
        return new iIIi1111(contentType, content);
    }
}

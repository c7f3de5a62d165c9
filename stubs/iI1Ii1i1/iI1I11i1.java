// Stand-in for the media type of a repackaged HTTP client library (obfuscated package iI1Ii1i1): iIii11ii = parse.
package iI1Ii1i1;

public final class iI1I11i1 {
    final String value;

    private iI1I11i1(String value) {
        this.value = value;
    }

    public static iI1I11i1 iIii11ii(String value) {
        return value == null ? null : new iI1I11i1(value);
    }

    @Override
    public String toString() {
        return value;
    }
}

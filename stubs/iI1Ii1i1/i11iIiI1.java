// Stand-in for the request of a repackaged HTTP client library (obfuscated package iI1Ii1i1); its builder iIIII11I_2:
// IiiI1i1 = url, ii1i1111 = post(body), i11IiIii = build.
package iI1Ii1i1;

public final class i11iIiI1 {
    final String url;
    final iIIi1111 body;

    i11iIiI1(iIIII11I_2 builder) {
        this.url = builder.url;
        this.body = builder.body;
    }

    public static class iIIII11I_2 {
        String url;
        iIIi1111 body;

        public iIIII11I_2 IiiI1i1(String url) {
            this.url = url;
            return this;
        }

        public iIIII11I_2 ii1i1111(iIIi1111 body) {
            this.body = body;
            return this;
        }

        public i11iIiI1 i11IiIii() {
            return new i11iIiI1(this);
        }
    }
}

package app.ad.net.request;

import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class HttpHeader extends Pair<String, String> {


    /**
     * Constructor for a Pair.
     *
     * @param first  the first object in the Pair
     * @param second the second object in the pair
     */
    public HttpHeader(String first, String second) {
        super(first, second);
        if(first==null){
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 157));
        }
        if(second==null){
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 164));
        }
    }

    public String getValue() {
        return second;
    }

    public String getName() {
        return first;
    }
}

// Stand-in for yaq.gdtadv, the ad SDK's code-protection dispatcher that runs the protected method bodies by number.
// Those bodies are not available: each call logs its number and yields no value (null, false, 0).
package yaq;

import android.util.Log;

public class gdtadv {
    private static final String TAG = "gdtadv";

    private static void missing(int id) {
        Log.w(TAG, "protected body " + id + " not available");
    }

    /**
     * The kind and arguments are ignored in this stub; only the number is logged.
     */
    public static Object getobjresult(int id, int kind, Object... args) {
        missing(id);
        return null;
    }

    public static void getVresult(int id, int kind, Object... args) {
        missing(id);
    }

    public static boolean getZresult(int id, int kind, Object... args) {
        missing(id);
        return false;
    }

    public static int getIresult(int id, int kind, Object... args) {
        missing(id);
        return 0;
    }
}

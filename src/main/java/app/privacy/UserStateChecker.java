/*
 * Keeps one process-wide instance whose recordCancel and recordClose write the answer as an int
 * into private preferences, asynchronously through apply. The callback field is public and is read
 * by whoever shows the dialog; recording an answer does not call it.
 */
package app.privacy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's answer to the age-tips and agreement dialog ({@code com.dorsavio.AgeTipsActivity}):
 * the dialog records it here and tells the {@link #callback} that the starter set.
 * "Cancel" is the dialog dismissed by going on (the positive way), "close" is the dialog left without it.
 */
public class UserStateChecker {

    public static final int STATE_CANCELLED = 1;
    public static final int STATE_CLOSED = 2;

    private static final String PREFS = "user_state";
    private static final String KEY_STATE = "age_tips_state";

    /**
     * Created by the first getSession call; later calls return it and ignore their context.
     */
    private static UserStateChecker session;

    private final SharedPreferences prefs;
    public Callback callback;

    private UserStateChecker(Context context) {
        // Uses the application context, so the stored instance holds no activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized UserStateChecker getSession(Context context) {
        if (session == null) {
            session = new UserStateChecker(context);
        }
        return session;
    }

    public void recordCancel() {
        // apply updates memory at once and writes to disk in the background.
        prefs.edit().putInt(KEY_STATE, STATE_CANCELLED).apply();
    }

    public void recordClose() {
        // The key holds only the last answer, so closing after cancelling leaves 2.
        prefs.edit().putInt(KEY_STATE, STATE_CLOSED).apply();
    }

    public interface Callback {
        void onCancel();

        void onClose();
    }
}

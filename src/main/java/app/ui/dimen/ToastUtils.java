package app.ui.dimen;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show2(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Launches an activity to view a local file, using an intent action and MIME type decoded at
 * runtime; a null file does nothing.
 */
package app.asset.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

public class FileOpenUtils {

    public static void openFile(Context context, File file) {
        if (file != null) {
            Intent intent;
            Uri uri;
            String type;
            // From API 24 (N), a content Uri from FileProvider is needed. Its authority is the
            // package name plus a decoded suffix, which must match a provider declared in the
            // manifest, and read permission is granted. Older versions pass a plain file Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent(
                        HexDecryptUtils.decrypt(new byte[]{},
                                20));
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(context,
                        context.getPackageName()
                                + Base64DecryptUtils.decrypt(new byte[]{},
                                55),
                        file);
                type = Base64DecryptUtils.decrypt(new byte[]{},
                        226);
            } else {
                intent = new Intent(
                        HexDecryptUtils.decrypt(new byte[]{},
                                26));
                uri = Uri.fromFile(file);
                type = Base64DecryptUtils.decrypt(new byte[]{},
                        152);
            }
            intent.setDataAndType(uri, type);
            // addFlags keeps the read grant set earlier; NEW_TASK lets a non-Activity context
            // start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}

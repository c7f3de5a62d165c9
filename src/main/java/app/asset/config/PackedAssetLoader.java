/*
 * Collects the full text of every asset whose name ends in ".xml" inside one asset folder, in
 * sorted name order, so the list order does not depend on how the asset manager lists files. A
 * null folder means the asset root, and a folder the asset manager returns no listing for gives an
 * empty list. A failure to open or read any one file ends the whole call with its IOException.
 */
package app.asset.config;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the entries packed under an asset folder: the text of each ".xml" file in the folder named
 * (the asset root for an empty name), in name order. The plugin lists of the app's dispatchers ship so.
 */
public final class PackedAssetLoader {

    private PackedAssetLoader() {
    }

    public static List<String> loadEntries(Context context, String folder) throws IOException {
        AssetManager assets = context.getAssets();
        String dir = folder == null ? "" : folder;
        String[] names = assets.list(dir);
        List<String> entries = new ArrayList<String>();
        if (names == null) {
            return entries;
        }
        // The sort is lexical by name, so "b.xml", "a.xml" come back as the texts of "a.xml" then
        // "b.xml".
        Arrays.sort(names);
        for (String name : names) {
            if (!name.endsWith(".xml")) {
                continue;
            }
            // Folder and name are joined with "/" to form the asset path; at the root the bare
            // name is the path.
            InputStream in = assets.open(dir.isEmpty() ? name : dir + "/" + name);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                // The bytes are gathered first and decoded once as UTF-8, so a multibyte character
                // split across two 4096-byte reads stays whole.
                entries.add(out.toString("UTF-8"));
            } finally {
                in.close();
            }
        }
        return entries;
    }
}

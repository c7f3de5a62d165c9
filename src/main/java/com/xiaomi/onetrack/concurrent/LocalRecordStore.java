/*
 * Keeps a small file-based cache of category/data records under the app's files directory, one
 * file per day named from a date pattern. Each record becomes a JSON object, encrypted by
 * EventStore.encryptToBytes, encoded with CodecUtils and written as one line; readRecords reverses
 * this for today's file only. Two volatile flags gate replay: available says cached data is
 * believed to exist, and loading marks a replay in progress. The methods that touch cache files
 * are synchronized on the class, so appends, reads and deletes never interleave.
 */
package com.xiaomi.onetrack.concurrent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.app.AppContextHolder;
import com.xiaomi.onetrack.config.CodecUtils;
import com.xiaomi.gamecenter.sdk.utils.IOUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class LocalRecordStore {

    public static final long STATE_NORMAL = 0L;
    public static final long STATE_ONE = 1L;
    public static final long STATE_TWO = 2L;

    private static String fileNameFormat = Base64DecryptUtils.decrypt(new byte[]{}, 248);

    /**
     * This is used only inside the class-synchronized methods, which matters because
     * SimpleDateFormat is not thread-safe.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 216));

    /**
     * It is only stored and returned here; nothing in this class branches on it.
     */
    private static boolean enabled = false;

    /**
     * Starts true. It becomes true after a successful append or a read that finds records, and
     * false when clearCache finds no folder or leaves it empty.
     */
    private static volatile boolean available = true;
    // 标记该文件是否正在读写中
    private static volatile boolean loading = false;

    private static final String tagPrefix = HexDecryptUtils.decrypt(new byte[]{}, 211);
    private static final String tagSuffix = Base64DecryptUtils.decrypt(new byte[]{}, 74);
    public static final String FILE_EXT = Base64DecryptUtils.decrypt(new byte[]{}, 66);
    public static final String FILE_PREFIX = HexDecryptUtils.decrypt(new byte[]{}, 43);

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Writes synchronously on the caller's thread; postRecord is the path that hands work to
     * TaskExecutor.
     */
    public static void saveRecord(final String category, final String data) {
        appendRecord(category, data);
    }

    private static synchronized void appendRecord(final String category, final String data) {
        Exception exception = null;
        // The file is chosen by the current date. Records written before midnight stay in the
        // previous day's file, which readRecords never opens and clearCache(false) deletes.
        String todayDate = dateFormat.format(new Date());
        String name = String.format(fileNameFormat, todayDate);
        File logFile = new File(getStoragePath(), name);

        FileWriter fileWriter = null;
        BufferedWriter writer = null;
        try {
            //当前路径是否存在，如果不存在则新建
            if (!logFile.exists()) {
                if (!logFile.getParentFile().exists()) {
                    logFile.getParentFile().mkdirs();
                }
                logFile.createNewFile();
            }
            JSONObject json = new JSONObject();
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 80), category);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 192), data);
            // Encrypt, then encode, then one line per record; readRecords splits on lines, so
            // newLine below is required.
            byte[] bytes = EventStore.encryptToBytes(json.toString());
            // Append mode keeps earlier records in the same day's file.
            fileWriter = new FileWriter(logFile, true);
            writer = new BufferedWriter(fileWriter);
            writer.write(CodecUtils.encode(bytes));
            writer.newLine();
            available = true;
        } catch (Exception e) {
            exception = e;
        } finally {
           IOUtils.closeQuietly(writer);
           IOUtils.closeQuietly(fileWriter);
        }
        // Failures are logged and swallowed, and the caller is not told the record was lost.
        if (exception != null) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 64),
                    HexDecryptUtils.decrypt(new byte[]{}, 199) + exception.toString());
            exception.printStackTrace();
        }
    }

    /**
     * 通过外部标记位设置是否进行读写操作
     */
    public static boolean setLoading(boolean mark) {
        // Returns its argument unchanged.
        loading = mark;
        return mark;
    }

    private static String getStoragePath() {
        String path = AppContextHolder.getContext().getFilesDir().getAbsolutePath()
                + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 21);
        return path;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isFirstLaunch() {
        // True while the flag file named by this decrypted string is absent.
        File file = new File(AppContextHolder.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 142));
        return !file.exists();
    }

    public static boolean isAvailable() {
        // Both are required: no replay in progress, and cached data believed present.
        return !loading && available;
    }

    public static void postRecord(final String category, final String data) {
        TaskExecutor.execute(new SendEventTask(category, data));
    }

    /**
     * Being synchronized makes the check and the setLoading(true) atomic, so a second call returns
     * early until CacheUploadTask clears the flag.
     */
    public static synchronized void loadCachedRecords(EventCallback callback) {
        if (!isAvailable()) {
            return;
        }
        // Replay runs only with a callback and while the first-launch flag file is absent.
        if (callback == null || !isFirstLaunch()) {
            return;
        }
        setLoading(true);
        TaskExecutor.execute(new CacheUploadTask(callback));
    }

    /**
     * Keeps exactly one of two flag files: true creates the first and deletes the second, false
     * does the reverse. createNewFile on an existing file returns false without error.
     */
    public static void setFlagFile(boolean isFirst) {
        File onFlagFile = new File(AppContextHolder.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 108));
        File offFlagFile = new File(AppContextHolder.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 223));
        try {
            if (isFirst) {
                onFlagFile.createNewFile();
                if (offFlagFile.exists()) {
                    offFlagFile.delete();
                }
            } else {
                offFlagFile.createNewFile();
                if (onFlagFile.exists()) {
                    onFlagFile.delete();
                }
            }
        } catch (IOException e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 178),
                    HexDecryptUtils.decrypt(new byte[]{}, 88) + isFirst + Base64DecryptUtils.decrypt(new byte[]{}, 15), e);
        }
    }

    public static synchronized void clearCache(boolean removeAll) {
        try {
            File cacheFolder = new File(getStoragePath());
            // A missing folder means nothing is cached, so replay is disabled.
            if (!cacheFolder.exists() || !cacheFolder.isDirectory()) {
                available = false;
                return;
            }

            String todayDate = dateFormat.format(new Date());
            String todayName = String.format(fileNameFormat, todayDate);
            File[] files = cacheFolder.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    // With removeAll false, only today's file survives; the name comparison
                    // ignores case.
                    if (removeAll || !files[i].getName().equalsIgnoreCase(todayName)) {
                        files[i].delete();
                    }
                }
            }
            // listFiles also counts subdirectories, so availability is cleared only when the
            // folder is fully empty.
            if (cacheFolder.listFiles().length == 0) {
                available = false;
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 246) + e.toString());
            e.printStackTrace();
        }
    }

    // 只保留最近的100条
    public static synchronized List<JSONObject> readRecords() {
        // Returns null when today's file is missing, which callers must tell apart from an empty
        // list.
        String todayDate = dateFormat.format(new Date());
        String name = String.format(fileNameFormat, todayDate);
        File logFile = new File(getStoragePath(), name);
        if (!logFile.exists()) {
            return null;
        }

        List<JSONObject> jsonObjects = new ArrayList<JSONObject>();
        Exception exception = null;
        FileReader fileReader = null;
        BufferedReader reader = null;
        try {
            fileReader = new FileReader(logFile);
            reader = new BufferedReader(fileReader);
            String line;
            // A line that fails to decode or parse ends the loop; records parsed before it are
            // still returned.
            while ((line = reader.readLine()) != null) {
                String decoded = EventStore.decryptToString(CodecUtils.decode(line));
                JSONObject json = new JSONObject(decoded);
                jsonObjects.add(json);
            }
        } catch (Exception e) {
            exception = e;
        } finally {
            IOUtils.closeQuietly(reader);
            IOUtils.closeQuietly(fileReader);
        }
        if (exception != null) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 168) + exception.toString());
            exception.printStackTrace();
        }
        // Example: with 130 lines, subList(30, 130) keeps the last 100. The result is a view
        // backed by the original list.
        if (jsonObjects.size() > 100) {
            jsonObjects = jsonObjects.subList(jsonObjects.size() - 100, jsonObjects.size());
        }
        // Sets availability when records exist but never clears it here.
        if (jsonObjects.size() > 0) {
            available = true;
        }
        return jsonObjects;
    }
}

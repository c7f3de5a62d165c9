/*
 * Turns download requests into unique WorkManager jobs and routes their progress events back to
 * callers. submit records per-name flags and fills a missing label, then enqueue builds a target
 * directory, derives a numeric id from a hash of the unique name, cancels any job already under
 * that id and enqueues a DownloadWorker with the request packed into input Data. Callers pass the
 * returned id to registerCallback, and WorkEvents arriving on EventBus are dispatched on the main
 * thread to the callback for their workId. cancelWork and cancelUnique stop jobs by the id tag and
 * drop map entries.
 */
package app.download.worker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.config.Logger2;
import app.asset.config.PreferenceHelper;
import app.core.utils.support.notification.NotificationHelper;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkScheduler {

    public Context context;

    /**
     * Keyed by task id, the params last enqueued for that id; cancelUnique scans it to map a
     * unique name back to an id.
     */
    public HashMap<Long, WorkParams> paramsById;     //请求参数map

    public HashMap<Long, WorkCallback> callbacks;     //请求回调

    /**
     * networkFlags holds each submitted unique name's repeatable flag and offlineFlags its
     * cancelable flag; only cancelUnique reads them, and it removes both entries.
     */
    public HashMap<String, Boolean> networkFlags;
    public HashMap<String, Boolean> offlineFlags;
    public static WorkScheduler instance;

    /**
     * Lazily creates the shared scheduler; the Context from the first call is kept and contexts
     * from later calls are ignored.
     */
    public static WorkScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new WorkScheduler(context);
        }

        return instance;
    }

    public WorkScheduler(Context context) {
        this.context = context;
        paramsById = new HashMap<>();
        offlineFlags = new HashMap<>();
        networkFlags = new HashMap<>();
        callbacks = new HashMap<>();

        // Registering here makes onMessageEvent receive every WorkEvent posted on the default bus
        // for as long as this object is registered.
        EventBus.getDefault().register(this);
    }



    public long submit(WorkParams params) {
        // Null params returns 0 without enqueueing anything.
        long id = 0;
        if (params != null) {
            String name = WorkParams.getUniqueName(params);
            offlineFlags.put(name, WorkParams.isCancelable(params));
            networkFlags.put(name, WorkParams.isRepeatable(params));

            // A missing label is filled with the current time in milliseconds, which enqueue later
            // passes to the worker as the category value.
            if (TextUtils.isEmpty(WorkParams.getLabelKey(params))) {

                params.setLabel(String.valueOf(System.currentTimeMillis()));
            }
            id = this.enqueue(params);
        }
        return id;
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WorkEvent event) {
        if (event == null) {
            return;
        }

        // Events whose workId has no registered callback are dropped.
        WorkCallback callback = callbacks.get(event.getWorkId());
        if (callback != null) {
            callback.onResult(event);
        }
    }


    public final long enqueue(WorkParams params) {
        // Despite the local names, category comes from the label field and label from extra; a
        // non-empty extra becomes the parent of the target directory.
        String category = WorkParams.getLabelKey(params);
        String label = WorkParams.getExtra(params);
        String name = WorkParams.getUniqueName(params);

        //提取文件名
        String fileName;
        // The file name is the part of the unique name after the last occurrence of a separator,
        // and is empty when the name lacks the checked marker; with an empty file name the
        // directory is the base directory itself.
        if (name.indexOf(HexDecryptUtils.decrypt(new byte[]{}, 212)) != -1) {
            fileName = name.substring(name.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 170)) + 1);
        } else {
            fileName = "";
        }
        if (fileName.contains(Base64DecryptUtils.decrypt(new byte[]{}, 98))) {
            fileName = fileName.replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 45), "");
        }
        Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 239),
                HexDecryptUtils.decrypt(new byte[]{}, 85) + fileName);

        File dir;
        if (!TextUtils.isEmpty(label)) {
            dir = new File(label, fileName);
        } else {
            dir = new File(getWorkDir(context), fileName);
        }

        // mkdirs also creates missing parents; its result is not checked.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // 哈希值截断为 int 后作为任务 ID
        long id = (int) NotificationHelper.getInstance(context)
                .computeHash(name.getBytes());

        // Because the hash is cut to int, ids stay in int range, can be negative, and two names
        // with the same truncated hash share one id; the same name always maps to the same id, so
        // its earlier job is cancelled and replaced here.
        if (paramsById.containsKey(id)) {
            cancelWork(id);
        }

        // cancelWork leaves the old paramsById entry, so this put overwrites it with the new
        // params.
        paramsById.put(id, params);
        
        // Packs name, directory path, id, both flags, level, retries, category and payload for the
        // worker; Data only holds simple values, so the params object itself is not passed.
        Data data = new Data.Builder()
                .putString(HexDecryptUtils.decrypt(new byte[]{}, 139), name)
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 241), dir.getPath())
                .putLong(Base64DecryptUtils.decrypt(new byte[]{}, 3), id)
                .putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 193), WorkParams.isRepeatable(params))
                .putInt(Base64DecryptUtils.decrypt(new byte[]{}, 175), WorkParams.getLevel(params))
                .putInt(HexDecryptUtils.decrypt(new byte[]{}, 74), WorkParams.getRetries(params))
                .putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 154), WorkParams.isCancelable(params))
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 18), category)
                .putString(HexDecryptUtils.decrypt(new byte[]{}, 123), WorkParams.getPayload(params))
                .build();
        // Tagging with the id string is what lets cancelWork and cancelUnique find the job through
        // cancelAllWorkByTag.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(id))
                .setInputData(data)
                .build();
        // The id string is also the unique work name; with KEEP, an unfinished job under that name
        // stays and the new request is dropped.
        WorkManager.getInstance(context).enqueueUniqueWork(String.valueOf(id), ExistingWorkPolicy.KEEP, workRequest);
        // The latest id is also saved as a string through PreferenceHelper.
        PreferenceHelper.putString3(HexDecryptUtils.decrypt(new byte[]{}, 3),
                Base64DecryptUtils.decrypt(new byte[]{}, 111), String.valueOf(id));

        return id;
    }


    public final String getWorkDir(@NonNull Context context) {
        // External cache is preferred; when getExternalCacheDir returns null the internal cache
        // directory is used instead.
        File externalCacheDir = context.getExternalCacheDir();
        String workDir = externalCacheDir == null ?
                context.getCacheDir().getPath() : externalCacheDir.getPath();
        workDir += HexDecryptUtils.decrypt(new byte[]{}, 22);
        return workDir;
    }


    /**
     * Cancels every job tagged with the id and forgets its callback; unlike cancelUnique, flags
     * and params are kept.
     */
    public final void cancelWork(long id) {
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(id));
        if (callbacks != null && callbacks.containsKey(id)) {

            callbacks.remove(id);
        }
    }


    /**
     * Stops the job whose unique name equals label and removes every map entry for it.
     */
    public void cancelUnique(String label) {
        try {
            long id = 0;
            if (paramsById != null) {
                // Linear scan where the first match wins; if no entry matches, id stays 0 and the
                // cancel below targets the tag "0".
                for (long pid : paramsById.keySet()) {
                    WorkParams params = paramsById.get(pid);
                    String name = WorkParams.getUniqueName(params);
                    if (!TextUtils.isEmpty(name)) {
                        if (label.equals(name)) {
                            id = pid;
                            break;
                        }
                    }
                }
            }

            // The notification is cancelled only for names submitted as repeatable; containsKey is
            // checked first so a missing flag is never unboxed.
            if (networkFlags != null && networkFlags.containsKey(label) && networkFlags.get(label)) {
                NotificationHelper.getInstance(context).cancelByTag(label);
            }

            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(id));
            if (callbacks != null && callbacks.containsKey(id)) {
                callbacks.remove(id);
            }

            if (paramsById != null && paramsById.containsKey(id)) {
                paramsById.remove(id);
            }

            if (offlineFlags != null && offlineFlags.containsKey(label)) {

                offlineFlags.remove(label);
            }

            if (networkFlags != null && networkFlags.containsKey(label)) {

                networkFlags.remove(label);
            }
        } catch (IllegalArgumentException ignored) {

        }

    }



    /**
     * Pass the id returned by submit or enqueue; a second call with the same id replaces the
     * earlier callback, and cancelWork or cancelUnique removes it.
     */
    public void registerCallback(long id, WorkCallback callback) {
        callbacks.put(id, callback);
    }


    /**
     * Builder-style request whose setters return this so calls chain; the static getters are what
     * submit and enqueue read. enqueue calls methods on uniqueName, so it must be non-null, while
     * label stays null until set or filled by submit.
     */
    public static class WorkParams {
        public String uniqueName;  //work名称 用于唯一标识 同时用于创建本地路径文件夹
        public String label;  //可选param

        public String extra = "";


        public boolean cancelable;

        public boolean repeatable;


        /**
         * level and retries default to 1 and are passed to the worker unchanged.
         */
        public int level = 1;

        public int retries = 1;

        public String payload = "";

        public WorkParams(String name) {
            this.uniqueName = name;
        }

        public WorkParams setPayload(String payload) {
            this.payload = payload;
            return this;
        }

        public WorkParams setLevel(int level) {
            this.level = level;
            return this;
        }


        public WorkParams setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public WorkParams setRetries(int retries) {
            this.retries = retries;
            return this;
        }

        public WorkParams setRepeatable(boolean repeatable) {
            this.repeatable = repeatable;
            return this;
        }

        public WorkParams setLabel(String label) {
            this.label = label;
            return this;
        }

        public static String getPayload(WorkParams params) {
            return params.payload;
        }

        public static int getLevel(WorkParams params) {
            return params.level;
        }

        public static int getRetries(WorkParams params) {
            return params.retries;
        }

        public static boolean isCancelable(WorkParams params) {
            return params.cancelable;
        }

        public static boolean isRepeatable(WorkParams params) {
            return params.repeatable;
        }


        public static String getUniqueName(WorkParams params) {
            return params.uniqueName;
        }

        public static String getExtra(WorkParams params) {
            return params.extra;
        }

        public static String getLabelKey(WorkParams params) {
            return params.label;
        }
    }

    /**
     * Invoked on the main thread by onMessageEvent for each event carrying the registered id.
     */
    public interface WorkCallback {
        void onResult(WorkEvent event);
    }


}

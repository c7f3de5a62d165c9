/*
 * Parses a JSON notice list into LaunchConfig entries and shows them one at a time as modal
 * dialogs over the top activity. Each entry contributes a number that is collected, sorted in
 * descending order and matched against each config's type. showNextNotice drives the sequence: it
 * parses once, pops the head of orderedIds and finds the config whose type matches it. It then
 * applies that config's display rule on the main thread, using counters kept through
 * PreferenceHelper, and either shows the dialog after one second or skips to the next notice. The
 * dialog's button either advances the sequence or closes every task and exits the process.
 */
package app.activity.reflect.config;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.qhdzz.mi.R;

import app.boot.SdkManager;
import app.config.xml.SplashAd2;
import app.asset.config.Logger2;
import app.asset.config.PreferenceHelper;
import app.asset.config.ThreadUtils;
import app.asset.config.MainThreadUtils;
import app.sdk.core.support.report.listener.AnalyticsListener;
import app.sdk.core.common.report.ReportDispatcherHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDialogManager {
    /**
     * 数据解析返回的通知类
     */
    public HashMap<String, LaunchConfig> noticesById = new HashMap<>();
    /**
     * 数据解析返回的通知类 对应的type
     */
    public List<Integer> pendingIds = new ArrayList<>();
    /**
     * Used both as the log tag and as the first argument of every PreferenceHelper call below, so
     * changing it changes where the shown-once, per-day and count records are looked up.
     */
    public static String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 182);
    public Dialog dialog;
    /**
     * Set after the first parse attempt even if the JSON failed, so later calls with different
     * content never reparse.
     */
    public boolean parsed;
    public LaunchConfig currentNotice;
    public TextView titleView, messageView;
    public Button confirmButton;

    /**
     * Queue of the collected values, largest first, where index 0 is the next notice to look up;
     * rebuilt from pendingIds after every pop.
     */
    public Integer[] orderedIds;

    /**
     * Snapshot of pendingIds taken right after parsing, used for the size log and for building
     * orderedIds.
     */
    public Object[] rawIds;

    /**
     * Creates the shared instance on the first call; all parsed state and the current dialog live
     * on this one object.
     */
    public static NoticeDialogManager getInstance() {
        if (instance == null) instance = new NoticeDialogManager();
        return instance;
    }

    /**
     * Builds a dialog that cannot be cancelled by the back key or by touching outside, and shows
     * it on the current top activity. It returns without showing anything when there is no such
     * activity, or when that activity is finishing or destroyed.
     */
    public void showNotice(LaunchConfig notice, String noticeContent) {
        Activity activity = SdkManager.getInstance().getTopActivity();
        if (activity == null ) return;
        // isDestroyed needs API 17 (JELLY_BEAN_MR1), so on older devices no notice is ever shown.
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null && !activity.isFinishing() && !activity.isDestroyed())) return;

        //分配场景值
        HashMap<String, String> extMap = new HashMap<>();
        // The analytics event carries the notice's class name and is sent before the dialog is
        // built.
        extMap.put(HexDecryptUtils.decrypt(new byte[]{}, 160), notice.getClassName());
        extMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 250));
        NoticeDialogManager.reportEvent(activity, extMap);

        SplashAd2.getInstance().hideSystemUi(activity);
        dialog = new Dialog(activity, R.style.wtg);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout contentView = null;
        // Layout mode 0 selects one layout file and any other value selects the other; both must
        // contain the same view ids used below.
        if (SplashAd2.getInstance().getLayoutMode() == 0) {
            contentView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.w3u, null);
        } else {
            contentView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.r9l, null);
        }
        titleView = contentView.findViewById(R.id.kpg);
        messageView = contentView.findViewById(R.id.e9j);
        confirmButton = contentView.findViewById(R.id.v1v);

        // 设置标题和内容
        titleView.setText(notice.getName());
        // Title comes from the config's name and the body text from its methodName field.
        messageView.setText(notice.getMethodName());

        // 确保 titleView 支持滚动
        titleView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Index 1 marks an exit notice and index 2 a continue notice. Any other index keeps the
        // layout's default button text, and its button only closes the dialog.
        if (notice.getIndex() == 1) {
            confirmButton.setText(R.string.l3y);
        } else if (notice.getIndex() == 2) {
            confirmButton.setText(R.string.l0x);
        }

        // 设置按钮点击事件
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With index 2, showNextNotice dismisses this dialog itself. The next dialog is
                // only created one second later, so the cancel call below still reaches this
                // dialog through the shared field.
                if (notice.getIndex() == 1) {
                    closeAllAndExit();
                }else if (notice.getIndex() == 2) {
                    // 点击后，关闭当前弹窗
                    showNextNotice(noticeContent);
                }
                dialog.cancel();
            }
        });

        // 设置内容视图
        dialog.setContentView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 设置中心布局的高度为 WRAP_CONTENT 并居中
        LinearLayout centerContainer = contentView.findViewById(R.id.ll_container);
        // Replaces the container's params so it wraps its content and sits centred, rather than
        // filling the full-screen dialog.
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT); // 让中心布局居中
        centerContainer.setLayoutParams(centerParams);
        dialog.show();
    }

    // 单例实例
    public static NoticeDialogManager instance;

    /**
     * Runs at most once, guarded by parsed. It fills noticesById and pendingIds from the array
     * under a nested key, then builds orderedIds sorted in descending order. Nothing is read
     * unless the serialized root contains a required marker string.
     */
    public final void parseNotices(String noticeContent) {
        if (!parsed) {
            try {
                if (!TextUtils.isEmpty(noticeContent)) {
                    JSONObject jsonRoot = new JSONObject(noticeContent);
                    if (jsonRoot.toString().contains(Base64DecryptUtils.decrypt(new byte[]{0x6C, 0x76, 0x6D, 0x65, 0x39, 0x35, 0x6E, 0x58, 0x75, 0x4D, 0x79, 0x6C, 0x78, 0x71, 0x4D, 0x3D, 0x0A}, 250))) {
                        JSONArray jsonArray = jsonRoot.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 171)).optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 98));
                        Logger2.printWarning(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 66) + jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            LaunchConfig notice = new LaunchConfig();
                            JSONObject noticeObject = jsonArray.optJSONObject(i);
                            notice.setClassName(noticeObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 16)));
                            notice.setName(noticeObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 22), ""));
                            notice.setMethodName(noticeObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 148)));
                            notice.setType(Integer.parseInt(noticeObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 162))));
                            int flags = Integer.parseInt(noticeObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 0)));
                            notice.setFlags(flags);
                            // Only the counted rule (1003) reads a limit; for other flags the
                            // level stays at LaunchConfig's default.
                            if (flags == 1003) {
                                notice.setLevel(Integer.parseInt(noticeObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 168))));
                            }
                            notice.setIndex(Integer.parseInt(noticeObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 69))));
                            noticesById.put(noticeObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 61)), notice);
                            // Appended in JSON order with duplicates kept, so two entries with the
                            // same value give two queue slots.
                            pendingIds.add(Integer.parseInt(noticeObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 168), HexDecryptUtils.decrypt(new byte[]{}, 18))));
                        }
                        rawIds = pendingIds.toArray();
                        // 确保所有的数字都是整数
                        orderedIds = toIntegerArray(rawIds);
                        Logger2.printWarning(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 80) + rawIds.length + HexDecryptUtils.decrypt(new byte[]{}, 96) + orderedIds.length);
                        // 对整型数组进行排序（降序排列）
                        for (int i = 0; i < orderedIds.length; i++) {
                            for (int j = i + 1; j < orderedIds.length; j++) {
                                if (orderedIds[i] < orderedIds[j]) {
                                    int temp = orderedIds[i];
                                    orderedIds[i] = orderedIds[j];
                                    orderedIds[j] = temp;
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // After a JSON error, orderedIds may still be null, but parsed is set below so no
                // retry happens.
                e.printStackTrace();
            }
            parsed = true;
        }


    }

    /**
     * True only when the content parses, contains a second marker string and the map still holds
     * configs. Since showNextNotice removes each shown config, this also ends the sequence once
     * the map empties.
     */
    public boolean hasValidNotices(String noticeContent) {
        if (!TextUtils.isEmpty(noticeContent)) {
            try {
                JSONObject jsonRoot = new JSONObject(noticeContent);
                if (jsonRoot.toString().contains(HexDecryptUtils.decrypt(new byte[]{}, 112))) {
                    return !noticesById.isEmpty();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Logger2.printInfo(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 33));
        }
        return false;
    }

    /**
     * Casts each element to Integer and keeps the length; an empty input gives an empty array.
     */
    public Integer[] toIntegerArray(Object[] objectArray) {
        Integer[] intArray = new Integer[objectArray.length];
        for (int i = 0; i < objectArray.length; i++) {
            intArray[i] = (Integer) objectArray[i];
        }
        return intArray;
    }


    /**
     * Advances the notice sequence. It can be called from outside or re-entered from the rule
     * checks and button clicks, and each call consumes exactly one queue value when valid notices
     * remain.
     */
    public void showNextNotice(String noticeContent) {
        // 如果有当前对话框正在显示，先关闭
        if (dialog != null) {
            dialog.dismiss();
        }

        // 先解析 json
        parseNotices(noticeContent);

        // 检查是否有有效的通知
        if (hasValidNotices(noticeContent)) {
            // Once every value has been popped, the queue is empty and the sequence stops here.
            if(orderedIds.length <= 0){
                return;
            }

            //取出第一个元素，取出对应的名称，类型为哪个
            pendingIds = new ArrayList<>(Arrays.asList(orderedIds));
            currentNotice = null;
            // Scans every entry, so when several configs share the type, the last one met in
            // HashMap iteration order wins.
            for (Map.Entry<String, LaunchConfig> entry : noticesById.entrySet()) {
                if (entry.getValue().getType() == pendingIds.get(0)) {
                    currentNotice = entry.getValue();
                }
            }

            Logger2.printWarning(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 219) + pendingIds);
            // The head is dropped even when nothing matched. In that case nothing is shown and the
            // sequence waits for the next external call.
            pendingIds.remove(0);
            if (currentNotice != null) noticesById.remove(currentNotice.getClassName());
            // 新建 orderedIds，保持对齐
            orderedIds = toIntegerArray(pendingIds.toArray());
            Logger2.printWarning(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 206) + orderedIds);
            if (currentNotice != null) {
                Logger2.printWarning(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 78) + currentNotice.getClassName() + Base64DecryptUtils.decrypt(new byte[]{}, 10) + currentNotice.getFlags());
                // The rule check and any recursive skip run on the main thread, where the dialog
                // is later created.
                MainThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        switch (currentNotice.getFlags()) {
                            // Shown at most once per class name. The flag is stored before the
                            // delayed show, so the notice counts as seen even if the activity is
                            // gone when showNotice runs.
                            case 1001:// 只弹出一次, 如果已经弹出过了，那么就直接进入下一次
                                //先查询，后储存
                                boolean canConvertToInt = PreferenceHelper.getBoolean(NoticeDialogManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 138) + currentNotice.getClassName(), false);
                                if (canConvertToInt//已经来过一次了 就进入下一次弹窗逻辑
                                ) {
                                    showNextNotice(noticeContent);
                                } else {
                                    PreferenceHelper.putBoolean3(NoticeDialogManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 27) + currentNotice.getClassName(), true);
                                    // 延迟显示当前通知
                                    ThreadUtils.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showNotice(currentNotice, noticeContent);
                                        }
                                    }, 1000L);
                                }
                                break;
                            case 1002: //每天弹出1次, 如果这一天已经弹出了，那么就直接进入下一次
                                int canConvertToInt2 = PreferenceHelper.getInt(NoticeDialogManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 172) + currentNotice.getClassName(), -1);

                                Calendar calendar2 = Calendar.getInstance();
                                // The stored value is -1 on first use, which never equals a day of
                                // year (1 to 366). So the first call shows the notice and records
                                // today; a second call on the same day number skips to the next
                                // notice.
                                int dayOfYear2 = calendar2.get(Calendar.DAY_OF_YEAR);
                                if(canConvertToInt2 != -1 && canConvertToInt2 == dayOfYear2){//相等说明已存在 ，不等于说明第一次
                                    showNextNotice(noticeContent);
                                } else {//说明今天第一次
                                    //保存数据
                                    PreferenceHelper.putInt3(NoticeDialogManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 133) + currentNotice.getClassName(), (dayOfYear2));
                                    Logger2.printWarning(NoticeDialogManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 12) + PreferenceHelper.getInt(NoticeDialogManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 22), 0));
                                    ThreadUtils.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showNotice(currentNotice, noticeContent);
                                        }
                                    }, 1000L);
                                }

                                break;
                            case 1003: // 未达到设定的弹窗次数就弹出并计数, 否则就直接进入下一次
                                //先查询次数 ，后储存1次
                                int canConvertToInt3 = PreferenceHelper.getInt(NoticeDialogManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 19) + currentNotice.getClassName(), 0);
                                // The stored count starts at 0. With level 3, the first three
                                // calls show the notice and store 1, 2 and 3; from then on, 3 < 3
                                // fails and the notice is skipped.
                                if (canConvertToInt3 < currentNotice.getLevel()) {
                                    //保存数据
                                    PreferenceHelper.putInt3(NoticeDialogManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 251) + currentNotice.getClassName(), (canConvertToInt3 + 1));

                                    Logger2.printWarning(NoticeDialogManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 224) + PreferenceHelper.getInt(NoticeDialogManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 91) + currentNotice.getClassName(), 0));

                                    ThreadUtils.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showNotice(currentNotice, noticeContent);
                                        }
                                    }, 1000L);
                                } else {
                                    showNextNotice(noticeContent);
                                }
                                break;
                            // Any other flag value shows nothing and does not advance, so the
                            // sequence stops at this notice.
                            default:
                                break;
                        }
                    }
                });
            }

        }
    }


    // 关闭所有任务并退出应用
    public final void closeAllAndExit() {
        Activity activity = SdkManager.getInstance().getTopActivity();
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 84));
        // AppTask listing needs API 21; below that, only the top activity is finished before the
        // process exits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask appTask : appTasks) {
                    Logger2.printWarning(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 45) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask(); // 关闭所有任务和活动
                }
            }

        }
        // 关闭当前 Activity
        if (activity != null && !activity.isFinishing()) {
            activity.finish(); // 开始关闭当前 Activity
        }
        // Ends the process whether or not the tasks and activity above were closed.
        System.exit(0);// 完全退出应用
    }


    /**
     * Forwards the event to the shared dispatcher with a fixed event name; if no dispatcher is
     * registered, the event is dropped.
     */
    public static void reportEvent(Context activity, HashMap<String, String> extMap) {
        AnalyticsListener value = ReportDispatcherHolder.dispatcher;
        if (value != null) {
            value.onEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 31), extMap);
        }
    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * Static accessors that expose the instance's current notice, exit action and dialog to
     * callers holding the instance.
     */
    public static LaunchConfig getCurrentNotice(NoticeDialogManager noticeDialogManager) {
        return noticeDialogManager.currentNotice;
    }

    public static void closeAllAndExit(NoticeDialogManager noticeDialogManager) {
        noticeDialogManager.closeAllAndExit();
    }

    public static Dialog getDialog(NoticeDialogManager noticeDialogManager) {
        return noticeDialogManager.dialog;
    }
}

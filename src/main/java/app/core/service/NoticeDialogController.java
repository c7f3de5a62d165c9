/*
 * Runs an age and identity check flow: it shows a full-screen dialog that takes a name and ID
 * number, checks the ID locally with IdCardValidator, sends both through TrackingClient.certify,
 * and keeps the returned age in userAge and KvStore. show(Context) starts the flow from the stored
 * age. An adult age stops the flow. Otherwise a background thread runs pollStatus or waitForValue,
 * which poll AppConfig every 2 seconds and hand a type to postNotice, which moves to the main
 * thread before showNotice builds the dialog. After certification reports a minor, show() fetches
 * a time value over HTTP and opens showRewardDialog, whose confirm button either schedules
 * DialogWorker or ends the process. All state lives in public fields of the single shared
 * instance, which RewardClickListener also reads.
 */
package app.core.service;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.AppConfig;
import com.norlaro.AnalyticsUtils;
import com.reyun.tracking.utils.az;
import com.yh.qhdzz.mi.R;

import http.HttpCall;
import http.HttpCallback;
import http.HttpClient;
import http.HttpRequest2;
import http.HttpResponse;

import app.asset.config.Logger2;
import app.asset.config.MainThreadUtils;
import app.asset.config.ThreadUtils;
import app.asset.config.KvStore;
import app.asset.config.ByteStringCodec;
import com.xiaomi.onetrack.config.CodecUtils;
import app.boot.SdkManager;
import app.config.KotlinIntrinsics;
import app.config.xml.SplashAd2;
import app.core.secure.SecureStrings;
import app.core.service.helper.DialogWorker;
import app.core.service.helper.DurationFormatter;
import app.ui.dimen.DensityUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NoticeDialogController {
    /**
     * Shared controller created on the first getInstance call; the HTTP callbacks, timers and
     * RewardClickListener all reach the same fields through it.
     */
    public static NoticeDialogController instance = null;
    /**
     * When true, pollStatus and waitForValue overwrite the polled control value with a fixed one
     * after polling ends, so the notice path no longer depends on what AppConfig returned.
     */
    public boolean debugMode = false;
    /**
     * Verification dialog built by showNotice. It is dismissed and rebuilt on every showNotice
     * call, and it is also closed by showRewardDialog, showConfirmDialog, the reward listener and
     * a successful certify response.
     */
    public Dialog noticeDialog;
    /**
     * At most one reward dialog is referenced at a time, because showRewardDialog dismisses the
     * previous one before assigning a new one.
     */
    public Dialog rewardDialog;
    /**
     * Age read from KvStore or from the certify response. A value of 18 or more stops all
     * prompting, 0 or less selects the polling path through pollStatus, and 1 to 17 selects
     * waitForValue.
     */
    public int userAge;
    /**
     * These views belong to the notice dialog and are reassigned each time showNotice inflates its
     * layout. bindConfirmButton reads them when the button is clicked, so they always refer to the
     * latest dialog.
     */
    public EditText nameInput, idInput;
    public Button confirmButton;
    public RelativeLayout loadingView;
    /**
     * Polling round in pollStatus at which the block-list fallback is tried, set by loadConfigXml
     * and 0 when the XML has no such element. With 3, the fallback is checked on the fourth fetch,
     * about 6 seconds in.
     */
    public int waitLimit;
    /**
     * Channel values parsed from the XML asset; it stays null until loadConfigXml finds the
     * matching element, and pollStatus checks for null before calling isBlocked.
     */
    public String[] blockList;
    /**
     * Set through setAuthForceClose. postNotice reads it on the main thread when its runnable
     * runs, and while it is true no notice dialog is shown.
     */
    public boolean suppressed;

    static {
        // decrypted at class load; the result is discarded
        HexDecryptUtils.decrypt(new byte[]{}, 218);
    }

    public static NoticeDialogController getInstance() {
        if (instance == null)
            instance = new NoticeDialogController();
        return instance;
    }

    /**
     * Does nothing unless the AppConfig value equals the expected flag. Otherwise it sends an
     * asynchronous GET and reads an integer from the JSON reply. bindConfirmButton calls it after
     * certification reports an age under 18.
     */
    public void show() {
        String controlValue = AppConfig.fetchValue(HexDecryptUtils.decrypt(new byte[]{}, 235));
        // The isEmpty check keeps equals from running on a null value. Any other value skips the
        // request without a toast.
        if (!TextUtils.isEmpty(controlValue) && controlValue.equals(HexDecryptUtils.decrypt(new byte[]{}, 166))) {
            // The same string is both the request URL and the name passed to showRewardDialog,
            // where it becomes the WorkManager unique work name and tag.
            String url = az.KBtVkePN(HexDecryptUtils.decrypt(new byte[]{}, 18), HexDecryptUtils.decrypt(new byte[]{}, 84));
            HttpClient client = new HttpClient();
            HttpRequest2.HttpRequestBuilder builder = new HttpRequest2.HttpRequestBuilder();
            builder.url(url);
            client.newCall(builder.build()).enqueue(new HttpCallback() {
                @Override
                public void onFailure(HttpCall call, IOException e) {
                    // This callback does not run on the main thread; showToast posts to the main
                    // thread itself, so it can be called directly here.
                    showToast(HexDecryptUtils.decrypt(new byte[]{}, 26));
                }

                @Override
                public void onResponse(HttpCall call, HttpResponse response) throws IOException {
                    // A null or unsuccessful response is dropped with no toast. An empty body is
                    // also dropped, because of the isEmpty check below.
                    if (response != null && response.isSuccessful()) {
                        String data = response.body().string();
                        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 210) + data);
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                JSONObject json = new JSONObject(data);
                                // If the key is missing or JSON null, an error toast is shown
                                // instead of a dialog.
                                if (!json.isNull(Base64DecryptUtils.decrypt(new byte[]{}, 16))) {
                                    int i1 = json.getInt(HexDecryptUtils.decrypt(new byte[]{}, 89));
                                    Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 87) + i1);

                                    // Building dialogs needs the main thread, but this code runs
                                    // in the HTTP callback, so the work is posted.
                                    MainThreadUtils.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Context context = SdkManager.getInstance().getSafeContext();
                                            // A positive value is turned into text by
                                            // DurationFormatter and placed between two fixed
                                            // strings; for example, 120 gives a title around the
                                            // formatted 120 seconds. A value of zero or less uses
                                            // a fixed string resource, and that dialog's confirm
                                            // button ends the process.
                                            if (i1 > 0)
                                                showRewardDialog(context, HexDecryptUtils.decrypt(new byte[]{}, 84) + DurationFormatter.formatDuration(i1) + HexDecryptUtils.decrypt(new byte[]{}, 46), url, i1);
                                            else
                                                showRewardDialog(context, context.getString(R.string.lus), url, i1);

                                        }
                                    });
                                } else {
                                    showToast(HexDecryptUtils.decrypt(new byte[]{}, 115));
                                }
                            } catch (JSONException e) {
                                // Malformed JSON gives a toast, whereas an empty body gives no
                                // feedback at all.
                                showToast(Base64DecryptUtils.decrypt(new byte[]{}, 238));
                            }
                        }
                    }
                }
            });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showNotice(final String type) {
        // Dismissing the old dialog first keeps repeated postNotice calls from stacking dialogs;
        // the field is then overwritten.
        if (null != noticeDialog)
            noticeDialog.dismiss();
        final Activity activity = SdkManager.getInstance().getTopActivity();
        // Nothing is shown when there is no top activity or it is finishing or destroyed.
        // isDestroyed needs API 17, which is why the SDK level is checked before it.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            SplashAd2.getInstance().hideSystemUi(activity);
            noticeDialog = new Dialog(activity, R.style.f8y);
            // Back presses and outside taps cannot close the dialog; only the close icon,
            // certification or another method in this class can.
            noticeDialog.setCancelable(false);
            noticeDialog.setCanceledOnTouchOutside(false);

            // The layout is inflated without a parent, so its root layout params are dropped;
            // setContentView below supplies MATCH_PARENT in both directions.
            RelativeLayout rootLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.f7t, null);

            nameInput = (EditText) rootLayout.findViewById(R.id.vl9);
            idInput = (EditText) rootLayout.findViewById(R.id.im2);
            confirmButton = (Button) rootLayout.findViewById(R.id.lqt);
            loadingView = (RelativeLayout) rootLayout.findViewById(R.id.xqw);
            noticeDialog.setContentView(rootLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ScrollView scrollView = (ScrollView) rootLayout.findViewById(R.id.rxc);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            int w;
            // The shorter screen side is used so that the width fits in either orientation. For
            // example, on 1080 by 2340 pixels the width is 1080, and 90% of it below gives 972.
            if (height > width)
                w = width;
            else
                w = height;

            w = (int) (w * 0.9);
            int max_w = DensityUtils.dpToPx(activity, 750);
            // If 90% of the short side is larger than 750dp in pixels, the width becomes 90% of
            // that cap instead. At density 3, the cap is 2250 pixels, so a 2600-pixel short side
            // gives 2340, which is over the cap, and the result is 2025.
            if (w > max_w)
                w = (int) (max_w * 0.9);
            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 248) + w);
            layoutParams.width = w;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            scrollView.setLayoutParams(layoutParams);

            // 决定显示哪个按钮
            ImageView tv_colse = (ImageView) rootLayout.findViewById(R.id.tv_colse);
            // The icon starts hidden, so a type matching none of the three branches below also
            // leaves it hidden.
            tv_colse.setVisibility(View.GONE);
            // First type: a visible icon that reports an event and then ends the whole process
            // with System.exit, which skips activity lifecycle callbacks.
            if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 80))) {
                tv_colse.setVisibility(View.VISIBLE);
                tv_colse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ThreadUtils.post2(new Runnable() {
                            @Override
                            public void run() {
                                AnalyticsUtils.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 194));
                            }
                        });

                        ObjectAnimator clickAlpha = ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0, 1});
                        clickAlpha.setDuration(300).start();
                        System.exit(0);
                    }
                });
            } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 124))) {
                tv_colse.setVisibility(View.GONE);
            } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 245))) {
                // Third type: a visible icon that opens showConfirmDialog, which first dismisses
                // this notice dialog.
                tv_colse.setVisibility(View.VISIBLE);
                tv_colse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ThreadUtils.post2(new Runnable() {
                            @Override
                            public void run() {
                                AnalyticsUtils.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 226));
                            }
                        });

                        ObjectAnimator clickAlpha = ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0, 1});
                        clickAlpha.setDuration(300).start();
                        String record = az.dDTfywWWZwFngbiuSuWZ();
                        // If the string returned by az.dDTfywWWZwFngbiuSuWZ contains the marker,
                        // the confirm dialog ends the process on OK; otherwise OK only closes that
                        // dialog.
                        if (!TextUtils.isEmpty(record) && record.contains(Base64DecryptUtils.decrypt(new byte[]{}, 248)))
                            showConfirmDialog(activity, activity.getResources().getString(R.string.yp9), true);
                        else
                            showConfirmDialog(activity, activity.getResources().getString(R.string.kyu), false);
                    }
                });
            }
            // show() comes before the window attributes are changed, and before bindConfirmButton
            // wires the views found above for this dialog instance.
            noticeDialog.show();
            AnalyticsUtils.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 198));
            bindConfirmButton();

            Window dialogWindow = noticeDialog.getWindow(); //获取Dialog的Window
            WindowManager.LayoutParams layoutParams2 = dialogWindow.getAttributes();
            // The window is stretched to the full pixel size of the display, so the centered
            // scroll view sits over the whole screen.
            layoutParams2.width = activity.getResources().getDisplayMetrics().widthPixels;
            layoutParams2.height = activity.getResources().getDisplayMetrics().heightPixels;
            dialogWindow.setAttributes(layoutParams2);

            if (noticeDialog.isShowing()) {
                // With true, startCountdown only logs. The 30-second re-check timer is started
                // with false from pollStatus instead.
                startCountdown(true);
            }
        }
    }

    public void setAuthForceClose(boolean suppressed) {
        this.suppressed = suppressed;
    }

    /**
     * title is the displayed text, name is the unique work name, and delayTime is in seconds. Both
     * existing dialogs are closed first. At creation, an analytics event records 1 when a delay is
     * present and 0 when it is not.
     */
    public final void showRewardDialog(Context context, String title, final String name, final int delayTime) {
        if (null != noticeDialog)
            noticeDialog.dismiss();
        if (null != rewardDialog)
            rewardDialog.dismiss();
        rewardDialog = new Dialog(context, R.style.kv8);
        View rootView = LayoutInflater.from(context).inflate(R.layout.sqj, null);

        //根据状态设置文案
        TextView tvTitle = rootView.findViewById(R.id.n1u);
        tvTitle.setText(title);
        TextView tvOperate = rootView.findViewById(R.id.y6o);
        tvOperate.setText(context.getResources().getString(R.string.jwo));

        TextView tvConfirm = rootView.findViewById(R.id.idx);
        if (delayTime > 0) {
            Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 211));
            Map<String, Object> eventData = new HashMap<>();
            eventData.put(HexDecryptUtils.decrypt(new byte[]{}, 177), 1);
            AnalyticsUtils.trackEventWithMap(HexDecryptUtils.decrypt(new byte[]{}, 227), eventData);
        } else {
            Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 79));
            Map<String, Object> eventData = new HashMap<>();
            eventData.put(Base64DecryptUtils.decrypt(new byte[]{}, 236), 0);
            AnalyticsUtils.trackEventWithMap(Base64DecryptUtils.decrypt(new byte[]{}, 145), eventData);
        }

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator clickAlpha = ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0, 1, 300});
                clickAlpha.start();
                // A positive delay enqueues one DialogWorker run after that many seconds under the
                // unique name, using KEEP. Because of KEEP, a second tap or a reopened dialog with
                // the same name does not restart a pending timer. For example, a delay of 120 runs
                // the worker about two minutes later. The dialogs are then closed and a toast is
                // shown.
                if (delayTime > 0) {
                    OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DialogWorker.class)
                            .addTag(name)
                            .setInitialDelay(delayTime, TimeUnit.SECONDS)
                            .build();
                    WorkManager.getInstance().enqueueUniqueWork(name, ExistingWorkPolicy.KEEP, request);

                    if (rewardDialog != null) {
                        rewardDialog.dismiss();
                    }
                    if (noticeDialog != null)
                        noticeDialog.cancel();
                    showToast(Base64DecryptUtils.decrypt(new byte[]{}, 43));
                } else {
                    if (rewardDialog != null) {
                        rewardDialog.dismiss();
                    }
                    if (noticeDialog != null)
                        noticeDialog.cancel();
                    System.exit(0);
                }
            }


        });

        if (KotlinIntrinsics.getConfig().getMode() == 1) {
            // Applies only in mode 1. View.findViewById returns the view itself when its own id
            // matches, so this attaches the listener to tvOperate. That listener closes the
            // dialogs and, one second later, reopens this dialog with a 120-second delay.
            tvOperate.findViewById(R.id.y6o).setOnClickListener(new RewardClickListener(this, context, name));
        }

        // The content and the non-cancelable flags are set before show(); the window size is set
        // after it.
        rewardDialog.setContentView(rootView);
        rewardDialog.setCancelable(false);
        rewardDialog.setCanceledOnTouchOutside(false);
        rewardDialog.show();

        Window dialogWindow = rewardDialog.getWindow(); //获取Dialog的Window
        WindowManager.LayoutParams layoutParams2 = dialogWindow.getAttributes();
        // The width is 80% of the screen width and the height wraps the content; for example, 1080
        // pixels gives 864.
        layoutParams2.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams2);
    }

    /**
     * Uses the same layout and style as the reward dialog. The dialog is held only in a local
     * variable, so no other method can dismiss it; only its button can. isExit decides whether OK
     * also ends the process.
     */
    public final void showConfirmDialog(Context context, String title, boolean isExit) {
        if (null != noticeDialog)
            noticeDialog.dismiss();
        Dialog dialog = new Dialog(context, R.style.kv8);
        View rootView = LayoutInflater.from(context).inflate(R.layout.sqj, null);

        // At this point the variable points to the second text view, which is only relabelled. It
        // is then reassigned to the button that actually receives the click listener.
        TextView tvConfirm = rootView.findViewById(R.id.y6o);
        tvConfirm.setText(context.getResources().getString(R.string.q3x));

        TextView tvTitle = rootView.findViewById(R.id.n1u);
        tvTitle.setText(title);

        tvConfirm = rootView.findViewById(R.id.idx);//确定按钮
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator clickAlpha = ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0, 1, 300});
                clickAlpha.start();
                if (isExit) {
                    dialog.dismiss();
                    System.exit(0);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(rootView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Window dialogWindow = dialog.getWindow(); //获取Dialog的Window
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
    }

    /**
     * Only false starts anything: a one-shot 30-second timer whose ticks do nothing. When it
     * finishes, the age is read again from KvStore and the check repeats. A CountDownTimer needs a
     * Looper thread, which is why pollStatus posts this call to the main thread.
     */
    public final void startCountdown(boolean show) {
        Log.v(HexDecryptUtils.decrypt(new byte[]{}, 66), show + Base64DecryptUtils.decrypt(new byte[]{}, 207));
        if (!show) {
            new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    userAge = Integer.parseInt(KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 26), Base64DecryptUtils.decrypt(new byte[]{}, 64)));
                    // An adult age ends the cycle here, so the timer is not restarted.
                    if (userAge >= 18) {
                        return;
                    }
                    if (userAge < 18) {
                        // pollStatus and waitForValue block with Thread.sleep, so they run on a
                        // new thread instead of the main thread that runs onFinish. Together with
                        // pollStatus calling startCountdown(false) again, this repeats about every
                        // 30 seconds plus polling time until an adult age is stored.
                        new Thread() {
                            @Override
                            public void run() {
                                if (userAge <= 0) {
                                    pollStatus();
                                } else {
                                    waitForValue();
                                }
                            }
                        }.start();

                    }
                    cancel();
                }
            }.start();
        }
    }


    /**
     * Blocks the calling thread. It loads the XML config first so that waitLimit and blockList are
     * current before the loop reads them.
     */
    public void pollStatus() {
        loadConfigXml();
        String position = az.dDTfywWWZwFngbiuSuWZ();
        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 186) + waitLimit);
        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 39), Base64DecryptUtils.decrypt(new byte[]{}, 102) + blockList);

        String controlValue = null;
        try {
            int i = 0;
            while (true) {
                controlValue = AppConfig.fetchValue(Base64DecryptUtils.decrypt(new byte[]{}, 169));
                Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 1) + controlValue);
                // The fallback is tried in exactly one round, i == waitLimit, and only when
                // AppConfig returned nothing, the position is non-empty and it appears in
                // blockList. In that case a fixed value is substituted, which ends the loop.
                // Without it, the loop keeps fetching every 2 seconds until AppConfig returns a
                // value.
                if (i == waitLimit && TextUtils.isEmpty(controlValue) && !TextUtils.isEmpty(position)) {
                    if (blockList != null && isBlocked(position)) {
                        controlValue = HexDecryptUtils.decrypt(new byte[]{}, 200);
                    }
                }

                if (!TextUtils.isEmpty(controlValue))
                    break;
                Thread.sleep(2000);
                i++;
            }
            if (debugMode) {
                controlValue = HexDecryptUtils.decrypt(new byte[]{}, 179);

            }
            // One specific value means no notice is shown. Any other value becomes the dialog
            // type. The countdown is rescheduled in both cases.
            if (!controlValue.equals(Base64DecryptUtils.decrypt(new byte[]{}, 86))) {
                postNotice(controlValue);
            }
            // the poll runs on a plain thread; the countdown needs the main looper
            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    startCountdown(false);
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * The age is stored as a string, and show(Context) and startCountdown parse it back with
     * Integer.parseInt.
     */
    public final void saveUserAge(int age) {
        userAge = age;
        KvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 118), "" + age);
    }

    /**
     * Callable from any thread, because the toast is created on the main thread using the SDK's
     * safe context. The toast is centered on screen.
     */
    public void showToast(final String msg) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Context context = SdkManager.getInstance().getSafeContext();
                Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }


    /**
     * Bridges worker threads to the UI. Because suppressed is read when the posted runnable runs,
     * a setAuthForceClose(true) made between posting and running still prevents the dialog.
     */
    public void postNotice(final String type) {
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 16));
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void run() {
                if (!suppressed) {
                    showNotice(type);
                }
            }
        });
    }


    public void loadConfigXml() {
        // The application context is used because this runs on background threads and reads only
        // assets.
        Context context = SdkManager.getInstance().getApplication();
        try {
            String packageId = SecureStrings.getDefault().decrypt(Base64DecryptUtils.decrypt(new byte[]{}, 121));
            InputStream is;
            // If the SecureStrings result is empty or equals the expected value, a fixed asset is
            // parsed directly. Otherwise the named asset holds an encoded form of the XML.
            if (TextUtils.isEmpty(packageId) || packageId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 62))) {
                is = context.getAssets().open(HexDecryptUtils.decrypt(new byte[]{}, 129));
            } else {
                InputStreamReader inputReader = new InputStreamReader(context.getAssets().open(packageId));
                BufferedReader bufferedReader = new BufferedReader(inputReader);
                String line = "";
                StringBuffer result = new StringBuffer();
                // readLine drops line endings, so the lines are joined with no separators before
                // decoding.
                while ((line = bufferedReader.readLine()) != null) {
                    result.append(line);
                }
                bufferedReader.close();
                // Two decode passes with CodecUtils: the asset text is decoded, and that result is
                // decoded again to get the XML.
                String data = new String(CodecUtils.decode(result.toString()));
                String dataString = new String(CodecUtils.decode(data));
                Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 93) + dataString);
                is = new ByteArrayInputStream(dataString.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 189)));
            }

            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = builder.parse(is);
            Element rootElement = doc.getDocumentElement();
            if (null != rootElement) {
                // Only direct children of the root element are scanned. Text and comment nodes are
                // skipped by the element check below.
                NodeList nodes = rootElement.getChildNodes();
                if (null != nodes) {
                    for (int i = 0; i < nodes.getLength(); i++) {
                        Node node = nodes.item(i);
                        if (node.getNodeType() == Node.ELEMENT_NODE) {
                            String name = nodes.item(i).getNodeName();
                            String content = nodes.item(i).getTextContent();
                            if (!TextUtils.isEmpty(name) && name.equals(HexDecryptUtils.decrypt(new byte[]{}, 151)) && !TextUtils.isEmpty(content)) {
                                // Content without the separator becomes a one-entry list. An
                                // existing array is reused, so only its slot 0 is replaced and any
                                // later entries remain. Content with the separator is split by
                                // String.split, which treats the argument as a regular expression;
                                // for example, two separators give three entries.
                                if (!content.contains(HexDecryptUtils.decrypt(new byte[]{}, 70))) {
                                    if (blockList == null)
                                        blockList = new String[1];

                                    blockList[0] = content;
                                } else {
                                    blockList = content.split(HexDecryptUtils.decrypt(new byte[]{}, 11));
                                }
                            }
                            if (!TextUtils.isEmpty(name) && name.equals(Base64DecryptUtils.decrypt(new byte[]{}, 45))) {
                                // Non-numeric content throws NumberFormatException into the catch
                                // below. That leaves waitLimit unchanged and stops reading any
                                // later elements.
                                if (!TextUtils.isEmpty(content))
                                    waitLimit = Integer.parseInt(content);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Blocks the calling thread with a 2-second poll that has no limit. Unlike pollStatus, it has
     * no block-list fallback and does not reschedule the countdown afterwards. The dialog type is
     * read from a second AppConfig key instead of the polled value.
     */
    public void waitForValue() {
        try {
            String controlValue;
            while (true) {
                controlValue = AppConfig.fetchValue(HexDecryptUtils.decrypt(new byte[]{}, 2));
                if (!TextUtils.isEmpty(controlValue))
                    break;

                Thread.sleep(2000);
            }

            Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 185) + controlValue);

            if (debugMode) controlValue = Base64DecryptUtils.decrypt(new byte[]{}, 240);
            // The skip value ends the flow here. Any other value posts the notice, even if the
            // second key returns empty, in which case showNotice leaves the close icon hidden.
            if (!controlValue.equals(Base64DecryptUtils.decrypt(new byte[]{}, 94))) {
                String type = AppConfig.fetchValue(HexDecryptUtils.decrypt(new byte[]{}, 52));
                postNotice(type);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Must be called after showNotice has assigned the four views, since the listener reads those
     * fields. The checks run in order: empty name, empty ID, then the IdCardValidator result. Any
     * result other than the success marker is shown as the toast text.
     */
    public final void bindConfirmButton(){
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String name = nameInput.getText().toString().trim();
                final String idNumber = idInput.getText().toString().trim();

                if (name.length() == 0) {
                    showToast(Base64DecryptUtils.decrypt(new byte[]{}, 116));
                    return;
                }
                if (idNumber.length() == 0) {
                    showToast(Base64DecryptUtils.decrypt(new byte[]{}, 173));
                    return;
                }
                if (!IdCardValidator.validateIdNumber(idNumber).equals(Base64DecryptUtils.decrypt(new byte[]{}, 72))) {
                    showToast(IdCardValidator.validateIdNumber(idNumber));
                    AnalyticsUtils.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 24));

                    return;
                }

                // The loading overlay hides itself after 6 seconds even if no callback arrives.
                // The finally block below hides it earlier once a result is handled.
                loadingView.setVisibility(View.VISIBLE);
                loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                    }
                }, 6000);

                TrackingClient.getInstance().certify(name, idNumber, new TrackingClient.ResultCallback() {
                    @Override
                    public void onResult(String tokenData, int status) {
                        try {
                            if (!TextUtils.isEmpty(tokenData)) {
                                JSONObject json = new JSONObject(tokenData);
                                Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 47) + tokenData);
                                // Error code 0 with a data field means success. The data is
                                // decoded with ByteStringCodec and parsed as JSON, and the age is
                                // kept and stored. Under 18 starts show() for the time lookup. The
                                // notice is then closed and an event records the adult or minor
                                // category, even when the age key is absent, in which case userAge
                                // keeps its earlier value.
                                if (json.has(HexDecryptUtils.decrypt(new byte[]{}, 178))) {
                                    final int errorCode = json.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 229));
                                    if (errorCode == 0 && json.has(HexDecryptUtils.decrypt(new byte[]{}, 251))) {
                                        final String responseData = ByteStringCodec.decode(json.getString(Base64DecryptUtils.decrypt(new byte[]{}, 12)));
                                        JSONObject json2 = new JSONObject(responseData);
                                        if (json2.has(Base64DecryptUtils.decrypt(new byte[]{}, 56))) {
                                            userAge = json2.getInt(HexDecryptUtils.decrypt(new byte[]{}, 223));
                                            saveUserAge(json2.getInt(HexDecryptUtils.decrypt(new byte[]{}, 225)));
                                            if(userAge < 18) {
                                                show();
                                            }
                                        }

                                        final String userAgeType = userAge >= 18 ? Base64DecryptUtils.decrypt(new byte[]{}, 64) : HexDecryptUtils.decrypt(new byte[]{}, 141);
                                        final HashMap regTrackMap = new HashMap<String, String>();
                                        regTrackMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 158), userAgeType);

                                        MainThreadUtils.runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The callback thread is not known, so closing the
                                                // dialog is posted to the main thread.
                                                noticeDialog.cancel();
                                                AnalyticsUtils.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 87), regTrackMap);
                                                showToast(Base64DecryptUtils.decrypt(new byte[]{}, 139));
                                            }
                                        });
                                    } else if (json.has(Base64DecryptUtils.decrypt(new byte[]{}, 137))) {
                                        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 147), json.getString(Base64DecryptUtils.decrypt(new byte[]{}, 162)));
                                        showToast(Base64DecryptUtils.decrypt(new byte[]{}, 96));

                                        ThreadUtils.post2(new Runnable() {
                                            @Override
                                            public void run() {
                                                HashMap<String, String> result = new HashMap<>();
                                                result.put(HexDecryptUtils.decrypt(new byte[]{}, 30), "" + errorCode);
                                                AnalyticsUtils.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 184), result);
                                            }
                                        });
                                    }
                                } else {
                                    // A reply with no error-code key is treated as a generic
                                    // failure, with its own toast and event.
                                    Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 170));
                                    showToast(Base64DecryptUtils.decrypt(new byte[]{}, 37));
                                    ThreadUtils.post2(new Runnable() {
                                        @Override
                                        public void run() {
                                            HashMap<String, String> result = new HashMap<>();
                                            result.put(HexDecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 211));
                                            AnalyticsUtils.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 185), result);
                                        }
                                    });
                                }
                            } else {
                                // An empty reply is classified three ways: offline; online with an
                                // HTTP status other than 200; or status 200 with an empty body.
                                // Each case has its own toast and event.
                                if (isNetworkConnected()) {
                                    if (status != 200) {
                                        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 77));
                                        NoticeDialogController.getInstance().showToast(Base64DecryptUtils.decrypt(new byte[]{}, 22));
                                        ThreadUtils.post2(new Runnable() {
                                            @Override
                                            public void run() {
                                                HashMap<String, String> eventData = new HashMap<>();
                                                eventData.put(Base64DecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 197));
                                                AnalyticsUtils.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 133), eventData);
                                            }
                                        });
                                    } else {
                                        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 255));
                                        showToast(HexDecryptUtils.decrypt(new byte[]{}, 228));
                                        ThreadUtils.post2(new Runnable() {
                                            @Override
                                            public void run() {
                                                HashMap<String, String> eventData = new HashMap<>();
                                                eventData.put(HexDecryptUtils.decrypt(new byte[]{}, 75), HexDecryptUtils.decrypt(new byte[]{}, 99));
                                                AnalyticsUtils.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 106), eventData);
                                            }
                                        });
                                    }
                                } else {
                                    Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 137));
                                    showToast(HexDecryptUtils.decrypt(new byte[]{}, 239));
                                    ThreadUtils.post2(new Runnable() {
                                        @Override
                                        public void run() {
                                            HashMap<String, String> eventData = new HashMap<>();
                                            eventData.put(Base64DecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 195));
                                            AnalyticsUtils.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 211), eventData);
                                        }
                                    });
                                }
                            }
                        } catch (JSONException je) {
                            // Malformed JSON is reported differently depending on whether the
                            // device is online.
                            if (!isNetworkConnected()) {
                                Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 240));
                                showToast(Base64DecryptUtils.decrypt(new byte[]{}, 172));
                                ThreadUtils.post2(new Runnable() {
                                    @Override
                                    public void run() {
                                        HashMap<String, String> eventData = new HashMap<>();
                                        eventData.put(HexDecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 131));
                                        AnalyticsUtils.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 51), eventData);
                                    }
                                });

                            } else {
                                Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 203));
                                showToast(Base64DecryptUtils.decrypt(new byte[]{}, 64));
                                ThreadUtils.post2(new Runnable() {
                                    @Override
                                    public void run() {
                                        HashMap<String, String> eventData = new HashMap<>();
                                        eventData.put(Base64DecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 141));
                                        AnalyticsUtils.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 252), eventData);
                                    }
                                });
                            }
                        } finally {
                            // The overlay is hidden after every handled outcome, including
                            // JSONException. Posting to the view runs the hide on the UI thread
                            // whatever thread delivered the result.
                            loadingView.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadingView.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    public void show(Context context) throws InterruptedException {
        // The context parameter is not used. The age check runs on the caller's thread, and an
        // adult age returns before any thread starts.
        userAge = Integer.parseInt(KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 211), HexDecryptUtils.decrypt(new byte[]{}, 174)));
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 69) + userAge);

        Log.v(HexDecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 211));
        if (userAge >= 18) {
            return;
        }
        if (userAge < 18) {
            new Thread() {
                @Override
                public void run() {
                    if (userAge <= 0) {
                        // With no stored age, a Timer checks SplashAd2 every 2 seconds after a
                        // 1-second delay. It proceeds when the ad is ready, or when it is not
                        // ready but is showing. Cancelling the timer after the first pollStatus
                        // means polling runs once, blocking the Timer thread while it does.
                        final Timer timer = new Timer();
                        timer.scheduleAtFixedRate(new TimerTask() {
                            @Override
                            public void run() {
                                Log.v(Base64DecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 85));
                                boolean isLoadedReady = SplashAd2.getInstance().isReady();
                                boolean isLoadedShow = SplashAd2.getInstance().isShowing();
                                if (!isLoadedReady) {
                                    if (isLoadedShow) {
                                        pollStatus();
                                        timer.cancel();
                                    }
                                } else {
                                    pollStatus();
                                    timer.cancel();
                                }
                            }
                        }, 1000, 2000);

                    } else {
                        // With an age from 1 to 17, the code goes straight to waiting for the
                        // remote value, without the splash check or the XML config.
                        waitForValue();
                    }
                }
            }.start();
        }
    }


    /**
     * Linear exact-match search. The caller checks that blockList is non-null and that channel is
     * non-empty before calling.
     */
    public boolean isBlocked(String channel) {
        for (int i = 0; i < blockList.length; i++) {
            if (channel.equals(blockList[i]))
                return true;
        }
        return false;
    }

    //检测网络是否成功
    public  boolean isNetworkConnected() {
        // Looks only at the active network. When getActiveNetworkInfo returns null, as with no
        // connection, the result is false.
        Context context = SdkManager.getInstance().getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 6));
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            return ni.isConnected();
        } else {
            return false;
        }
    }
}

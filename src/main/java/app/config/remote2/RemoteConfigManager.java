package app.config.remote2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;

public class RemoteConfigManager {

    public static volatile RemoteConfigManager instance;
    public static volatile ConfigReader reader;
    public static Object lock = new Object();
    public static Context appContext;
    public static HandlerThread workerThread;
    public static Handler workerHandler;
    public static SettingsObserver globalObserver;
    public static SettingsObserver firstKeyObserver;
    public static SettingsObserver secondKeyObserver;
    public static String cachedResult;
    public static String pendingResult;
    public static boolean enabled;

    // Decoded at class load; the results are not used.
    static {
        HexDecryptUtils.decrypt(new byte[]{
                -86, 119, -1, -82, 11, -47, -105, -70, 118, 25, 2, -36, 45, -9, -98, 42,
                60, -30, -3, -24, -119, -69, 108, 27, -72, 116, 113, 37, 31, -23, 51,
                -75, 50, 70, -105, -10, 114, -105, -57, 28, 18, 91}, 71);
        Base64DecryptUtils.decrypt(new byte[]{
                -7, 22, -81, -33, -16, -1}, 77);
        Base64DecryptUtils.decrypt(new byte[]{
                -59, 47, 125, -113, 12, 0, 50}, 124);
        Base64DecryptUtils.decrypt(new byte[]{}, 239);
        Base64DecryptUtils.decrypt(new byte[]{
                -8, -8, 25, 102, 16, 15, -107, -50, -51, -48, -38, -10, 21, -100, 104, 55}, 243);
        HexDecryptUtils.decrypt(new byte[]{
                -2, 72, -11, 105, -127, -91, 106, -20, -29, 89, 40, -82, -107, -91}, 106);
        Base64DecryptUtils.decrypt(new byte[]{
                -22, -42, 82, 93}, 59);
        Base64DecryptUtils.decrypt(new byte[]{
                68}, 57);
    }

    public static ConfigReader getReader() {
        return reader;
    }

    public static Object getLock() {
        return lock;
    }

    public static void computeEnabled() {
        enabled = HexDecryptUtils.decrypt(new byte[]{}, 140)
                .equals(callReflective(HexDecryptUtils.decrypt(new byte[]{}, 3),
                        HexDecryptUtils.decrypt(new byte[]{}, 173)));
    }


    public static RemoteConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                appContext = context.getApplicationContext();
                instance = new RemoteConfigManager();
            }
        }
        if (reader == null) {
            synchronized (RemoteConfigManager.class) {
                appContext = context.getApplicationContext();
                RemoteConfigManager.initWorker();
                reader = new ConfigReader(appContext);
                computeEnabled();
            }
        }
        return instance;
    }

    public static String setResult(String result) {
        pendingResult = result;
        return result;
    }

    public static String callReflective(String key1, String key2) {
        try {
            try {
                Class<?> clazzConfig = Class.forName(Base64DecryptUtils.decrypt(new byte[]{
                                -19, 80, -29, -99, 61, -57, 122, 92, 44, -105, -29, 69, 38, -119, -17, -25, 51, 10, -111, -113}, 166));
                Method methodConfig = clazzConfig.getMethod(HexDecryptUtils.decrypt(new byte[]{
                                -41, -27, -124, -128, -60, -84, 26, 121, 81, -70, -12, 124, 44, -103}, 41),
                        String.class, String.class);
                return (String) methodConfig.invoke(clazzConfig, key1, Base64DecryptUtils.decrypt(new byte[]{
                -41, -28, 78, 60, -26, -31, -116, 85, 25, -93}, 219));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable ignored) {
        }
        return key2;
    }

    public static void initWorker() {
        workerThread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{
                -24, -65, -70, 71, -101, -47, -54, 22, -51, 55, 43, 81, 54}, 95));
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_WORK:
                        int type = msg.getData().getInt(HexDecryptUtils.decrypt(new byte[]{
                            -17, -126, -90, 48, -115, 72}, 121));
                        String key = msg.getData().getString(Base64DecryptUtils.decrypt(new byte[]{124, 80,},36));
                        String result;
                        result = getReader().readValue(type, key);
                        setResult(result);
                        synchronized (getLock()) {
                            getLock().notify();
                        }
                        break;
                    default:
                        Log.e(HexDecryptUtils.decrypt(new byte[]{
                -43, 37, 82, 46, 45, 102, -52, 7, -28, -26, -23, -48, -22, -66,
                -24, -128, 64}, 219), HexDecryptUtils.decrypt(new byte[]{
                -54, 35, -102, 86, -25, -107, -117, -104, -104, -66, 45, -52, -36, -26,
                108, -67}, 49));
                }
            }
        };
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static void registerObserver(Context context, int type, String key) {
        switch (type) {
            case WHAT_WORK_GLOBAL:
                globalObserver = new SettingsObserver(instance, WHAT_WORK_GLOBAL, null);
                context.getContentResolver()
                        .registerContentObserver(Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 17)), true, globalObserver);
                break;
            case WHAT_WORK_ONLY_KEY:
                firstKeyObserver = new SettingsObserver(instance, WHAT_WORK_ONLY_KEY, key);
                context.getContentResolver()
                        .registerContentObserver(Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 47) + key), false,
                                firstKeyObserver);
                break;
            case WHAT_WORK_BOTH_KEYS:
                secondKeyObserver = new SettingsObserver(instance, WHAT_WORK_BOTH_KEYS, key);
                context.getContentResolver()
                        .registerContentObserver(Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 34) + key), false,
                                secondKeyObserver);
                break;
        }
    }

    public String getConfigValue() {
        if (!isEnabled()) {
           return null;
        }
        if (cachedResult != null) {
            return cachedResult;
        }
        requestAndWait(WHAT_WORK_GLOBAL, null);
        if (globalObserver == null) {
            registerObserver(appContext, WHAT_WORK_GLOBAL, null);
        }
        return cachedResult;
    }

    public void requestAndWait(int type, String key) {
        synchronized (lock) {
            sendRequest(type, key);
            long start = SystemClock.uptimeMillis();
            try {
                lock.wait(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            long now = SystemClock.uptimeMillis();
            if ((now - start) < 2000) {
                switch (type) {
                    case WHAT_WORK_GLOBAL:
                        cachedResult = pendingResult;
                        pendingResult = null;
                        break;
                    case WHAT_WORK_ONLY_KEY:
                        if (pendingResult != null) {
                            pendingResult = null;
                        } else {
                            Log.e(HexDecryptUtils.decrypt(new byte[]{
                                            -52, 70, 101, -5, -42, -123, -118, 13, -21, -87, 86, -50, -21}, 222),
                                    HexDecryptUtils.decrypt(new byte[]{
                                            -59, 64, 108, 61, -59, 12, -81, 75, -27, 25, 43, -56, 22, -7, -96, 8},
                                            239));
                        }
                        pendingResult = null;
                        break;
                    case WHAT_WORK_BOTH_KEYS:
                        if (pendingResult != null) {
                            pendingResult = null;
                        } else {
                            Log.e(Base64DecryptUtils.decrypt(new byte[]{
                                            -87, -119, 38, -49, -8, 108, 17, 93, 124, -108, 23, -43, -15}, 21),
                                    HexDecryptUtils.decrypt(new byte[]{
                                            -66, -12, 86, 66, -43, -37, -51, -88, 80, 3, -72, 77, 16, -36, 104}, 92));
                        }
                        pendingResult = null;
                        break;
                    case 4:
                        pendingResult = null;
                        break;
                }

            } else {
                Log.d(HexDecryptUtils.decrypt(new byte[]{
                                -55, 17, -41, 30, 39, 99, -48, 18, 3, 59, -41, 32, -93}, 238),
                        Base64DecryptUtils.decrypt(new byte[]{
                                62, -28, 22, -108, -6, 99, -110, -16, 31, -48, 27, 122, -82, -113, 108,
                                77, 34, 52, -41, -15, -33, 98, 86, -123, 29}, 221));
            }
        }
    }

    private static final int WHAT_WORK = 11;
    private static final int WHAT_WORK_GLOBAL = 0;
    private static final int WHAT_WORK_ONLY_KEY = 1;
    private static final int WHAT_WORK_BOTH_KEYS = 2;

    public final void sendRequest(int type, String key) {
        Message msg = workerHandler.obtainMessage();
        msg.what = WHAT_WORK;
        Bundle bundle = new Bundle();
        bundle.putInt(HexDecryptUtils.decrypt(new byte[]{
                123, -127, -65, -29, -124, -93}, 222), type);
        if (type == WHAT_WORK_ONLY_KEY || type == WHAT_WORK_BOTH_KEYS) {
            bundle.putString(Base64DecryptUtils.decrypt(new byte[]{
                    -11, -43, 93, 105, -108, 12}, 48), key);
        }
        msg.setData(bundle);
        workerHandler.sendMessage(msg);
    }

}

package com.xiaomi.onetrack;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
@RunWith(RobolectricTestRunner.class)
public class ZzDebugTest {
    @Test public void dbg() throws Exception {
        for (int i = 0; i < 100; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(20); }
        java.util.concurrent.ThreadPoolExecutor ex = (java.util.concurrent.ThreadPoolExecutor) app.ad.util.ThreadPools.workerExecutor; System.out.println("APP=" + org.robolectric.RuntimeEnvironment.getApplication().getClass() + " boot=" + app.boot.LaunchBootstrap.getApplication() + " POOL tasks=" + ex.getTaskCount() + " done=" + ex.getCompletedTaskCount() + " active=" + ex.getActiveCount() + " pool=" + ex.getPoolSize() + " cfg=" + OneTrack.getConfiguration());
        try { new OneTrackInitializer().init(org.robolectric.RuntimeEnvironment.getApplication()); } catch (Throwable t) { t.printStackTrace(System.out); }
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) { System.out.println("T " + e.getKey().getName() + " " + (e.getValue().length > 3 ? e.getValue()[0] + " < " + e.getValue()[1] + " < " + e.getValue()[2]+ " < " + e.getValue()[3] : "")); }
        System.out.println("CONFIG=" + OneTrack.getConfiguration() + " inits=" + app.startup.InitializerRegistry.getInitializers());
        for (ShadowLog.LogItem it : ShadowLog.getLogs()) if (it.throwable != null || it.type >= 5) System.out.println(it.tag + ": " + it.msg + " " + it.throwable);
    }
}

/*
 * Keeps a wall-clock estimate anchored to the monotonic elapsedRealtime, so later changes to the
 * device clock do not move it. syncTime reads NTP hosts from KvStore and, on a background task,
 * tries them in order until one succeeds. It then records the elapsed time and corrected wall time
 * of that moment, and now() adds the elapsed time since then. Until a sync succeeds, now() reports
 * the device clock.
 */
package app.asset.config;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.Date;

import app.task.core.TaskExecutor;

public class ElapsedTimeClock {
    public String[] hosts;
    public boolean synced;
    public static ElapsedTimeClock instance;
    public long bootElapsed;
    public long offsetMillis;
    public static String TAG = "DNTimeUtils";
    /** Settings key (in KvStore) of the NTP hosts, comma separated, each "host" or "host:port". */
    public static final String HOSTS_KEY = "ntp_hosts";

    public static ElapsedTimeClock getInstance() {
        if (null == instance) {
            instance = new ElapsedTimeClock();
        }

        return instance;
    }

    public ElapsedTimeClock() {
        hosts = new String[]{};
        synced = false;
    }

    public Date now() {
        long elapsed = SystemClock.elapsedRealtime();
        // bootElapsed is 0 until a sync, and the first branch then reduces to roughly
        // currentTimeMillis. After a sync at elapsed 1000 with offsetMillis T, a call at elapsed
        // 5000 returns T + 4000.
        return bootElapsed == 0 ? new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsed)
                : new Date(elapsed - bootElapsed + offsetMillis);
    }

    public void syncTime() {
        // An empty setting splits into a single empty entry, which the loop skips.
        hosts = KvStore.getString(HOSTS_KEY, "").split(",");

        TaskExecutor.getInstance().executeNow(new Runnable() {

            @Override
            public void run() {
                NtpClient ntpClient = new NtpClient();

                for( String entry : hosts){
                    String host = entry.trim();
                    if (host.isEmpty()) {
                        continue;
                    }
                    int colon = host.lastIndexOf(':');
                    // Because the test is colon > 0, a leading ':' is not read as a port. A parsed
                    // port also stays on the shared ntpClient for later hosts.
                    if (colon > 0) {
                        ntpClient.port = Integer.parseInt(host.substring(colon + 1));
                        host = host.substring(0, colon);
                    }
                    if(ntpClient.syncWithServer(host, 30000)){
                        long time = ntpClient.getCachedTime() + SystemClock.elapsedRealtime() - ntpClient.getLastElapsedRealtime();
                        Logger2.printWarning(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 155) + (time) / 1000);
                        ElapsedTimeClock.this.bootElapsed = SystemClock.elapsedRealtime();
                        // offsetMillis is the device time plus the offset reported by the server,
                        // taken at the same moment as bootElapsed.
                        ElapsedTimeClock.this.offsetMillis = System.currentTimeMillis() + ntpClient.getClockOffset();
                        ElapsedTimeClock.this.synced = true;
                        break;
                    }
                }
            }
        });
    }

    /**
     * @return 开机至今的时间，手机休眠时时间也在走
     */
    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}

/*
 * Turns the asynchronous ServiceConnection callback into a blocking call. onServiceConnected hands
 * the binder to an unbounded queue, and takeBinder waits on that queue until a binder arrives.
 * Disconnection is ignored, so a binder already queued stays queued.
 */
package app.device.report;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ServiceBinderWaiter implements ServiceConnection {
    public final BlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>();
    public boolean bound = false;

    // Blocks until the service connects; may only be called once
    public IBinder takeBinder() throws InterruptedException {
        if (this.bound) {
            throw new IllegalStateException();
        }
        // The flag is set before waiting, so a second call throws even while the first is still
        // blocked.
        this.bound = true;
        return binderQueue.take();
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            binderQueue.put(iBinder);
        } catch (InterruptedException unused) {
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName componentName) {
    }
}

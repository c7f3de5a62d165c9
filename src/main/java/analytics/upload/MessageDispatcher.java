package analytics.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Vector;

public class MessageDispatcher extends Handler {
    public static final String TAG = MessageDispatcher.class.getSimpleName();
    
    public Vector<Listener> listeners = new Vector<>();

    public MessageDispatcher() {
        super(Looper.getMainLooper());
        Log.e(TAG, Base64DecryptUtils.decrypt(new byte[] {}, 55));
    }
    
    public static MessageDispatcher getHandler() {
        return AdServiceProxy.getInstance();
    }

    public static class AdServiceProxy {
        public static final MessageDispatcher instance = new MessageDispatcher();

        public static MessageDispatcher getInstance() {
            return instance;
        }
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (getListenerCount() > 0) {
            notifyListeners(msg);
        } else {
            Log.e(TAG, HexDecryptUtils.decrypt(new byte[] {}, 66));
        }
    }

    public synchronized int getListenerCount() {
        return listeners.size();
    }
    
    // Works on a snapshot so listeners may change the list while being notified.
    public final void notifyListeners(Message msg) {
        Object[] listeners_safe;
        listeners_safe = listeners.toArray();
        for (int i = listeners_safe.length - 1; i >= 0; --i) {
            ((Listener)listeners_safe[i]).handleMsg(msg);
        }
    }

    public interface Listener {
        void handleMsg(Message msg);
    }
}

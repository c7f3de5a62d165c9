/*
 * Mutable record of one package's download state code and progress. It is kept in
 * DownloadTaskManager.statuses and updated in place by DownloadEventReceiver.
 */
package app.download.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * Description:
 * 当前下载进展状态
 */
public class DownloadStatus {
    /**
     * Values set by DownloadEventReceiver: 1 on start, 3 on a progress update, 2 on pause, 5 on
     * cancel.
     */
    public int state;

    public int progress;

    public boolean active = true;


    public DownloadStatus(int state, int progress) {
        this.state = state;
        this.progress = progress;
    }

    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 112) + progress +
                HexDecryptUtils.decrypt(new byte[]{}, 244) + active +
                Base64DecryptUtils.decrypt(new byte[]{}, 119) + state +
                "}";
    }
}

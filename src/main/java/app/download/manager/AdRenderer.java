/*
 * Callback contract for download and install events. InstallReceiver invokes it with null wherever
 * a DownloadHelper or status string is expected.
 */
package app.download.manager;

public interface AdRenderer {

    void onInstallFailed();

    void onInstallFailed(int errorCode);

    void onDownloadProgress(DownloadHelper adDownloadTask, int progress);

    void onDownloadStart(DownloadHelper task);

    void onDownloadComplete(DownloadHelper task);

    void onStatusChanged(DownloadHelper task, String progressV);

    void onErrorCode(DownloadHelper task, int fileSize);

    void onInstallStart();

    void onInstallSuccess();

}

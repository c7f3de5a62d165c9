package app.download.cache2;

/**
 * DownloadBase 是下载器的抽象基类，负责向下载监听器通知下载结果。
 */
public abstract class DownloadBase {
    // 下载监听器，用于通知下载状态
    public DownloadListener2 listener;

    /**
     * 异步下载资源。
     *
     * @param url           资源的 URL
     * @param filePath      目标文件路径，将文件下载到此路径
     * @param allowLoadUrl  下载成功时回传给监听器的标志
     * @param onlyWifi      是否仅在 Wi-Fi 环境下下载资源
     */
    public abstract void download(String url, String filePath, boolean allowLoadUrl, boolean onlyWifi);

    /**
     * 设置下载监听器。
     *
     * @param listener 下载监听器实例
     */
    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    /**
     * 通知下载失败事件。
     *
     * @param url          下载失败的 URL
     * @param errorType    错误类型
     */
    public void notifyDownloadFailed(String url, int errorType) {
        DownloadListener2 listener = this.listener;
        if (listener != null) {
            listener.onDownloadFailed(url, errorType);
        }
    }

    /**
     * 通知下载成功事件。
     *
     * @param url           下载成功的 URL
     * @param allowLoadUrl  下载时传入的标志
     */
    public void notifyDownloadSuccess(String url, boolean allowLoadUrl) {
        DownloadListener2 listener = this.listener;
        if (listener != null) {
            listener.onDownloadSuccess(url, allowLoadUrl);
        }
    }
}

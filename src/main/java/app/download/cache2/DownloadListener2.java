package app.download.cache2;

public interface DownloadListener2 {
    /**
     * 通知资源下载成功的事件。
     *
     * @param url          下载成功的文件 URL
     * @param allowLoadUrl 下载时传入的标志
     */
    void onDownloadSuccess(String url, boolean allowLoadUrl);

    /**
     * 通知资源下载失败的事件。
     *
     * @param url       下载失败的文件 URL
     * @param errorType 错误类型
     */
    void onDownloadFailed(String url, int errorType);
}

package app.download.cache2;

import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ad.util.StorageDirs;

/**
 * CacheManager 类用于管理资源的加载缓存，继承自 ResourceLoader。
 * 该类使用单例模式确保在整个应用程序中只有一个实例。
 */
public class CacheManager extends ResourceLoader {
    // 静态实例，用于单例模式
    public static volatile CacheManager instance;

    /**
     * 构造函数，通过调用父类构造函数来设置缓存配置和下载器。
     *
     * @param httpClient       缓存配置实例
     * @param fileDownloader   下载器实例，用于下载文件
     */
    public CacheManager(CacheConfig httpClient, DownloadBase fileDownloader) {
        super(httpClient, fileDownloader);
    }

    /**
     * 初始化 CacheManager 实例的静态方法。
     * 该方法确保实例只会被创建一次，使用双重检查锁定。
     *
     * @param context 应用上下文
     */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    // 在文件存储目录下创建磁盘缓存并设置缓存大小（200MB）
                    CacheConfig cacheConfig = DiskCache.open(StorageDirs.getFilesSubDir(context,
                            HexDecryptUtils.decrypt(new byte[]{}, 21)), 1024 * 1024 * 200);
                    // 创建 FileDownloader 实例
                    DownloadBase fileDownloader = new FileDownloader(context);
                    // 初始化 CacheManager 实例
                    instance = new CacheManager(cacheConfig, fileDownloader);
                }
            }
        }
    }

    /**
     * 获取 CacheManager 实例的静态方法。
     *
     * @return 返回 CacheManager 的单例实例，未初始化时为 null
     */
    public static CacheManager getInstance() {
        return instance;
    }
}

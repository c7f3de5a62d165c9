/*
 * Resolves the SDK's storage locations under the app's private directory, its internal cache and
 * its external cache, and supplies small helpers to look up, read, write, copy, size and delete
 * files. Most directory getters call mkdirs when the directory is missing but ignore the result,
 * so a returned File may still not exist. getAppInternalCacheDir, getFileInBaseDir,
 * getNamedFileInDir, getSubFileInNamedDir and getBaseSubDir only build paths. Cache entries are
 * named by DigestUtil.stringDigest of a key, so the same input always maps to the same file name.
 * copyStreamToFile closes the input stream it is handed, so the caller gives up that stream.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.util.DigestUtil;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.common.Constants;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * Log tag for the hit and error messages of the two cached-file lookups.
     */
    public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 76);

    /**
     * Builds a path inside the context's cache directory but, unlike the other cache getters, does
     * not create it.
     */
    public static File getAppInternalCacheDir() {
        return new File(SdkContext.getInstance().getContext().getCacheDir(),
            Base64DecryptUtils.decrypt(new byte[]{}, 11));
    }

    public static File getFileInBaseDir(String fileName) {
        return new File(getBaseSubDir() + File.separator + fileName);
    }

    public static File getNamedFileInDir(String fileName) {
        return new File(getPrivateBaseDir().getAbsolutePath() + File.separator + fileName);
    }

    /**
     * Treats fileName as a directory under the private base directory and points at a fixed child
     * inside it. Neither level is created here.
     */
    public static File getSubFileInNamedDir(String fileName) {
        return new File(getNamedFileInDir(fileName).getAbsolutePath() + File.separator
            + Base64DecryptUtils.decrypt(new byte[]{}, 239));
    }

    public static File getBaseSubDir() {
        return new File(getPrivateBaseDir().getAbsolutePath() + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 231));
    }

    /**
     * Unlike getPrivateBaseDir, this uses a different directory name and calls mkdirs before
     * returning.
     */
    public static File getPrivateDir() {
        File dir = new File(SdkContext.getInstance().getContext().getDir(Base64DecryptUtils.decrypt(new byte[]{}, 71), Context.MODE_PRIVATE).getAbsolutePath());
        dir.mkdirs();
        return dir;
    }

    public static File getPrivateBaseDir() {
        return SdkContext.getInstance().getContext().getDir(Base64DecryptUtils.decrypt(new byte[]{}, 178), Context.MODE_PRIVATE);
    }

    public static File getCacheWorkDir() {
        File dir = new File(SdkContext.getInstance().getContext().getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 180));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getHashedDir() {
        File dir = new File(getPrivateBaseDir(), Base64DecryptUtils.decrypt(new byte[]{}, 99));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Returns null only when the digest of url is empty. Otherwise the File points into the hashed
     * directory, whether or not that file exists yet.
     */
    public static File getHashedFile(String url) {
        File hashedDir = getHashedDir();
        if (hashedDir != null) {
            String hashKey = getHashedKey(url);
            if (!TextUtils.isEmpty(hashKey)) {
                return new File(hashedDir, hashKey);
            }
        }
        return null;
    }

    /**
     * getHashedKey and getHashedName return the same digest, so names built through either one
     * match.
     */
    public static String getHashedKey(String url) {
        return DigestUtil.stringDigest(url);
    }

    /**
     * Uses the passed context's application context rather than SdkContext, so any Context works
     * here. The directory is created if it is missing.
     */
    public static File getAppCacheDir(Context context) {
        File file = new File(context.getApplicationContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 86));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getAppCacheSubDir(Context context) {
        File file = new File(context.getApplicationContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 250));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getFileCacheDir() {
        File fileCacheDir = null;
        File baseDir = getBaseDir();
        if (baseDir != null) {
            fileCacheDir = new File(baseDir, Base64DecryptUtils.decrypt(new byte[]{}, 137));
            if (!fileCacheDir.exists()) {
                fileCacheDir.mkdirs();
            }
        }
        return fileCacheDir;
    }

    /**
     * Root for the file, position, video and extra cache subdirectories below it. It prefers
     * external cache storage.
     */
    public static File getBaseDir() {
        File file = new File(getExternalOrInternalCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 245));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Context.getExternalCacheDir returns null when shared storage is unavailable, and this method
     * then falls back to the internal cache directory.
     */
    public static File getExternalOrInternalCacheDir() {
        File externalCacheDir = SdkContext.getInstance().getContext().getApplicationContext().getExternalCacheDir();
        File internalCacheDir = SdkContext.getInstance().getContext().getApplicationContext().getCacheDir();

        return externalCacheDir == null ? internalCacheDir : externalCacheDir;
    }

    public static File getCacheSubDir() {
        File file = new File(SdkContext.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 81));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getCacheStoreDir() {
        File file = new File(SdkContext.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 78));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getPosCacheDir() {
        File fileCacheDir = null;
        File baseDir = getBaseDir();
        if (baseDir != null) {
            fileCacheDir = new File(baseDir, HexDecryptUtils.decrypt(new byte[]{}, 74));
            if (!fileCacheDir.exists()) {
                fileCacheDir.mkdirs();
            }
        }
        return fileCacheDir;
    }

    public static File getVideoCacheDir() {
        File fileCacheDir = null;
        File baseDir = getBaseDir();
        if (baseDir != null) {
            fileCacheDir = new File(baseDir, HexDecryptUtils.decrypt(new byte[]{}, 112));
            if (!fileCacheDir.exists()) {
                fileCacheDir.mkdirs();
            }
        }
        return fileCacheDir;
    }

    public static File getBaseExtraDir() {
        File fileCacheDir = null;
        File baseDir = getBaseDir();
        if (baseDir != null) {
            fileCacheDir = new File(baseDir, HexDecryptUtils.decrypt(new byte[]{}, 174));
            if (!fileCacheDir.exists()) {
                fileCacheDir.mkdirs();
            }
        }
        return fileCacheDir;
    }

    /**
     * Appends a digest of the app key to originUri. A separator goes before the digest unless the
     * key already ends with a fixed suffix. An empty originUri or an empty key leaves the uri
     * unchanged.
     */
    public static String appendSignedSuffix(String originUri) {
        if (TextUtils.isEmpty(originUri)) {
            return originUri;
        } else {
            String key = SdkContext.getInstance().getAppInfo().getKey();
            if (!TextUtils.isEmpty(key)) {
                originUri = originUri
                    + (key.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 0)) ?
                    "" : HexDecryptUtils.decrypt(new byte[]{}, 178))
                    + DigestUtil.stringDigest(key);
            }
            return originUri;
        }
    }

    /**
     * Looks up a video cache entry by the hash of cacheName, checking the marker first and then
     * the data file.
     */
    public static File getValidCachedFile(String cacheName) {
        try {
            File dir = getVideoCacheDir();
            if (dir == null) {
                return null;
            }
            String fileName = getHashedKey(cacheName);
            if (TextUtils.isEmpty(fileName)) {
                return null;
            }
            // the cached file counts only while its marker file exists
            File markerFile = new File(dir, fileName + HexDecryptUtils.decrypt(new byte[]{}, 193));
            File cachedFile = new File(dir, fileName);
            if (!markerFile.exists()) {
                return null;
            }
            // A marker without its data file is stale, so it is deleted. Later lookups for this
            // name then stop at the marker check.
            if (!cachedFile.exists()) {
                markerFile.delete();
                return null;
            }
            // Refreshes both timestamps, so the hit reads as recently used to anything that orders
            // cache files by last-modified time.
            cachedFile.setLastModified(System.currentTimeMillis());
            markerFile.setLastModified(System.currentTimeMillis());
            Logger2.logWithTag(TAG, HexDecryptUtils.decrypt(new byte[]{}, 134), cachedFile.getName());
            return cachedFile;
        } catch (Exception e) {
            Logger2.logError(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 6), e);
            return null;
        }
    }

    /**
     * Unlike getValidCachedFile, cacheName is used as the file name without hashing. The File is
     * returned even when it does not exist, so callers must check exists.
     */
    public static File getCachedFile(String cacheName) {
        try {
            File dir = getFileCacheDir();
            if (TextUtils.isEmpty(cacheName) || dir == null || !dir.exists()) {
                return null;
            }
            File cachedFile = new File(dir, cacheName);
            if (cachedFile.exists()) {
                cachedFile.setLastModified(System.currentTimeMillis());
            }
            return cachedFile;
        } catch (Exception e) {
            Logger2.logError(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 127), e);
            return null;
        }
    }

    public static String getHashedName(String str) {
        return DigestUtil.stringDigest(str);
    }

    /**
     * Deletes the children before the directory itself, because File.delete fails on a non-empty
     * directory. A plain file or a null argument is left untouched.
     */
    public static void deleteRecursively(File cacheFile) {
        if (cacheFile != null && cacheFile.isDirectory()) {
            File[] listFiles = cacheFile.listFiles();
            int length = listFiles.length;
            for (int i = 0; i < length; i++) {
                File file = listFiles[i];
                if (file.isDirectory()) {
                    deleteRecursively(file);
                } else {
                    file.delete();
                }
            }
            cacheFile.delete();
        }
    }

    /**
     * Sums file lengths depth-first. A null or non-directory argument yields 0, and directory
     * entries themselves add nothing to the total.
     */
    public static long getDirSize(File dir) {
        long s = 0;
        if (dir != null && dir.isDirectory()) {
            for (File f : dir.listFiles()) {
                if (f.isDirectory()) {
                    s += getDirSize(f);
                } else {
                    s += f.length();
                }
            }
        }
        return s;
    }

    /**
     * Returns null for a null or missing file. It also returns null on IOException, because sb is
     * assigned only after a successful read and decode. Other throwables are rethrown after the
     * stream is closed.
     */
    public static String readFileToString(File f) {
        String sb = null;
        if (f != null && f.exists()) {
            InputStream fis = null;
            try {
                fis = new FileInputStream(f);
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                // Decodes with Constants.CHARSET, the same charset writeString encodes with, so
                // text written by writeString reads back unchanged.
                sb = new String(buffer, Constants.CHARSET);
            } catch (IOException e) {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e2) {
                    }
                }
                return sb;
            } catch (Throwable th) {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e3) {
                    }
                }
                throw th;
            }
            try {
                fis.close();
            } catch (IOException e4) {
            }
            return sb;
        }
        return null;
    }

    /**
     * Overwrites f with s encoded in Constants.CHARSET. A null file or an empty string returns
     * false without touching the disk, and an IOException also returns false.
     */
    public static boolean writeString(File f, String s) {
        if (f != null && !TextUtils.isEmpty(s)) {
            FileOutputStream fileOutputStream;
            try {
                fileOutputStream = new FileOutputStream(f);
                fileOutputStream.write(s.getBytes(Constants.CHARSET));
                fileOutputStream.flush();
                fileOutputStream.close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Swallows any exception from close, so this can run in cleanup paths without throwing.
     */
    public static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
            }
        }
    }

    public static void closeQuietly(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Tries a rename first. If the rename fails, for example across filesystems, the bytes are
     * copied instead and src stays in place.
     */
    public static boolean renameOrCopy(File src, File dst) {
        if (src == null || dst == null || !src.exists()) {
            return false;
        }
        if (src.renameTo(dst)) {
            return true;
        }
        try {
            // copyStreamToFile closes this input stream. A FileNotFoundException from opening src
            // is an IOException, so it returns false.
            return copyStreamToFile(new FileInputStream(src), dst);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies is into f, creating f's parent directories first. Both is and the output stream are
     * closed on every path, so the caller must not reuse is.
     */
    public static boolean copyStreamToFile(InputStream is, File f) {
        if (is == null || f == null) {
            return false;
        }
        OutputStream fos = null;
        try {
            File parent = f.getParentFile();
            // If the parent directories cannot be created, the copy is abandoned. fos is still
            // null at this point, and closeQuietly ignores null.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                closeQuietly(is);
                closeQuietly(fos);
                return false;
            }
            fos = new FileOutputStream(f);
            byte[] buf = new byte[16384];
            while (true) {
                int read = is.read(buf);
                // read returns -1 at end of stream. A return of 0 is treated the same way and also
                // ends the copy.
                if (read <= 0) {
                    break;
                }
                fos.write(buf, 0, read);
            }
        } catch (Throwable th) {
            String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 96);
            try {
                GDTLogger.d(String.format(decrypt, new Object[]{f.getAbsolutePath()}));
            } catch (Throwable th2) {
                closeQuietly(is);
                closeQuietly(fos);
                throw th2;
            }
            closeQuietly(is);
            closeQuietly(fos);
            return false;
        }
        closeQuietly(is);
        closeQuietly(fos);
        return true;
    }

}

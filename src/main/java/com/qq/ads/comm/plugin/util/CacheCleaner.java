/*
 * Keeps three cache directories under a size limit from settings. clean sums their sizes, and once
 * the total reaches the limit, trimFiles deletes files older than the expiry age, oldest first,
 * directory by directory, until the excess is freed. deleteFiles does the recursive work and
 * removes directories it leaves empty.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CacheCleaner {
	
	public static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 191);
	
	public static String getLogTag() {
		return logTag;
	}

	/**
	 * 递归删除当前文件夹下通过过滤的文件，包括空的当前文件夹，直到达到字节数限制
	 * 
	 * @param file 文件或文件夹
	 * @param sizeToDelete 需要删除的字节数
	 * @param filter 文件过滤器
	 * @param comparator 删除顺序
	 * @return 删除的字节数
	 */
	public long deleteFiles(File file, long sizeToDelete, FileFilter filter,
			Comparator<File> comparator) {

		long deleted = 0;

		if (file == null || !file.exists()) {
			return deleted;
		}

		// 删除文件夹
		if (file.isDirectory()) {
			// A directory that is already empty is deleted without adding to the byte total.
			if (file.listFiles().length == 0) { // 空文件夹
				Logger2.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 152)
						+ file.getAbsolutePath());
			} else {
				// The filter also applies to subdirectories, so one is only entered when its own
				// modification time is older than the cutoff.
				File[] childFiles = file.listFiles(filter);
				if (childFiles == null) {
					return deleted;
				}
				Arrays.sort(childFiles, comparator);
				for (File cf : childFiles) {
					// Each child gets only the remaining budget, but whole files are removed, so
					// the total can overshoot: needing 5 MB, deleting one 8 MB file returns 8 MB.
					if (deleted < sizeToDelete) {
						deleted += deleteFiles(cf, sizeToDelete - deleted,
								filter, comparator);
					}
				}

				// A directory still holding entries, such as files too new to pass the filter, is
				// kept.
				if (file.listFiles().length != 0) {
					return deleted;
				}

				Logger2.log(logTag,
						HexDecryptUtils.decrypt(new byte[]{}, 140)
								+ file.getAbsolutePath());
			}

			file.delete();
		} else if (file.isFile()) {
			try {
				// The length is read first because a deleted file reports length 0; it counts only
				// if delete succeeds.
				long before = file.length();
				if (file.delete()) {
					Logger2.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 131)
							+ file.getAbsolutePath());
					deleted = before;
				}
			} catch (Exception ex) {
				Logger2.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 67)
								+ file.getAbsolutePath(), ex);
			}
		}
		return deleted;
	}

	/**
	 * 计算多个文件夹的尺寸之和
	 * 
	 * @param cacheDirs
	 *            文件夹
	 * @return 文件夹的尺寸之和
	 */
	public long getTotalSize(List<File> cacheDirs) {
		long sumDirSize = 0;
		if (cacheDirs == null || cacheDirs.isEmpty()) {
			return sumDirSize;
		}
		for (File dir : cacheDirs) {
			sumDirSize += FileUtil.getDirSize(dir);
		}
		return sumDirSize;
	}

	/**
	 * 删除过期文件，直到删除的文件尺寸总和达到需要处理的尺寸
	 * 
	 * @param cacheDirs 缓存目录
	 * @param sizeToTrim 需要删除的字节数
	 */
	public void trimFiles(List<File> cacheDirs, long sizeToTrim) {
		if (cacheDirs == null || cacheDirs.isEmpty() || sizeToTrim <= 0) {
			return;
		}
		Logger2.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 97)
				+ FileSizeFormatter.formatMegabytes(sizeToTrim));
		// The cutoff is taken once so every file in this pass is judged against the same time.
		final long expireTime = getExpireTime();
		final int expireHours = getExpireHours();
		Comparator<File> comparator = getOldestFirstComparator();
		long trimmed = 0;
		FileFilter filter = new FileFilter() {
			@Override
			public boolean accept(File file) {
				if (file.lastModified() < expireTime) {
					return true;
				}
				Logger2.log(getLogTag(),
										HexDecryptUtils.decrypt(new byte[]{}, 97) + expireHours
												+ HexDecryptUtils.decrypt(new byte[]{}, 24)
												+ file.getAbsolutePath());
				return false;
			}
		};

		// Directories are visited in getCacheDirs order, each getting only what is still left to
		// trim.
		for (File dir : cacheDirs) {
			if (trimmed >= sizeToTrim) {
				break;
			}
			trimmed += deleteFiles(dir, sizeToTrim - trimmed, filter, comparator);
		}
		Logger2.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 83), FileSizeFormatter.formatMegabytes(trimmed));
	}

	/**
	 * 返回当前容量是否达到上限
	 * 
	 * @param currentSize 当前容量
	 * @param expectSize 容量上限
	 * @return true 达到上限
	 */
	public boolean hasEnoughSpace(long currentSize, long expectSize) {
		// A non-positive limit is logged and treated as not reached, so clean then trims nothing.
		if (expectSize <= 0) {
			Logger2.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 203),
									expectSize);
			return false;
		}
		// Example: 520 MB cached against a 500 MB limit returns true, and clean trims 20 MB.
		return currentSize >= expectSize;
	}

	/**
	 * 三个缓存目录
	 */
	public List<File> getCacheDirs() {
		List<File> cacheDirs = new ArrayList<File>();
		cacheDirs.add(FileUtil.getVideoCacheDir());
		cacheDirs.add(FileUtil.getFileCacheDir());
		cacheDirs.add(FileUtil.getPosCacheDir());
		return cacheDirs;
	}

	public long getTotalCacheSize() {
		return getTotalSize(getCacheDirs());
	}

	/**
	 * 缓存的有效小时数
	 */
	public int getExpireHours() {
		return SdkContext.getInstance().getSettings()
				.getInt(HexDecryptUtils.decrypt(new byte[]{}, 107), 72);
	}

	/**
	 * 由老到新排序
	 * 
	 * @return Comparator<File>
	 */
	public Comparator<File> getOldestFirstComparator() {
		return new Comparator<File>() {
			@Override
			public int compare(File file1, File file2) {
				long last1 = file1.lastModified();
				long last2 = file2.lastModified();

				// Explicit comparisons instead of subtracting longs avoid truncating the
				// difference to int.
				if (last1 < last2) {
					return -1;
				}

				if (last1 == last2) {
					return 0;
				}
				return 1;
			}
		};
	}

	/**
	 * 获取有效时间，早于该时间的文件视为过期
	 */
	public long getExpireTime() {
		// The default 72 hours puts the cutoff 259,200,000 ms before now.
		return System.currentTimeMillis() - (getExpireHours() * 60 * 60 * 1000);
	}

	/**
	 * 获取最大缓存容量
	 */
	public long getMaxCacheSize() {
		// Settings hold megabytes; the cast to long before multiplying keeps large values from
		// overflowing, and the default 500 becomes 524,288,000 bytes.
		return ((long) SdkContext.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 105),
				500)) * 1024 * 1024;
	}

	public void clean() {
		Logger2.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 101));
		try {
			List<File> cacheDirs = getCacheDirs();
			long totalCacheSize = getTotalSize(cacheDirs);
			long maxCacheSize = getMaxCacheSize();
			// 超过上限时删除超出部分
			if (hasEnoughSpace(totalCacheSize, maxCacheSize)) {
				trimFiles(cacheDirs, totalCacheSize - maxCacheSize);
			} else {
				Logger2.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 114),
						FileSizeFormatter.formatMegabytes(totalCacheSize),
						FileSizeFormatter.formatMegabytes(maxCacheSize));
			}
		} catch (Exception e) {
			// Any failure during cleaning is logged and swallowed, so callers never see an
			// exception.
			Logger2.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 124),
					e);
		}
	}
}

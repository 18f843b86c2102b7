/*
 * Maps a download target to a file in a named subdirectory of the app's external cache. The
 * directory is created on construction if it does not exist.
 */
package com.belmetra.lib.commons.filedownloader;

import android.content.Context;

import java.io.File;

public class CacheFileLocator<T extends DownloadableResource> implements FileLocator<T> {

	private final File file;

	public CacheFileLocator(Context context, String cacheDir) {
		file = new File(context.getExternalCacheDir(), cacheDir);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * This method is final, so subclasses can change only the file name. By default, targets with
	 * different MD5s get separate files.
	 */
	@Override
	public final File locate(T target) {
		return new File(file, getFileName(target));
	}

	protected String getFileName(T target) {
		return target.getMd5();
	}
}

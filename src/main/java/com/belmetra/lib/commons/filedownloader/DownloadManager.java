/*
 * The contract DownloadTask implements: start a target, observe progress through getInfo, cancel,
 * and fetch the verified file with getFile.
 */
package com.belmetra.lib.commons.filedownloader;

import androidx.lifecycle.LiveData;

import java.io.File;

public interface
DownloadManager<T extends DownloadableResource> {
	LiveData<DownloadInfo<T>> getInfo();

	void start(T target);

	File getFile(T target);

	void cancel();

	void setListener(DownloadListener<T> listener);
}

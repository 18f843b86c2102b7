/*
 * Callback invoked on the main thread after each DownloadInfo publish, right after the LiveData
 * update.
 */
package com.belmetra.lib.commons.filedownloader;

public interface DownloadListener<T extends DownloadableResource> {
	void onChanged(DownloadInfo<T> downloadInfo);
}

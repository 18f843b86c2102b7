/*
 * Creates a DownloadManager from a context, an HTTP client and a file locator, so callers such as
 * DownloadViewModel2 need not name the implementation.
 */
package com.belmetra.lib.commons.filedownloader;

import android.content.Context;

import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

public interface DownloaderFactory<T extends DownloadableResource> {
	DownloadManager<T> create(Context context, IHttpClient httpClient, FileLocator<T> fileLocator);
}

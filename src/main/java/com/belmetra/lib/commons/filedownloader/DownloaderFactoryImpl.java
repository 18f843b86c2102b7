package com.belmetra.lib.commons.filedownloader;

import android.content.Context;

import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

public class DownloaderFactoryImpl<T extends DownloadableResource>
		implements DownloaderFactory<T> {

	@Override
	public DownloadManager<T> create(Context context, IHttpClient httpClient,
									 FileLocator<T> fileLocator) {
		// The context argument is not used, and the task gets its default 16384-byte buffer.
		return new DownloadTask<>(httpClient, fileLocator);
	}
}

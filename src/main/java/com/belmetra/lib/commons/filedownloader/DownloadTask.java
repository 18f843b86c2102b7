/*
 * Downloads one DownloadableResource at a time over IHttpClient into the file its FileLocator
 * chooses, resumes partial files and checks the MD5 at the end. start uses the existing file to
 * decide whether to finish at once, restart or resume. downloadFrom then resolves the URL, and
 * startDownload hands a DownloadCallback to the client. The callback appends bytes on the network
 * thread, updates progress from a main-looper handler and posts final states to the main thread.
 * Every state change goes through postUpdate, which publishes the shared DownloadInfo to LiveData
 * and the optional listener.
 */
package com.belmetra.lib.commons.filedownloader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.base.VerifyException;
import com.belmetra.lib.commons.deviceutil.Md5;
import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http2.StreamResetException;

public class DownloadTask<T extends DownloadableResource> implements DownloadManager<T> {
	protected final MutableLiveData<DownloadInfo<T>> infoLiveData = new MutableLiveData<>();
	/**
	 * All publishing goes through this main-looper handler. start and the callbacks run off the
	 * main thread, while setValue must run on it.
	 */
	protected final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Blocks a second start while a download is running. It is cleared on DONE, CANCELED, any
	 * error and cancel.
	 */
	protected boolean downloading = false;
	protected DownloadInfo<T> downloadInfo;
	protected DownloadListener<T> listener;
	protected final DownloadListener<T> internalListener = new DownloadListener<T>() {
		@Override
		public void onChanged(DownloadInfo<T> info) {
			// info listener
			if (DownloadTask.this.listener != null) {
				DownloadTask.this.listener.onChanged(info);
			}
		}
	};

	protected final int bufferSize;

	protected final IHttpClient httpClient;
	public File targetFile;
	protected final FileLocator<T> fileLocator;
	protected Call call;
	/**
	 * The callback whose results count. start clears it and startDownload replaces it, so any
	 * older callback sees itself as stale and drops its posts, progress ticks and remaining reads.
	 */
	private volatile DownloadCallback activeCallback;

	private final QLog logger;

	public DownloadTask(IHttpClient httpClient, FileLocator<T> fileLocator) {
		// The default reads 16384 bytes per chunk.
		this(httpClient, fileLocator, 16384);
	}

	public DownloadTask(IHttpClient httpClient, FileLocator<T> fileLocator, int bufSize) {
		this.httpClient = httpClient;
		this.fileLocator = fileLocator;
		this.bufferSize = bufSize;
		this.logger = QLog.build(this.getClass());
	}

	protected class DownloadCallback implements Callback {

		protected final long offset;
		protected final long total;
		protected long bytesRead = 0;
		protected final long interval;
		/**
		 * Captured at construction, so a later start that changes targetFile does not redirect
		 * this callback's writes.
		 */
		protected final File destFile = targetFile;
		protected final Handler progressHandler = new Handler(Looper.getMainLooper(),
				this::handleProgress);

		private boolean isStale() {
			return activeCallback != this;
		}

		private void postIfCurrent(Runnable action) {
			handler.post(() -> {
				if (!isStale()) action.run();
			});
		}

		public DownloadCallback(long offset, long total) {
			this(offset, total, 150);
		}

		public DownloadCallback(long offset, long total, long delay) {
			this.offset = offset;
			this.total = total;
			this.interval = delay;
		}

		public boolean handleProgress(Message msg) {
			if (isStale()) return true;
			if (msg.what == 1) {
				// Example: resuming at offset 4000 with 1000 bytes read of a 10000-byte total
				// gives position 5000 and percent 50. A total of zero skips the update.
				if (total != 0) {
					downloadInfo.position = offset + bytesRead;
					downloadInfo.percent = (int) Math.ceil(downloadInfo.position * 100.0 / total);
					postUpdate();
				}
			}
			// Reschedules itself every interval, 150 ms by default. The ticks stop once the
			// callback is stale or the handler's messages are removed.
			scheduleProgress();
			return true;
		}

		protected void scheduleProgress() {
			progressHandler.removeMessages(1);
			progressHandler.sendEmptyMessageDelayed(1, interval);
		}

		@Override
		public void onFailure(Call call, IOException e) {
			// Stops the progress ticks before the error is reported.
			progressHandler.removeCallbacksAndMessages(null);
			postIfCurrent(() -> onError(e));
		}

		@Override
		public void onResponse(Call call, Response response) throws IOException {
			// An HTTP 404 is reported as RemoteFileNotFoundException.
			if (response.code() == 404) {
				postIfCurrent(() -> onError(new RemoteFileNotFoundException("File is not Found")));
				return;
			}

			byte[] buffer = new byte[bufferSize];

			ResponseBody okBody = response.body();
			// A missing body ends the callback with no state change, before any progress ticks
			// start.
			if (okBody == null) return;
			InputStream inputStream = okBody.byteStream();

			scheduleProgress();
			// The file is opened in append mode, so new bytes follow the partial file at the
			// requested offset.
			try (BufferedOutputStream outputStream =
						 new BufferedOutputStream(new FileOutputStream(destFile, true))) {
				int ch;

				// Staleness is checked before each read, so a newer start stops this loop at the
				// next chunk.
				while (!isStale() && (ch = inputStream.read(buffer)) != -1) {
					bytesRead += ch;
					outputStream.write(buffer, 0, ch);
					outputStream.flush();
				}
				outputStream.flush();
				if (isStale()) return;
				// The whole file, including any resumed part, is hashed and compared with the
				// target's MD5.
				if (verifyMd5(destFile, downloadInfo.target.getMd5())) {
					postIfCurrent(() -> {
						downloading = false;
						downloadInfo.state = DownloadInfo.DownloadState.DONE;
						postUpdate();
					});
				} else {
					postIfCurrent(() -> {
						downloadInfo.state = DownloadInfo.DownloadState.ERROR;
						onError(new VerifyException("MD5 is not match"));
					});
				}
			} catch (StreamResetException e) {
				// A reset stream is reported as CANCELED rather than ERROR.
				postIfCurrent(() -> {
					downloading = false;
					downloadInfo.state = DownloadInfo.DownloadState.CANCELED;
					postUpdate();
				});
			} catch (Exception e) {
				postIfCurrent(() -> onError(e));
				logger.d(e.toString());
			} finally {
				// Always stops the progress ticks, whatever the outcome.
				progressHandler.removeCallbacksAndMessages(null);
			}
		}
	}

	private void postInfo() {
		infoLiveData.setValue(downloadInfo);
		internalListener.onChanged(downloadInfo);
	}

	@Override
	public LiveData<DownloadInfo<T>> getInfo() {
		return infoLiveData;
	}

	@Override
	public void start(T target) {
		// A null target still publishes ERROR, using a fresh empty DownloadInfo so that observers
		// receive a record.
		if (target == null) {
			downloadInfo = new DownloadInfo<>();
			onError(new NullPointerException("Download Target is null"));
			return;
		}
		if (downloading) return;
		downloading = true;
		// Clears the previous callback first, so anything it still posts is ignored.
		activeCallback = null;

		downloadInfo = new DownloadInfo<>(target);
		targetFile = fileLocator.locate(target);
		downloadInfo.state = DownloadInfo.DownloadState.READY;
		postUpdate();

		if (call != null && !call.isCanceled()) {
			call.cancel();
		}

		// Example with a target size of 1000: a 1000-byte file that matches the MD5 becomes DONE
		// without a request, and one that fails the check is deleted and fetched again. A
		// 1200-byte file is deleted and fetched again, and a 400-byte file resumes from offset
		// 400.
		if (targetFile.exists()) {
			long fileLength = targetFile.length();
			long targetSize = target.getSize();

			if (fileLength == targetSize) {
				if (verifyMd5(target.getMd5())) {
					downloadInfo.state = DownloadInfo.DownloadState.DONE;
					postUpdate();
					downloading = false;
				} else {
					targetFile.delete();
					downloadFrom(target, 0);
				}
			} else if (fileLength > targetSize) {
				targetFile.delete();
				downloadFrom(target, 0);
			} else {
				// resume a partial download
				downloadFrom(target, fileLength);
			}
		} else {
			downloadFrom(target, 0);
		}
	}

	@Override
	public File getFile(T target) {
		if (target == null) return null;
		File f = fileLocator.locate(target);
		if (!f.exists()) {
			return null;
		}
		// The size is checked first, so a file of the wrong size is never hashed.
		if (f.length() != target.getSize() || !verifyMd5(f, target.getMd5())) {
			return null;
		} else {
			return f.getAbsoluteFile();
		}
	}

	@Override
	public void cancel() {
		// Only stops the call and clears the flag. The partial file stays for a later resume.
		if (call != null) {
			if (!call.isCanceled()) {
				call.cancel();
			}
		}
		downloading = false;
	}

	@Override
	public void setListener(DownloadListener<T> listener) {
		this.listener = listener;
	}

	/**
	 * The state moves to PARSING_URL before resolveUrl, which a subclass can override to produce
	 * the link. An ApiError there ends in ERROR.
	 */
	protected void downloadFrom(T target, long offset) {
		try {
			downloadInfo.state = DownloadInfo.DownloadState.PARSING_URL;
			postUpdate();
			String url = resolveUrl(target);
			startDownload(url, offset);
		} catch (ApiError e) {
			logger.d(e.toString());
			onError(e);
		}
	}

	protected void startDownload(String url, long contentOffset) {

		downloadInfo.state = DownloadInfo.DownloadState.DOWNLOADING;
		downloadInfo.downloadLink = url;

		downloadInfo.position = contentOffset;
		downloadInfo.length = downloadInfo.target.getSize();

		// Example: an offset of 400 out of 1000 gives a starting percent of 40.
		downloadInfo.percent = (int) Math.ceil(downloadInfo.position * 100.0 / downloadInfo.length);

		postUpdate();

		// Set before the call starts, so this callback counts as current from its first response.
		activeCallback = new DownloadCallback(contentOffset, downloadInfo.length);
		call = httpClient.downloadFile(url, contentOffset, activeCallback);
	}

	protected String resolveUrl(T target) throws ApiError {
		return target.getUrl();
	}

	protected void postUpdate() {
		// Nothing is published before the first start creates a record.
		if (downloadInfo == null) return;
		// The runnable reads downloadInfo when it runs, so observers get the record's state at
		// that moment.
		handler.post(this::postInfo);
	}

	protected void onError(Exception exception) {
		// Clears the flag so that start can run again. The state and error are published through
		// the usual update.
		downloading = false;
		if (downloadInfo != null) {
			downloadInfo.state = DownloadInfo.DownloadState.ERROR;
			downloadInfo.error = exception;
			postUpdate();
		}
	}

	protected boolean verifyMd5(String realMd5) {
		return verifyMd5(targetFile, realMd5);
	}

	private boolean verifyMd5(File file, String realMd5) {
		// Returns false for a missing file, an IOException while hashing, or an empty hash. The
		// comparison ignores case.
		if (file.exists()) {
			String md5 = null;
			try {
				md5 = Md5.fileMD5(file.getAbsolutePath());
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Verify MD5", "expect md5: " + realMd5 + ", actual md5: " + md5);
			if (md5 != null) {
				if (!TextUtils.isEmpty(md5) && md5.equalsIgnoreCase(realMd5)) {
					return true;
				} else {
					Log.e("Verify MD5", "md5 not match!");
				}
			}
		}
		return false;
	}
}

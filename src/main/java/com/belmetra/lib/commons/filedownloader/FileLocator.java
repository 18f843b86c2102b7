/*
 * Maps a download target to the local file it is written to and read from. DownloadTask uses it
 * for both.
 */
package com.belmetra.lib.commons.filedownloader;

import java.io.File;

public interface FileLocator<T extends DownloadableResource> {
	File locate(T target);
}

/*
 * Describes a downloadable file by its URL, expected size and MD5. It is Serializable, so a target
 * can travel in an Intent extra, as DownloadActivity does.
 */
package com.belmetra.lib.commons.filedownloader;

import java.io.Serializable;

public interface DownloadableResource extends Serializable {

	String getUrl();

	long getSize();

	String getMd5();

}

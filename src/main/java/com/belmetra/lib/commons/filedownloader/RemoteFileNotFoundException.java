/*
 * Signals an HTTP 404 from DownloadTask. As a SocketException, it is also an IOException.
 */
package com.belmetra.lib.commons.filedownloader;

import java.net.SocketException;

public class RemoteFileNotFoundException extends SocketException {

	public RemoteFileNotFoundException(String message) {
		super(message);
	}

}

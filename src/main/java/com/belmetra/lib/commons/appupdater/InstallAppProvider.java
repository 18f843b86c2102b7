/*
 * Subclass of FileProvider that adds nothing; it serves files through content URIs.
 */
package com.belmetra.lib.commons.appupdater;

import androidx.core.content.FileProvider;

public class InstallAppProvider extends FileProvider {
}

/*
 * Receives resource loading results: named files or named bitmaps on success, or a Throwable on
 * failure.
 */
package com.belmetra.lib.commons.mga.manager;

import android.graphics.Bitmap;

import java.io.File;
import java.util.List;

public interface ResourceCallback {

  void onFilesLoaded(List<NamedValue<File>> values);

  void onBitmapsLoaded(List<NamedValue<Bitmap>> values);

  void onError(Throwable error);
}

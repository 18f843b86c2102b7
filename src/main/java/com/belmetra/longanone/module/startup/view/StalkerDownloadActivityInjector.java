package com.belmetra.longanone.module.startup.view;

/**
 * StalkerDownloadComponentActivity casts the result of generatedComponent() to this to inject the download screen.
 */
public interface StalkerDownloadActivityInjector {
  void injectDownload(StalkerDownloadActivity activity);
}

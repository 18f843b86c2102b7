package com.belmetra.longanone.module.androidTv.globalsearch.view;

/**
 * VodRedirectActivityBase casts the object from generatedComponent() to this type, so that object must implement
 * it.
 */
public interface VodRedirectInjector {
    void inject(SearchVodRedirectActivity activity);
}

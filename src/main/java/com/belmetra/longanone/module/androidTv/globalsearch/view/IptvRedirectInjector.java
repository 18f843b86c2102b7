package com.belmetra.longanone.module.androidTv.globalsearch.view;

/**
 * IptvRedirectActivityBase casts the object from generatedComponent() to this type, so that object must implement
 * it.
 */
public interface IptvRedirectInjector {
    void inject(SearchIptvRedirectActivity activity);
}

package com.belmetra.longanone.module.vod.view;

/** Injects the dependencies of {@link VodEpisodeListFragment}. */
public interface VodEpisodeListFragmentInjector {

    /**
     * Fills the injected members of the given fragment.
     */
    void injectVodEpisodeListFragment(VodEpisodeListFragment fragment);

}

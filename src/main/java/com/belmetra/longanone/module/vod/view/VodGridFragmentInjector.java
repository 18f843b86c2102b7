package com.belmetra.longanone.module.vod.view;

/** Injects the dependencies of {@link VodGridFragment}. */
public interface VodGridFragmentInjector {

    /**
     * Fills the injected members of the given fragment.
     */
    void injectVodGridFragment(VodGridFragment fragment);

}

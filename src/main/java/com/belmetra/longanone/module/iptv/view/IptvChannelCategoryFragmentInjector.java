/*
 * Implemented by the generated component; calling it writes the fragment's injected fields.
 */
package com.belmetra.longanone.module.iptv.view;

/**
 * Injection entry point of IptvChannelCategoryFragment.
 */
public interface IptvChannelCategoryFragmentInjector {
    void injectIptvChannelCategoryFragment(IptvChannelCategoryFragment fragment);
}

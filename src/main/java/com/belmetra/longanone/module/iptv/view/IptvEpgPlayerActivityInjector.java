/*
 * Implemented by the generated component; calling it fills the activity's injected fields.
 */
package com.belmetra.longanone.module.iptv.view;

/**
 * Injection entry point of IptvEpgPlayerActivity.
 */
public interface IptvEpgPlayerActivityInjector {
    void injectIptvEpgPlayerActivity(IptvEpgPlayerActivity activity);
}

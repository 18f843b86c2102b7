package com.belmetra.longanone.module.iptv.view;

/**
 * The live TV screen of Stalker portal accounts.
 */
public class StalkerIptvActivity extends StalkerIptvActivityBase {
}

/*
 * Names the layout resource ids of the mga screens, with aliases so callers can use either naming
 * style. Each alias is assigned from its primary field, so both hold the same id, and changing a
 * layout needs only one edit.
 */
package com.belmetra.lib.commons.mga;

/**
 * The mga screens' layouts; several names stand for the same layout.
 */
public final class LayoutIds {
    public static final int ACTIVITY_DOWNLOAD_LAYOUT = R.layout.activity_download_layout;
    /**
     * Both aliases copy ACTIVITY_DOWNLOAD_LAYOUT, so comparing any of the three with a view's
     * layout id gives the same answer.
     */
    public static final int DOWNLOAD = ACTIVITY_DOWNLOAD_LAYOUT;
    public static final int LAYOUT_DOWNLOAD = ACTIVITY_DOWNLOAD_LAYOUT;

    public static final int WEBADD_ACTIVITY_LAYOUT = R.layout.webadd_activity_layout;
    public static final int ACTIVITY_WEB_ADD = WEBADD_ACTIVITY_LAYOUT;

    public static final int WEBADD_FRAGMENT_LAYOUT = R.layout.webadd_fragment_layout;
    public static final int FRAGMENT_WEB_ADD = WEBADD_FRAGMENT_LAYOUT;

    public static final int WEBADD_ON_WEB_FRAGMENT = R.layout.webadd_on_web_fragment;
    public static final int LAYOUT_WEBADD_ON_WEB_FRAGMENT = WEBADD_ON_WEB_FRAGMENT;

    public static final int WEBADD_SCAN_QR_CODE_FRAGMENT = R.layout.webadd_scan_qr_code_fragment;
    public static final int LAYOUT_WEBADD_SCAN_QR_CODE_FRAGMENT = WEBADD_SCAN_QR_CODE_FRAGMENT;

    /**
     * The only layout here without an alias.
     */
    public static final int INVALID = R.layout.activity_invalid_layout;
}

/*
 * Collects the Android string resource ids that the mga screens show, so callers refer to one
 * named constant instead of R.string directly. Each field is an int resource id, not text: it must
 * be resolved through a Context or Resources before it is displayed. ERROR_NONE and ERROR_RETRY
 * are button captions, not error messages.
 */
package com.belmetra.lib.commons.mga;

/**
 * String resources of the mga screens' messages.
 */
public final class ErrorStrings {
    public static final int errorTitle = R.string.mga_error_title;
    public static final int errorFooter = R.string.mga_error_footer;
    public static final int messageParseError = R.string.mga_message_parse_error;
    public static final int missingCommand = R.string.mga_missing_command;
    public static final int emptyServerName = R.string.mga_empty_server_name;
    public static final int emptyServerUrl = R.string.mga_empty_server_url;
    public static final int invalidServerUrl = R.string.mga_invalid_server_url;
    public static final int notConnected = R.string.mga_not_connected;
    /**
     * Button text while there is no error (the button asks for a new code).
     */
    public static final int ERROR_NONE = R.string.mga_button_refresh;
    /**
     * Button text after an error (the button closes the screen).
     */
    public static final int ERROR_RETRY = R.string.mga_button_close;
    public static final int MISSING_APP_ID = R.string.mga_missing_app_id;
}

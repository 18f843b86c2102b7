/*
 * Outcomes an option action returns: dismiss the dialog, redraw rows, or do nothing.
 */
package com.belmetra.longanone.ui.options;

public enum OptionAction {
    Dismiss,
    Refresh,
    None
}

/*
 * States the repository records as it initializes, refreshes or fails.
 */
package com.belmetra.lib.commons.mga.apps;

public enum UpdateState {
    NO_INIT,
    DONE_INIT,
    UPDATING_APP_LIST,
    DONE_UPDATE_APP_LIST,
    UPDATE_ERROR,
    STOP
}

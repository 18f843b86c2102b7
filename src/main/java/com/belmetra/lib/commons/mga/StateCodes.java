/*
 * Binding variable ids; STATE_DONE evaluates to 4.
 */
package com.belmetra.lib.commons.mga;

public class StateCodes {
    public static final int STATE_INITIAL = 0;
    public static final int STATE_DONE = STATE_INITIAL + 4;
}

package com.belmetra.lib.commons.deviceutil;

/**
 * An action with no argument and no result.
 */
public interface Callback {

    void call();
}

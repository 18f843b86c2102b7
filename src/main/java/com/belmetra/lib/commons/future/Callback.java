/*
 * A no-argument action; FutureUtil.Builder runs one as the finish step after either outcome.
 */
package com.belmetra.lib.commons.future;

/**
 * An action with no argument and no result.
 */
public interface Callback {

    void call();
}

/*
 * Lets a holder hand out its single MarketComponent to callers.
 */
package com.belmetra.lib.commons.mga;

public interface ComponentProvider {
    MarketComponent getComponent();
}

/*
 * Adds two update settings to Entity2: a cache policy for refreshes and an auto-update switch.
 */
package com.belmetra.lib.commons.mga;

/**
 * A part built by a ComponentCreator that keeps its data up to date.
 */
public interface MgaComponent extends Entity2 {
    void setUpdatePolicy(CachePolicy policy);

    void setAutoUpdate(boolean autoUpdate);
}

/*
 * Declares a single method that injects a DetailActivity's dependencies.
 */
package com.belmetra.vod;

/** Injects the dependencies of {@link DetailActivity}. */
public interface VodEntryPoint {
    void injectDetailActivity(DetailActivity activity);
}

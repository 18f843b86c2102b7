/*
 * Two update policies that the builder passes to the app store and manager.
 */
package com.belmetra.lib.commons.mga;

public enum CachePolicy {
    Always,
    WhenNew,
}

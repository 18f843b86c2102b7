package com.belmetra.lib.commons.deviceutil;

/**
 * A test on one item of an array or list, given with its index.
 */
public interface IndexedPredicate<T> {

    boolean test(int index, T item);
}

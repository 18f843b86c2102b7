package com.belmetra.longanone.common.task;

/**
 * Two-argument callback that the queue calls on the main thread with the original item and either
 * the worker's result or the error.
 */
public interface ResultCallback<T, V> {
    void accept(T t, V v);
}

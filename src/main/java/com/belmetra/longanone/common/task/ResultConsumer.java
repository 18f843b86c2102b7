package com.belmetra.longanone.common.task;

/**
 * Single-argument callback that the base queue calls with itself when all items have finished.
 */
public interface ResultConsumer<T> {
    void accept(T t);
}

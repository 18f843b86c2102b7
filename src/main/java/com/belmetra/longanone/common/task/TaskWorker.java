package com.belmetra.longanone.common.task;

/**
 * Processes one item of a group of items
 */
public interface TaskWorker<T, V> {
    /**
     * Runs on an executor thread. If it throws, the queue retries the item.
     */
    V call(T t) throws Exception;
}

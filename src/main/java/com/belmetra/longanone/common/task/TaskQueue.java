package com.belmetra.longanone.common.task;

import java.util.List;

/**
 * Operates a group of tasks, each task is running asynchronously.
 */
public interface TaskQueue<T, V> {

    /**
     * Caps how many items run at once. Each dispatch pass reads it.
     */
    void setConcurrency(int num);

    /**
     * Adds taskItem to the queue
     */
    void add(T taskItem);

    /**
     * Moves the taskItem to the front of the queue
     */
    void remove(T taskItem);

    void setResultCallback(ResultCallback<T, V> callback);

    void setWorker(TaskWorker<T, V> worker);

    /**
     * Receives the item and its error once retries are used up.
     */
    void setErrorCallback(ResultCallback<T, Throwable> callback);

    void setName(String name);

    /**
     * Adds a list of items to the task queue
     */
    void addAll(List<T> items);

    /**
     * Starts the task queue
     */
    void start();

    /**
     * Stops the task queue from running
     */
    void stop();

}

/*
 * Wraps a queued item with a retry counter. Equality and hash use only the wrapped item, so
 * wrappers of equal items match when removed from a deque, whatever their retry counts.
 */
package com.belmetra.longanone.common.task;

import com.google.common.base.Objects;

public class TaskItem<T> {
    private final T item;
    private int retryCount = 0;

    public TaskItem(T item) {
        this.item = item;
    }

    public synchronized void incrementRetry() {
        retryCount++;
    }

    public T getItem() {
        return item;
    }

    public boolean canRetry() {
        // Allows a retry while the count is 0 or 1, giving three attempts in all.
        return retryCount < 2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TaskItem.class != o.getClass()) return false;
        TaskItem<?> taskItem = (TaskItem<?>) o;
        return Objects.equal(item, taskItem.item);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(item);
    }
}

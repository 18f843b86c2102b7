/*
 * Works only on items moved across by remove(): getPending() returns the recent deque, so the base
 * dispatch loop and runNext draw from recent, while items added through add() wait in pending
 * until remove() moves them. isRunnable counts both deques as work.
 */
package com.belmetra.longanone.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * A task queue whose items can be manually moved ahead of the others to run sooner.
 */
public class DedupTaskQueue<T, V> extends BaseTaskQueue<T, V> {
    /**
     * Items picked by remove(), most recently picked first; remove() locks on this deque while it
     * reorders it.
     */
    protected final LinkedBlockingDeque<TaskItem<T>> recent = new LinkedBlockingDeque<>();

    public DedupTaskQueue(int concurrency, int keepAlive) {
        this(concurrency, keepAlive, 200);
    }

    public DedupTaskQueue(int concurrency, int keepAlive, int delayMillis) {
        super(concurrency, keepAlive, delayMillis);
    }

    @Override
    public void remove(T item) {
        if (item == null || pending.isEmpty()) {
            return;
        }

        // Wrapper equality compares only wrapped items, so this finds and takes out the pending
        // entry for item.
        TaskItem<T> queueItem = new TaskItem<T>(item);
        boolean isInPending = this.pending.remove(queueItem);
        synchronized (this.recent) {
            TaskItem<T> recentItem = this.recent.peekFirst();
            if (recentItem != null && item.equals(recentItem)) {
                return;
            } else {
                if (this.recent.remove(queueItem)) {   // already in recent -> front
                    this.recent.offerFirst(queueItem);
                } else if (isInPending) {  // pending -> recent
                    this.recent.offerFirst(queueItem);
                }
            }
        }
    }

    @Override
    protected boolean isRunnable() {
        if (!this.pending.isEmpty() || !this.recent.isEmpty()) {
            ExecutorService executor = this.executor;
            if (executor != null && !executor.isTerminated()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returning recent makes the inherited dispatch and runNext work from this deque instead of
     * pending.
     */
    @Override
    public LinkedBlockingDeque<TaskItem<T>> getPending() {
        return recent;
    }
}

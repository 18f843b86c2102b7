/*
 * Runs a deque of pending items through a TaskWorker on a thread pool, driven from a main-thread
 * Handler. start() records totalCount from the pending size, builds a fresh executor and sends
 * message 1. Each handling of message 1 submits runNext jobs until activeCount reaches
 * concurrency, then sends itself again after delayMillis while running. Worker threads take items
 * from the front of getPending(), update the counters under the queue's lock and post success,
 * error and finish callbacks to the main thread. A failing item is appended again until TaskItem
 * allows no more retries, and once finishedCount equals totalCount the queue finishes and stops.
 */
package com.belmetra.longanone.common.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.belmetra.lib.commons.deviceutil.QLog;

import java.util.Deque;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The implementation of TaskQueue
 */
public class BaseTaskQueue<T, V> implements TaskQueue<T, V> {
    /**
     * Pause between dispatch rounds on the main thread; the two-argument constructor uses 200.
     */
    private final int delayMillis;
    private final int keepAliveSeconds;
    private final int bufferSize = 1;

    /**
     * Bound to the main looper, so handleMessage, dispatch and every posted result, error and
     * finish callback run on the main thread.
     */
    protected final Handler handler;
    /**
     * Set by start() and cleared by stop(); handleMessage reschedules only while it is true.
     */
    protected boolean running;

    /**
     * Created anew by each start(), then shut down and set to null by stop(); isRunnable treats
     * null as not runnable.
     */
    protected ListeningExecutorService executor;
    /**
     * Items waiting to run; runNext takes from the front of getPending(), which is why remove()
     * can reorder by moving an item to the front.
     */
    protected final LinkedBlockingDeque<TaskItem<T>> pending;

    protected String name;
    protected String tag;

    protected ResultCallback<T, V> successCallback;
    protected ResultCallback<T, Throwable> errorCallback;
    protected ResultConsumer<TaskQueue<T, V>> finishCallback;

    /**
     * activeCount counts submitted jobs that have not finished; it changes on both the main and
     * worker threads, and every change happens under the queue's lock.
     */
    protected int activeCount = 0;
    /**
     * totalCount is the pending size at start(), and finishedCount counts items that succeeded or
     * used up their retries.
     */
    protected int totalCount = 0;
    protected int finishedCount = 0;

    protected TaskWorker<T, V> worker;
    /**
     * Both the core pool size for the next start() and the cap on activeCount checked in each
     * dispatch round.
     */
    protected int concurrency;


    public BaseTaskQueue(int concurrency, int keepAliveSeconds) {
        this(concurrency, keepAliveSeconds, 200);
    }

    /**
     * Only stores settings and creates the handler; nothing runs until start(), and the tag is the
     * runtime class's simple name, so subclasses get their own.
     */
    public BaseTaskQueue(int concurrency, int keepAliveSeconds, int delayMillis) {
        this.running = false;
        this.handler = new Handler(Looper.getMainLooper(), this::handleMessage);

        this.concurrency = concurrency;
        this.pending = new LinkedBlockingDeque<>();
        this.keepAliveSeconds = keepAliveSeconds;
        this.delayMillis = delayMillis;
        this.tag = this.getClass().getSimpleName();
    }

    @Override
    public void setConcurrency(int concurrency) {
        this.concurrency = concurrency;
    }

    @Override
    public void add(T taskItem) {
        if (taskItem == null) {
            return;
        }
        // Wraps the item with zero retries and appends it at the back; items added after start()
        // do not raise totalCount.
        this.pending.add(new TaskItem<T>(taskItem));
    }

    @Override
    public void remove(T taskItem) {
        if (taskItem == null || this.pending.isEmpty()) {
            return;
        }

        // An item that is already first is left where it is.
        TaskItem<T> firstItem = this.pending.peekFirst();
        if (firstItem != null && taskItem.equals(firstItem.getItem())) {
            return;
        }
        // The lookup works because TaskItem equality compares only the wrapped item; the new
        // wrapper put at the front starts with zero retries.
        TaskItem<T> removedItem = new TaskItem<>(taskItem);
        // remove and offer-First.
        if (this.pending.remove(removedItem)) {
            this.pending.offerFirst(removedItem);
        }
    }

    @Override
    public void setResultCallback(ResultCallback<T, V> callback) {
        this.successCallback = callback;
    }

    @Override
    public void setWorker(TaskWorker<T, V> worker) {
        this.worker = worker;
    }

    @Override
    public void setErrorCallback(ResultCallback<T, Throwable> callback) {
        this.errorCallback = callback;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void addAll(List<T> items) {
        // Goes through add, so null entries in the list are skipped.
        for (T t : items) {
            add(t);
        }
    }

    private void deliverError(TaskItem<T> taskItem, Throwable error) {
        errorCallback.accept(taskItem.getItem(), error);
    }

    /**
     * Runs on the main thread; an exception from the success callback is passed to the error
     * callback for the same item.
     */
    private void deliverResult(TaskItem<T> taskItem, V result) {
        try {
            successCallback.accept(taskItem.getItem(), result);
        } catch (Exception ex) {
            errorCallback.accept(taskItem.getItem(), ex);
        }
    }

    protected Deque<TaskItem<T>> getPending() {
        return pending;
    }

    // Message 1 dispatches tasks and reschedules itself while the queue is running
    boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Rescheduling stops once the queue is stopped. start()
                // sends the first message.
                if (isRunnable()) {
                    dispatch();
                }
                if (running) {
                    handler.sendEmptyMessageDelayed(1, delayMillis);
                }
                break;
        }
        return true;
    }

    public boolean isFinished() {
        // Also true before any start(), since both counters begin at zero; for example, with 3
        // items started it turns true after the third success or final failure.
        return this.finishedCount == this.totalCount;
    }

    /**
     * Needs both queued work and a live executor; after stop() the executor is null, so a late
     * message dispatches nothing.
     */
    protected boolean isRunnable() {
        if (!this.pending.isEmpty()) {
            ExecutorService executor = this.executor;
            if (executor != null && !executor.isTerminated()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called on a worker thread for an item out of retries; it frees a slot for the next dispatch
     * round and counts the item as finished before posting the error.
     */
    protected synchronized void onTaskFailed(TaskItem<T> taskItem, Throwable error) {
        activeCount--;
        finishedCount++;
        if (errorCallback != null) {
            handler.post(() -> deliverError(taskItem, error));
        }
        QLog.d("Task", error);
    }

    /**
     * Same bookkeeping as onTaskFailed, with the result posted to the success callback.
     */
    protected synchronized void onTaskSucceeded(TaskItem<T> taskItem, V result) {
        activeCount--;
        finishedCount++;
        if (successCallback != null) {
            handler.post(() -> deliverResult(taskItem, result));
        }
    }

    @Override
    public void start() {
        // stop() drops any old executor first, so a restart gets a fresh pool; an empty pending
        // deque leaves the queue stopped.
        stop();
        if (running || this.pending.isEmpty()) {
            return;
        }
        running = true;
        // Fixes the finish point, for example 5 pending items means finishQueue is posted once 5
        // items have succeeded or failed for good.
        totalCount = this.pending.size();
        synchronized (this) {
            finishedCount = 0;
        }
        // With an unbounded work queue the pool stays at concurrency threads and further jobs wait
        // in that queue.
        executor = MoreExecutors.listeningDecorator(new ThreadPoolExecutor(this.concurrency, Integer.MAX_VALUE,
                keepAliveSeconds, TimeUnit.SECONDS, new LinkedBlockingQueue<>()));

        handler.sendEmptyMessage(1);
    }

    @Override
    public void stop() {
        // shutdown() lets jobs already submitted run to completion, so their callbacks can still
        // arrive after stop().
        running = false;
        ExecutorService executor = this.executor;
        if (executor != null && !executor.isShutdown()) {
            this.executor.shutdown();
        }
        this.executor = null;
        handler.removeMessages(0);
    }

    /**
     * Reserves a slot by raising activeCount before each submit, so the loop stops at concurrency
     * even though jobs take their items later; for example, concurrency 2 with 5 pending submits 2
     * jobs, and later rounds refill slots as jobs finish.
     */
    protected void dispatch() {
        if (worker == null && !running) {
            return;
        }
        if (executor.isShutdown() || executor.isTerminated()) {
            return;
        }
        while (!getPending().isEmpty() && activeCount < concurrency) {
            synchronized (this) {
                activeCount++;
            }
            executor.submit(this::runNext);
        }
    }

    protected void runNext() {
        // Each job takes whatever is first when it runs, not a fixed item, so a remove() made
        // after submit still changes the order.
        TaskItem<T> taskItem = getPending().pollFirst();
        // Another job emptied the deque first, so the reserved slot is released.
        if (taskItem == null) {
            synchronized (this) {
                activeCount--;
            }
            return;
        }

        try {
            try {
                V result = worker.call(taskItem.getItem());
                onTaskSucceeded(taskItem, result);
            } catch (Exception ex) {
                // A retried item goes to the back and is not counted as finished; since canRetry
                // allows counts 0 and 1, an item is tried at most three times.
                if (taskItem.canRetry()) {
                    // put the item back to be tried again
                    synchronized (BaseTaskQueue.this) {
                        activeCount--;
                    }
                    taskItem.incrementRetry();
                    getPending().add(taskItem);
                } else {
                    onTaskFailed(taskItem, ex);
                }
            }
        } finally {
            // Checked after every outcome, including a retry, under the lock so finishedCount and
            // totalCount are read together.
            synchronized (BaseTaskQueue.this) {
                if (isFinished()) {
                    handler.post(() -> finishQueue());
                }
            }
        }
    }

    /**
     * Runs on the main thread; the finish callback sees the queue before stop() shuts the executor
     * down.
     */
    private void finishQueue() {
        if (this.finishCallback != null) {
            this.finishCallback.accept(this);
        }
        this.stop();
    }
}

/*
 * Wraps work in Guava listenable futures so that a caller can submit a task to one executor and
 * receive its outcome on another. The create overloads start the task at once and return a
 * Builder. The Builder only stores the success, error and finish actions, and nothing is attached
 * to the future until action is called with the delivery executor. The actions must therefore be
 * set before action. Calling action twice registers a second listener, and every action then runs
 * twice.
 */
package com.belmetra.lib.commons.future;

import com.belmetra.lib.commons.deviceutil.QLog;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.JdkFutureAdapters;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.function.Consumer;

/**
 * Runs work on one executor and delivers its outcome on another:
 * {@code create(task, background).onSuccess(...).onError(...).onFinish(...).action(main)}.
 */
public final class FutureUtil {

    /**
     * Logs the failures that reach a Builder with no error action.
     */
    private static final QLog LOG = QLog.build(FutureUtil.class);

    private FutureUtil() {
    }

    /**
     * Submits the task to the executor now.
     */
    public static <T> ListenableFuture<T> asyncTask(Callable<T> task, Executor executor) {
        // The task runs only when the executor calls run on this wrapper; its result or exception
        // then completes the returned future.
        ListenableFutureTask<T> future = ListenableFutureTask.create(task);
        executor.execute(future);
        return future;
    }

    /**
     * Submits the task to the executor now; action(...) then delivers its outcome.
     */
    public static <T> Builder<T> create(Callable<T> task, Executor executor) {
        return new Builder<>(asyncTask(task, executor));
    }

    /**
     * Runnable form: the future completes with null, so onSuccess receives null.
     */
    public static Builder<Void> create(Runnable task, Executor executor) {
        ListenableFutureTask<Void> future = ListenableFutureTask.create(task, null);
        executor.execute(future);
        return new Builder<>(future);
    }

    /**
     * Wraps an existing future without submitting anything; the work is already running or owned
     * elsewhere.
     */
    public static <T> Builder<T> create(ListenableFuture<T> future) {
        return new Builder<>(future);
    }

    /**
     * For a plain Future; one that is not listenable is watched from a pool thread until done.
     */
    public static <T> Builder<T> addCallback(Future<T> future) {
        // The adapter returns a future that is already listenable as it is, so it costs no extra
        // thread.
        return new Builder<>(JdkFutureAdapters.listenInPoolThread(future));
    }

    /**
     * Cancels and interrupts the task; a null or finished future is left alone.
     */
    public static void cancel(Future<?> future) {
        if (future != null && !future.isDone()) {
            // true interrupts a running task; a task that has not started never runs, and
            // listeners receive a CancellationException.
            future.cancel(true);
        }
    }

    /**
     * Collects the callbacks for one future. onFinish runs after onSuccess or onError, whichever
     * applies; a cancelled task reaches onError with a CancellationException.
     */
    public static final class Builder<T> {

        /**
         * The future whose completion triggers the actions; each setter replaces the previous
         * action rather than adding a second one.
         */
        private final ListenableFuture<T> future;
        private Consumer<? super T> successAction;
        private Consumer<Throwable> errorAction;
        private Callback finishAction;

        private Builder(ListenableFuture<T> future) {
            this.future = future;
        }

        public Builder<T> onSuccess(Consumer<? super T> action) {
            this.successAction = action;
            return this;
        }

        public Builder<T> onError(Consumer<Throwable> action) {
            this.errorAction = action;
            return this;
        }

        public Builder<T> onFinish(Callback action) {
            this.finishAction = action;
            return this;
        }

        /**
         * Delivers the callbacks on the executor once the future completes. Without onError, a
         * failure is only logged.
         */
        public void action(Executor executor) {
            // The listener is registered with the given executor, so all three actions run there;
            // if the future is already done, it is dispatched right away.
            Futures.addCallback(future, new FutureCallback<T>() {
                @Override
                public void onSuccess(T result) {
                    try {
                        if (successAction != null) {
                            successAction.accept(result);
                        }
                    } finally {
                        // Being in finally, the finish action still runs when the success action
                        // throws.
                        finish();
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    try {
                        if (errorAction != null) {
                            errorAction.accept(error);
                        } else {
                            // Without an error action the failure is not rethrown, so this log
                            // line is its only trace.
                            LOG.e(error);
                        }
                    } finally {
                        finish();
                    }
                }
            }, executor);
        }

        /**
         * Shared last step of both outcomes; with no finish action it does nothing.
         */
        private void finish() {
            if (finishAction != null) {
                finishAction.call();
            }
        }
    }
}

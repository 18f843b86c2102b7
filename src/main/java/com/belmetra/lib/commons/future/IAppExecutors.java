/*
 * Offers listening pools for disk or database work and for other background work, which fit
 * FutureUtil.create, and a plain main-thread executor, which fits Builder.action. reset and
 * shutdownNow act only on the two background pools.
 */
package com.belmetra.lib.commons.future;

import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.concurrent.Executor;

/**
 * The app's shared executors: disk and database work, other background work, and the main
 * thread.
 */
public interface IAppExecutors {

    ListeningExecutorService getDiskIOExecutor();

    ListeningExecutorService getNormalExecutor();

    /**
     * Runs each task later on the main thread.
     */
    Executor getMainThreadExecutor();

    /**
     * Replaces the background pools with new ones. Work already accepted by the old pools still
     * runs; the old pools take no new work.
     */
    void reset();

    /**
     * Stops the background pools: queued work is dropped and running work interrupted.
     */
    void shutdownNow();
}

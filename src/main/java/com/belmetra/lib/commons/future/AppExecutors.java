/*
 * Supplies the app's shared executors: two Guava listening pools for disk and general work, and a
 * main-thread executor. The pools can be swapped for fresh ones with reset and stopped with
 * shutdownNow. The getters are not synchronized and read the volatile fields, so a caller may
 * briefly get a pool that reset is about to shut down.
 */
package com.belmetra.lib.commons.future;

import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * IAppExecutors with fixed-size thread pools and a main-thread executor that posts to the main
 * Looper.
 */
public class AppExecutors implements IAppExecutors {

    private final int diskThreads;
    private final int normalThreads;
    private final Executor mainThreadExecutor;
    private volatile ListeningExecutorService diskIOExecutor;
    private volatile ListeningExecutorService normalExecutor;

    public AppExecutors() {
        // Four disk threads and two normal threads; the 1 for main threads is not used.
        this(4, 1, 2);
    }

    /**
     * Pool sizes for disk and normal work. The main-thread executor is always the one main
     * Looper, so mainThreads is not used to size anything.
     */
    public AppExecutors(int diskThreads, int mainThreads, int normalThreads) {
        this.diskThreads = diskThreads;
        this.normalThreads = normalThreads;
        Handler handler = new Handler(Looper.getMainLooper());
        // post always queues, so even a call made on the main thread runs later, not inline.
        // post's boolean result is dropped.
        this.mainThreadExecutor = handler::post;
        this.diskIOExecutor = newListeningPool(diskThreads);
        this.normalExecutor = newListeningPool(normalThreads);
    }

    /**
     * A new fixed-size pool of the given number of threads.
     */
    public static ExecutorService newExecutorService(int threads) {
        return Executors.newFixedThreadPool(threads);
    }

    @Override
    public ListeningExecutorService getDiskIOExecutor() {
        return diskIOExecutor;
    }

    @Override
    public ListeningExecutorService getNormalExecutor() {
        return normalExecutor;
    }

    @Override
    public Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    @Override
    public synchronized void reset() {
        ListeningExecutorService oldDisk = diskIOExecutor;
        ListeningExecutorService oldNormal = normalExecutor;
        // The new pools are in place before the old ones shut down. shutdown lets tasks already
        // queued on the old pools finish while rejecting new ones.
        diskIOExecutor = newListeningPool(diskThreads);
        normalExecutor = newListeningPool(normalThreads);
        oldDisk.shutdown();
        oldNormal.shutdown();
    }

    @Override
    public synchronized void shutdownNow() {
        // The pools are not replaced here, so later submissions are rejected until reset runs.
        diskIOExecutor.shutdownNow();
        normalExecutor.shutdownNow();
    }

    private static ListeningExecutorService newListeningPool(int threads) {
        // The decorator lets callers attach callbacks to the futures that submit returns.
        return MoreExecutors.listeningDecorator(newExecutorService(threads));
    }
}

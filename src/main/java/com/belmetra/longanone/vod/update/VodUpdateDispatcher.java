/*
 * Routes calls to one of two task queues, one for series and one for movies, chosen by the VodType
 * argument. Per-type methods queue or remove items, or set the worker and the result and error
 * callbacks on the chosen queue. setCapacity, start and stop act on both queues. Subclasses can
 * replace the protected queues in their constructor.
 */
package com.belmetra.longanone.vod.update;

import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.longanone.common.task.BaseTaskQueue;
import com.belmetra.longanone.common.task.ResultCallback;
import com.belmetra.longanone.common.task.TaskQueue;
import com.belmetra.longanone.common.task.TaskWorker;

import java.util.List;

public class VodUpdateDispatcher<T, V> implements VodUpdateContract<T, V> {
    /**
     * Protected so subclass constructors can swap in another TaskQueue; both must be non-null
     * before any method runs.
     */
    protected TaskQueue<T, V> movieUpdater;
    protected TaskQueue<T, V> seriesUpdater;

    public VodUpdateDispatcher() {
        movieUpdater = new BaseTaskQueue<>(4, 5);
        movieUpdater.setName("AllUpdate - Movie");
        seriesUpdater = new BaseTaskQueue<>(4, 5);
        seriesUpdater.setName("AllUpdate - Series");
    }

    @Override
    public void setCapacity(int capacity) {
        // Both queues get the same value, so movie and series concurrency cannot be set apart
        // through this method.
        movieUpdater.setConcurrency(capacity);
        seriesUpdater.setConcurrency(capacity);
    }

    @Override
    public void remove(T video, VodType vodType) {
        // Only Series and Movie are routed; any other VodType does nothing here or in the other
        // per-type methods. A null type throws NullPointerException from the switch.
        switch (vodType) {
            case Series:
                seriesUpdater.remove(video);
                break;
            case Movie:
                movieUpdater.remove(video);
                break;
        }
    }

    @Override
    public void addAll(List<T> videos, VodType vodType) {
        switch (vodType) {
            case Series:
                seriesUpdater.addAll(videos);
                break;
            case Movie:
                movieUpdater.addAll(videos);
                break;
        }
    }

    @Override
    public void fetch(ResultCallback<T, V> callback, VodType vodType) {
        // Does nothing beyond handing the callback to the chosen queue's setResultCallback.
        switch (vodType) {
            case Series:
                seriesUpdater.setResultCallback(callback);
                break;
            case Movie:
                movieUpdater.setResultCallback(callback);
                break;
        }
    }

    @Override
    public void setErrorCallback(ResultCallback<T, Throwable> callback, VodType vodType) {
        switch (vodType) {
            case Series:
                seriesUpdater.setErrorCallback(callback);
                break;
            case Movie:
                movieUpdater.setErrorCallback(callback);
                break;
        }
    }

    @Override
    public void add(T video, VodType vodType) {
        switch (vodType) {
            case Series:
                seriesUpdater.add(video);
                break;
            case Movie:
                movieUpdater.add(video);
                break;
        }
    }

    @Override
    public void applyFilter(TaskWorker<T, V> worker, VodType vodType) {
        switch (vodType) {
            case Series:
                seriesUpdater.setWorker(worker);
                break;
            case Movie:
                movieUpdater.setWorker(worker);
                break;
        }
    }

    @Override
    public void start() {
        // The movie queue starts first and also stops first; the two queues are not otherwise
        // linked.
        movieUpdater.start();
        seriesUpdater.start();
    }

    @Override
    public void stop() {
        movieUpdater.stop();
        seriesUpdater.stop();
    }
}

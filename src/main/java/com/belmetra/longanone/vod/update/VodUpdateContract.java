/*
 * Declares work split by VodType. Items are added or removed per type, and a worker plus result
 * and error callbacks are attached per type, while capacity, start and stop apply to the whole
 * dispatcher.
 */
package com.belmetra.longanone.vod.update;

import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.longanone.common.task.ResultCallback;
import com.belmetra.longanone.common.task.TaskWorker;

import java.util.List;

public interface VodUpdateContract<T, V> {
    void setCapacity(int capacity);

    void remove(T video, VodType vodType);

    void addAll(List<T> videos, VodType vodType);

    void fetch(ResultCallback<T, V> callback, VodType vodType);

    void setErrorCallback(ResultCallback<T, Throwable> callback, VodType vodType);

    void add(T video, VodType vodType);

    void applyFilter(TaskWorker<T, V> worker, VodType vodType);

    void start();

    void stop();
}

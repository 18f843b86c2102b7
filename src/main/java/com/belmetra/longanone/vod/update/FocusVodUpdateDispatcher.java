/*
 * Keeps the parent's per-type routing, but replaces both queues built by the parent constructor
 * with DedupTaskQueue instances. These take the same arguments and carry "Focus" names.
 */
package com.belmetra.longanone.vod.update;

import com.belmetra.longanone.common.task.DedupTaskQueue;

public class FocusVodUpdateDispatcher<T, V> extends VodUpdateDispatcher<T, V> {
    public FocusVodUpdateDispatcher() {
        movieUpdater = new DedupTaskQueue<>(4, 5);
        movieUpdater.setName("Focus - Movie");
        seriesUpdater = new DedupTaskQueue<>(4, 5);
        seriesUpdater.setName("Focus - Series");
    }
}

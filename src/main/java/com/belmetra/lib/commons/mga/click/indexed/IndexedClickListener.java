/*
 * Attaches a fixed index to a View click listener, so one Callback2 can serve many item views;
 * each click forwards the stored index together with the clicked view.
 */
package com.belmetra.lib.commons.mga.click.indexed;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {
    final Callback2 callback;
    /**
     * Fixed at construction, so a view whose item position changes needs a new listener.
     */
    final int index;

    public IndexedClickListener(Callback2 callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(index, v);
    }

    public interface Callback2 {
        void onItemClick(int index, View v);
    }
}

/*
 * Turns a view click into a ClickCallback.onItemClick call. The position is fixed when the
 * listener is built, so one listener per item reports which item was clicked.
 */
package com.belmetra.longanone.listener;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public interface ClickCallback {
        void onItemClick(int position, View view);
    }

    final ClickCallback callback;
    final int position;

    public ClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(position, view);
    }
}

/*
 * Shows the time and date from a clock LiveData in the screensaver layout, and closes on the first
 * key press.
 */
package com.belmetra.longanone.module.iptv.view;

import android.view.KeyEvent;
import android.widget.TextView;

import com.belmetra.longanone.ui.status.ClockLiveData;
import com.belmetra.longanone.xtream_pure.R;

/**
 * The screensaver: the date and the time on a dark screen; any key closes it.
 */
public class ScreensaverActivity extends ScreensaverActivityBase {
    protected ClockLiveData clock;

    @Override
    protected void initViews() {
        setContentView(R.layout.screensaver);
        TextView timeView = findViewById(R.id.screensaver_time);
        TextView dateView = findViewById(R.id.screensaver_date);
        clock = new ClockLiveData(this);
        // The activity is the lifecycle owner, so the views stop getting updates once it is
        // destroyed.
        clock.observe(this, it -> {
            timeView.setText(it.getTime());
            dateView.setText(it.getDate());
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key closes the screen, and returning true stops the key from going further.
        finish();
        return true;
    }
}

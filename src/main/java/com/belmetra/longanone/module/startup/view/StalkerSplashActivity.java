/*
 * Splash variant that adds a progress bar fed by the view model's progress LiveData. It chooses
 * between the classic and new splash layouts by device flag and router type.
 */
package com.belmetra.longanone.module.startup.view;

import android.view.View;

import com.belmetra.lib.ui.progressbar.ProgressBar;
import com.belmetra.longanone.common.DeviceFlags;
import com.belmetra.longanone.router.RouterType;
import com.belmetra.longanone.xtream_pure.R;

public class StalkerSplashActivity extends StalkerSplashBaseActivity {
    protected ProgressBar progressBar;

    private void showProgress(Integer value) {
        // Only positive values show the bar, so the initial 0 from SplashViewModel leaves it
        // hidden, and a layout without progress_bar skips updates.
        if (value > 0 & progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(value);
        }
    }

    @Override protected void initViews() {
        super.initViews();
        progressBar = findViewById(R.id.progress_bar);
        viewModel.getProgress().observe(this, this::showProgress);
    }

    @Override protected int getLayoutId() {
        return DeviceFlags.isClassicLayout() || routerType == RouterType.Normal || routerType == RouterType.Formuler
            ? super.getLayoutId()
            : R.layout.new_splash_stalker;
    }
}

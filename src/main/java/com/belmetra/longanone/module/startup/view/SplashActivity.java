/*
 * Startup screen that posts an OpenApp event, shows its layout and starts a SplashViewModel that
 * runs the startup flow. The back and escape keys go to the view model's cancel instead of closing
 * the screen, and each onStart closes the other activities.
 */
package com.belmetra.longanone.module.startup.view;

import android.view.KeyEvent;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.model.EventMessage;
import com.belmetra.longanone.model.EventType;
import com.belmetra.longanone.module.startup.viewmodel.SplashViewModel;
import com.belmetra.longanone.xtream_pure.R;

public class SplashActivity extends SplashComponentActivity {
    protected SplashViewModel viewModel;

    @Override
    protected void initViews() {
        eventBus.post(EventMessage.create(EventType.OpenApp));
        // getLayoutId can be overridden, which is how subclasses swap the layout.
        setContentView(getLayoutId());

        viewModel = createViewModel();
        viewModel.start();
    }

    protected SplashViewModel createViewModel() {
        return new ViewModelProvider(this).get(SplashViewModel.class);
    }

    @Override
    public void onBackPressed() {
        viewModel.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed even when cancel returns early, so back does nothing before
        // authorization has passed.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            viewModel.cancel();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        closeOtherActivities();
    }

    protected int getLayoutId() {
        return R.layout.splash_stalker;
    }
}

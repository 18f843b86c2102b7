package com.belmetra.longanone;

import android.os.Bundle;

import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.binding.SplashBinding;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.router.RouterType;
import com.belmetra.longanone.settings.SettingKeys;

import d.d.a.a.a_2;

/**
 * sessionManager and settings are set by SplashActivityFieldInjector from the injection callback
 * that SplashActivityBase registers. They are read only from onCreate onward.
 */
public class SplashActivity extends SplashActivityBase {
    protected NavigationRouter sessionManager;
    protected ISettings settings;

    protected SplashBinding binding;

    private void initAdSdk() {
        if (!settings.getBoolean(SettingKeys.EnableAdSdk)) {
            return;
        }
        QLog.e("initAdSdk", "start");
        a_2.a(this, "YOUR_AD_APP_ID");
    }

    /**
     * Returns false only after calling finish(), so the caller must stop without navigating.
     */
    protected boolean checkAutoStart() {
        // Not launched for auto start
        if (!getIntent().getBooleanExtra("CheckAutoStart", false)) {
            return true;
        }

        // Auto start goes on only when auto connect to the last portal is enabled
        if (settings.getBoolean(SettingKeys.AutoConnectToLastPortal)) {
            return true;
        }

        // On auto start disable, close the splash screen
        finish();

        return false;
    }

    public void navigateAndFinish() {
        sessionManager.navigateFromSplash();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // valueOf throws IllegalArgumentException when the stored string names no RouterType
        // constant. The theme is set before the layout is inflated, so the inflated layout picks
        // it up.
        RouterType routerType = RouterType.valueOf(settings.getString(SettingKeys.AppRouterType));
        setTheme(routerType.getThemeRes());

        // Init ad SDK
        initAdSdk();

        // Setup basic view
        binding = SplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // If an activity is already being tracked, the app is already showing a screen, so the
        // splash closes without navigating.
        if (sessionManager.getTopActivity() != null) {
            // Another activity is already shown, so just close the splash

            finish();
            return;
        }
        if (!checkAutoStart()) {
            return;
        }

        // Every path through onCreate ends with the splash finished.
        navigateAndFinish();
    }

}

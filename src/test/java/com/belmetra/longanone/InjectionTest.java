/*
 * Checks that the application's Hilt component reaches each kind of Android class it injects,
 * under Robolectric with StartTest.LicenceHostApp as the application. One test builds the launcher
 * activity and compares its fields with App's own objects. It then sets the first-run and
 * pass-auth flags so the start-up activity can be created, and asks a ViewModelProvider for that
 * activity's view model. Last, it turns auto-connect off and starts the auto-login service with a
 * boot intent. Each settings write comes before the build that reads it during create.
 */
package com.belmetra.longanone;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.lib.commons.cherry.api.Repository;
import com.belmetra.longanone.module.startup.view.StalkerSplashActivity;
import com.belmetra.longanone.module.startup.viewmodel.SplashViewModel;
import com.belmetra.longanone.service.AutoLoginService;
import com.belmetra.longanone.settings.AppSettings;
import com.belmetra.longanone.settings.SettingKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The application the manifest names, and AppComponent injecting each kind of class (the
 * fragment kind: StartTest's first-run migration fragment).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.LicenceHostApp.class)
public class InjectionTest {

    @Test
    public void appComponentInjectsActivityViewModelAndService() {
        App app = (App) RuntimeEnvironment.getApplication();
        // AppSettings is built over the same application, so its writes are the values the
        // settings injected into each built class read.
        AppSettings settings = new AppSettings(app);

        // Activity: the launcher's fields are the singletons App holds.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertSame(app.activityTracker, splash.sessionManager);
        assertNotNull(splash.settings);

        // View model: SplashViewModel has no no-argument constructor, so only the Hilt factory
        // AppComponent gives the activity can make it.
        settings.putBoolean(SettingKeys.IsFirstTime, false);
        ((Repository) ((AppComponent) app.generatedComponent()).getRepository()).getAppContext().setPassAuth(true);
        StalkerSplashActivity startup = Robolectric.buildActivity(StalkerSplashActivity.class).create().get();
        assertNotNull(new ViewModelProvider(startup).get(SplashViewModel.class).getProgress());

        // Service: with auto-connect off the injected settings make a boot start stop at once.
        settings.putBoolean(SettingKeys.AutoConnectToLastPortal, false);
        AutoLoginService service = Robolectric.buildService(AutoLoginService.class,
                new Intent(Intent.ACTION_BOOT_COMPLETED)).create().startCommand(0, 1).get();
        // startCommand(0, 1) passes no flags and start id 1. The service stopping itself shows
        // that it read the auto-connect flag through its injected settings.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

}

/*
 * Pass-through Activity that reads "app_id" and "package_name" extras, decides between launching
 * the installed app and opening the download screen, then finishes. The installed version code is
 * compared with the market repository's current app list; a newer listed version, a package that
 * is not installed, or no launch intent each lead to the download screen.
 */
package com.belmetra.lib.commons.mga.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belmetra.lib.commons.mga.ComponentProvider;
import com.belmetra.lib.commons.mga.ErrorStrings;
import com.belmetra.lib.commons.mga.apps.MarketAppStore;
import com.belmetra.lib.commons.mga.market.impl.mga.entry.MarketApp;

import java.util.List;

public class StartDownloadActivity extends AppCompatActivity {
  /**
   * Overridable hook for the download screen class; the double cast only satisfies the generic
   * return type.
   */
  protected <T extends DownloadActivity> Class<T> getDownloadActivityClass() {
    return (Class<T>) (Class) DownloadActivity.class;
  }

  protected Intent findLaunchIntent(Context context, String pkgName) {
    PackageManager pm = context.getPackageManager();

    // The TV launcher intent is tried first, then the ordinary launcher intent; null means the
    // package offers neither.
    Intent intent = pm.getLeanbackLaunchIntentForPackage(pkgName);
    if (intent == null) {
      intent = pm.getLaunchIntentForPackage(pkgName);
    }
    return intent;
  }

  protected MarketAppStore<MarketApp> getMarketManager() {
    return ((ComponentProvider) getApplication())
        .getComponent().getAppRepository();
  }

  protected void launchOrDownload(String appId, String pkgName) {
    boolean launchIt = false;
    MarketAppStore<MarketApp> marketManager = getMarketManager();
    try {
      PackageManager pm = getApplication().getPackageManager();
      PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
      // getValue reads the LiveData's current snapshot, so a list that is null or empty counts as
      // no update available.
      List<MarketApp> apps = marketManager.getApps().getValue();
      if (apps != null && !apps.isEmpty()) {
        for (MarketApp app : apps) {
          // For example installed versionCode 10 and a listed entry with code 12 set launchIt and
          // open the download screen; equal or lower codes launch the installed app.
          if (pkgName.equals(app.packageName)
              && app.getVersionCode() > packageInfo.versionCode) {
            launchIt = true;
            break;
          }
        }
      }
      if (launchIt) {
        openDownloadActivity(appId);
      } else {
        Intent intent = findLaunchIntent(this, pkgName);
        if (intent == null) {
          openDownloadActivity(appId);
        } else {
          startActivity(intent);
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      openDownloadActivity(appId);
    }
  }

  protected void openDownloadActivity(String appId) {
    // Without an app id only a short error toast is shown, and no download screen is started.
    if (appId == null) {
      Toast.makeText(this, ErrorStrings.MISSING_APP_ID, Toast.LENGTH_SHORT).show();
    } else {
      Class<?> cls = getDownloadActivityClass();
      Intent intent = new Intent(this, cls);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      // The id travels as the same string extra "app_id" that DownloadActivity parses in onResume.
      intent.putExtra("app_id", appId);
      startActivity(intent);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();

    String appId = intent.getStringExtra("app_id");
    String pkgName = intent.getStringExtra("package_name");

    launchOrDownload(appId, pkgName);

    // finish runs right after the decision, so this Activity does not stay behind the screen it
    // started.
    finish();
  }


}

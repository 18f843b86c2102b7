/*
 * Screen that writes the app's label and the device MAC address into the ICON text view and cannot
 * be left with Back, which moves the whole task to the background instead of finishing the
 * Activity.
 */
package com.belmetra.lib.commons.mga.ui;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belmetra.lib.commons.deviceutil.DeviceInfo;
import com.belmetra.lib.commons.mga.LayoutIds;
import com.belmetra.lib.commons.mga.ResourceIds;

public class InvalidActivity extends AppCompatActivity {

  protected String getAppName() {
    ApplicationInfo appInfo = getApplication().getApplicationInfo();
    // Without an ApplicationInfo the package name is shown; otherwise the PackageManager label,
    // such as "My Player", is used.
    if (appInfo == null) return getApplication().getPackageName();
    return String.valueOf(getPackageManager().getApplicationLabel(appInfo));
  }

  @Override
  public void onBackPressed() {
    moveTaskToBack(true);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.INVALID);

    // The view found by ResourceIds.ID_ICON must be a TextView in the INVALID layout for setText
    // to work.
    TextView icon = findViewById(ResourceIds.ID_ICON);
    icon.setText(String.format("App Name: %s , MAC: %s",
        getAppName(), DeviceInfo.getMacAddr()));

  }

}

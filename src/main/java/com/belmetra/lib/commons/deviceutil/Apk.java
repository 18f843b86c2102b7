/*
 * Builds a view intent typed as an APK and launches it, choosing the uri scheme by Android
 * version.
 */
package com.belmetra.lib.commons.deviceutil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands an APK file to the system installer.
 */
public final class Apk {

    /**
     * Appended to the package name to give the FileProvider authority used from Android 7 on.
     * The app's manifest must declare a FileProvider with this authority whose paths cover the
     * APK's folder.
     */
    private static final String PROVIDER_AUTHORITY_SUFFIX = ".installapp";

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private Apk() {
    }

    /**
     * Starts an ACTION_VIEW activity for the APK. From Android 7 on the file is shared as a
     * content uri through the FileProvider, before that as a file uri. From Android 8 on the
     * app also needs the REQUEST_INSTALL_PACKAGES permission. Throws a RuntimeException when
     * the provider is missing or no activity handles the intent.
     */
    public static void installApp(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android 7 on, a file uri passed outside the app makes startActivity throw, which is
        // why the FileProvider branch exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // For package com.example.app the authority is com.example.app.installapp.
            String authority = context.getPackageName() + PROVIDER_AUTHORITY_SUFFIX;
            uri = FileProvider.getUriForFile(context, authority, apkFile);
            // Without this read grant the installer cannot open the content uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
        // Needed because the context may be an application or service context, and those cannot
        // start an activity outside a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

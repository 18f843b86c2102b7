/*
 * On each broadcast it receives, logs the event and starts AutoLoginService in the foreground,
 * forwarding the broadcast's action.
 */
package com.belmetra.longanone.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.longanone.service.AutoLoginService;

public class RebootReceiver extends BroadcastReceiver {
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        QLog.e("RebootReceiver", "onReceive");
        Intent serviceIntent = new Intent(context, AutoLoginService.class).setAction(intent.getAction());
        // A service started this way must call startForeground promptly, or the system raises an
        // error.
        context.startForegroundService(serviceIntent);
    }
}

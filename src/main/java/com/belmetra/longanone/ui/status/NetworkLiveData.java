/*
 * Provides a connectivity flag: while active, it registers a network callback that posts true when
 * a network becomes available and false when one is lost, and going inactive unregisters it.
 */
package com.belmetra.longanone.ui.status;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

import androidx.lifecycle.LiveData;

public class NetworkLiveData extends LiveData<Boolean> {
    private final Context context;
    private ConnectivityManager.NetworkCallback callback;
    private ConnectivityManager connectivityManager;

    public NetworkLiveData(Context context) {
        this.context = context;
    }

    @Override
    protected void onActive() {
        // A new callback is made on each activation and replaces the reference that onInactive
        // unregisters.
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                postValue(true);
            }

            @Override
            public void onLost(Network network) {
                postValue(false);
            }
        };
        NetworkRequest request = new NetworkRequest.Builder().build();

        connectivityManager =
                (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the connectivity service, nothing is registered and no value is posted.
        if (connectivityManager != null) {
            connectivityManager.registerNetworkCallback(request, callback);
        }
    }

    @Override
    protected void onInactive() {
        if (connectivityManager != null && callback != null) {
            connectivityManager.unregisterNetworkCallback(callback);
        }
    }
}

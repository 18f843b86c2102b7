/*
 * Opens content picked from a TV home-screen row. It shows a loading layout, hands the launch URI
 * to AndroidTvRedirectViewModel and starts login. It then reacts to account-connection events,
 * either loading the content or showing the failure and finishing.
 */
package com.belmetra.longanone.module.androidTv.channel;

import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.model.EventMessage;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.xtream_pure.R;

public class AndroidTvRedirectActivity extends GeneratedActivityBase
{
    protected NavigationRouter navigator;

    protected AndroidTvRedirectViewModel redirectViewModel;

    @Override
    protected void handleEvent(EventMessage event)
    {
        super.handleEvent(event);

        switch (event.getType())
        {
            case DoneConnectAccount:
            {
                redirectViewModel.reloadAccountAsync();
                break;
            }

            case FailureConnectAccount:
            {
                // The payload must be a String message; the activity closes after the toast.
                navigator.showToast((String) event.getPayload());
                finish();
                break;
            }

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.loading_layout);

        Uri uri = getIntent().getData();

        // With no query parameters there is no program to open, so the normal start screen is
        // shown and no view model is created.
        if (getIntent().getData().getQueryParameterNames().isEmpty()) {
            navigator.openStartScreen();
            finish();
            return;
        }

        redirectViewModel = new ViewModelProvider(this)
                .get(AndroidTvRedirectViewModel.class);

        redirectViewModel.setUri(uri);
        redirectViewModel.login();
    }
}

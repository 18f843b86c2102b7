package com.belmetra.longanone.login;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.Repository;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.login.handler.StalkerLoginDataHandler;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;

/**
 * Stalker login handler that behaves like the base Stalker handler, except that it skips the radio
 * step.
 */
public class StalkerLoginHandler extends StalkerLoginDataHandler {
    /**
     * Creates a login handler for a Stalker account.
     *
     * @param account        The user account to be logged in.
     * @param repository     The repository containing account data.
     * @param progressBroker Receives the login progress.
     */
    public StalkerLoginHandler(@NonNull Account account,
                               @NonNull Repository repository,
                               @NonNull MutableLiveData<Integer> progressBroker) {
        super(account, repository, progressBroker);
    }

    // Radio data is not loaded for Stalker accounts.
    @Override
    protected void handleRadio(boolean canHave) throws ApiError {
    }
}

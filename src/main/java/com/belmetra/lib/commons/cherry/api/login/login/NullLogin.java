/*
 * Implements ILogin as a no-op: login posts completion to the given progress LiveData, and stop
 * has nothing to cancel.
 */
package com.belmetra.lib.commons.cherry.api.login.login;

import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.login.ILogin;

/**
 * A login that does nothing, for accounts no handler supports: it reports 100% at once.
 */
public class NullLogin implements ILogin {
    private final MutableLiveData<Integer> progress;

    public NullLogin(MutableLiveData<Integer> progress) {
        this.progress = progress;
    }

    @Override
    public void login() {
        // With a null progress, login does nothing; postValue lets it run off the main thread.
        if (progress != null) {
            progress.postValue(100);
        }
    }

    @Override
    public void stop() {
    }
}

/*
 * Abstract base that adds nothing to ILoginFactory beyond declaring create abstract again, so
 * every concrete factory must supply the handler for each account.
 */
package com.belmetra.lib.commons.cherry.api.login;

import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.entiy.Account;

/**
 * Base for the app's login factory, which picks the handler for the account's protocol.
 */
public abstract class LoginFactory implements ILoginFactory {

    @Override
    public abstract ILogin create(Account account, IRepository repository, MutableLiveData<Integer> progress);
}

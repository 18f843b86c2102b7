package com.belmetra.lib.commons.cherry.api.login;

import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.entiy.Account;

/**
 * Makes the login for an account, as IRepository.createLoginHandler asks.
 */
public interface ILoginFactory {

    /**
     * @param progress receives the login progress, 0 to 100
     */
    ILogin create(Account account, IRepository repository, MutableLiveData<Integer> progress);
}

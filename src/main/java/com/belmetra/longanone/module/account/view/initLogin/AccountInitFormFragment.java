/*
 * Form fragment bound to the activity-scoped AccountInitLoginViewModel, so it shares one view
 * model with AccountInitLoginFragment in the same activity.
 */
package com.belmetra.longanone.module.account.view.initLogin;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.module.account.viewmodel.AccountFormViewModel;
import com.belmetra.longanone.module.account.viewmodel.AccountInitLoginViewModel;

public class AccountInitFormFragment extends AccountInitFormFragmentBase {

    @Override
    protected AccountFormViewModel createViewModel() {
        return new ViewModelProvider(requireActivity()).get(AccountInitLoginViewModel.class);
    }

}

/*
 * The add-account form returns the activity-scoped AccountManagerViewModel as its
 * AccountFormViewModel, so it shares the instance used by the account manager screens.
 */
package com.belmetra.longanone.module.account.view.addaccount;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.module.account.viewmodel.AccountFormViewModel;
import com.belmetra.longanone.module.account.viewmodel.AccountManagerViewModel;

public class AddAccountFormFragment extends AddAccountFormBaseFragment {

    @Override
    protected AccountFormViewModel createViewModel() {
        return new ViewModelProvider(requireActivity()).get(AccountManagerViewModel.class);
    }
}

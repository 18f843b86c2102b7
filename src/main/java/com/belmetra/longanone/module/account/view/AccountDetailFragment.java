/*
 * Option dialog whose view is a BlurRecyclerBinding. HiltBindingListFragment handles its injection
 * and receives the OptionModel given to the constructor.
 */
package com.belmetra.longanone.module.account.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belmetra.longanone.binding.BlurRecyclerBinding;
import com.belmetra.longanone.ui.options.OptionModel;

public class AccountDetailFragment extends HiltBindingListFragment {

    /** For the system's re-creation of a shown dialog, which then closes (see OptionDialog). */
    public AccountDetailFragment() {
        this(null);
    }

    public AccountDetailFragment(OptionModel accountDetailViewModel) {
        super(accountDetailViewModel);
    }

    @Override
    public BlurRecyclerBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflates without attaching to the container, so the root comes back detached for the
        // fragment machinery to add.
        return BlurRecyclerBinding.inflate(inflater, container, false);
    }
}

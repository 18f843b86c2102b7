/*
 * Option dialog whose view is an OptionListBinding. HiltBindingFragment handles its injection and
 * receives the OptionModel given to the constructor.
 */
package com.belmetra.longanone.module.account.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belmetra.longanone.binding.OptionListBinding;
import com.belmetra.longanone.ui.options.OptionModel;

public class AccountSettingsFragment extends HiltBindingFragment {

    /** For the system's re-creation of a shown dialog, which then closes (see OptionDialog). */
    public AccountSettingsFragment() {
        this(null);
    }

    public AccountSettingsFragment(OptionModel accountOptionsViewModel) {
        super(accountOptionsViewModel);
    }

    @Override
    public OptionListBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflates detached (attachToParent false) and leaves adding the root to the fragment
        // machinery.
        return OptionListBinding.inflate(inflater, container, false);
    }
}

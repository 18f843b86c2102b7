/*
 * Category reorder dialog for IPTV whose ViewModel is an IptvEditCategoryViewModel scoped to this
 * fragment.
 */
package com.belmetra.longanone.module.iptv.view;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.category.ReorderViewModel;
import com.belmetra.longanone.module.iptv.viewmodel.IptvEditCategoryViewModel;

public class IptvEditCategoryFragment extends IptvEditCategoryFragmentBase {
    public IptvEditCategoryFragment() {

    }

    @Override
    protected void setupDialogViews() {
        super.setupDialogViews();
        // Loading starts only after super has finished setting up the dialog views.
        viewModel.loadItems();
    }

    @Override
    public ReorderViewModel createViewModel() {
        return new ViewModelProvider(this).get(IptvEditCategoryViewModel.class);
    }


}

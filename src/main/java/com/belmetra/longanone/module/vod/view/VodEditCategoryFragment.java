/*
 * Reorder dialog for one VodType: createViewModel supplies a VodEditCategoryViewModel, and
 * setupDialogViews gives it the type before loading items.
 */
package com.belmetra.longanone.module.vod.view;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.longanone.module.vod.viewmodel.VodEditCategoryViewModel;
import com.belmetra.longanone.category.ReorderViewModel;

public class VodEditCategoryFragment extends HiltVodEditCategoryBase {

    protected final VodType vodType;

    public VodEditCategoryFragment(VodType type) {
        this.vodType = type;
    }

    @Override
    protected void setupDialogViews() {
        super.setupDialogViews();

        ((VodEditCategoryViewModel) viewModel).setVodType(vodType);
        // Loads after setVodType so the items match vodType; the cast above throws unless
        // viewModel is the VodEditCategoryViewModel from createViewModel.
        viewModel.loadItems();
    }

    @Override
    public ReorderViewModel createViewModel() {
        return new ViewModelProvider(this).get(VodEditCategoryViewModel.class);
    }
}

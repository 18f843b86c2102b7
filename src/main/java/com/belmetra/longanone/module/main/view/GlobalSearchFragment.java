/*
 * Reuses the movie grid for search results by returning the activity-scoped GlobalSearchViewModel.
 * The grid and GlobalSearchActivity's search box therefore share one instance and its keyword.
 */
package com.belmetra.longanone.module.main.view;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.module.main.viewmodel.GlobalSearchViewModel;
import com.belmetra.longanone.module.vod.view.VodGridFragment;
import com.belmetra.longanone.module.vod.viewmodel.VodGridViewModel;

/**
 * The grid of global search results: the movie grid over the activity's GlobalSearchViewModel.
 */
public class GlobalSearchFragment extends VodGridFragment {

    @Override
    public VodGridViewModel createGridViewModel() {
        return new ViewModelProvider(requireActivity()).get(GlobalSearchViewModel.class);
    }
}

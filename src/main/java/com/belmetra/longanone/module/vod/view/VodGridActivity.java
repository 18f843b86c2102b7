/*
 * Hosts the VOD grid for one category. It binds VodGridViewModel, passes it the category from the
 * activity argument, and watches D-pad DOWN to ask for more items. The model is obtained with this
 * activity as owner, so a fragment that asks ViewModelProvider with the same activity gets the
 * same instance.
 */
package com.belmetra.longanone.module.vod.view;

import android.view.KeyEvent;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.longanone.binding.VodGridBinding;
import com.belmetra.longanone.module.vod.viewmodel.VodGridViewModel;

public class VodGridActivity extends VodGridActivityBase {
    protected VodGridViewModel gridViewModel;

    @Override
    protected void initViews() {
        var binding = VodGridBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.setLifecycleOwner(this);
        gridViewModel = createViewModel();
        binding.setViewModel(gridViewModel);
        var category = (VodCategory) getSerializableArg();
        gridViewModel.setCategory(category);
    }

    @Override
    protected void applyTheme() {
        setTheme(routerType.getThemeRes());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(event);
        }
        if (handleGridKey(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public boolean handleGridKey(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // DOWN asks for the next page but returns false, so the key still reaches super
                // and focus moves through the grid.
                gridViewModel.loadMoreIfNeeded();
                return false;
            default:
                return false;
        }
    }

    public VodGridViewModel createViewModel() {
        return new ViewModelProvider(this).get(VodGridViewModel.class);
    }
}

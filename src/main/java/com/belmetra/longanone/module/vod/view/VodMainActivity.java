package com.belmetra.longanone.module.vod.view;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.binding.VodMainBinding;
import com.belmetra.longanone.module.vod.viewmodel.VodMainViewModel;
import com.belmetra.longanone.router.NavigationRouter;

/**
 * VOD main screen, opened with a VodCategory (serializable argument) or a VodType name (string
 * argument); without either it shows the movie categories.
 */
public class VodMainActivity extends VodMainActivityBase {
    NavigationRouter appState;
    ISettings settings;
    protected VodMainViewModel viewModel;

    @Override
    protected void initViews() {
        var binding = VodMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.setLifecycleOwner(this);
        viewModel = new ViewModelProvider(this).get(VodMainViewModel.class);
        binding.setViewModel(viewModel);
        VodCategory category = getSerializableArg();
        String type = getStringArg();
        if (category != null) {
            viewModel.load(category.vodType, category.id);
        } else {
            viewModel.load(type != null ? VodType.valueOf(type) : VodType.Movie, -1);
        }
    }

    @Override
    protected void applyTheme() {
        setTheme(routerType.getThemeRes());
    }
}

/*
 * The radio form of IptvActivity. It supplies RadioBaseListFragment as the main fragment and
 * RadioPageFragment as the menu, switches the key controller to radio, and builds its view model
 * through RadioViewModelFactory. Data loading starts after the base class's initData has run. Back
 * first hides a visible channel list and otherwise falls through to the default back handling.
 */
package com.belmetra.longanone.module.radio.view;

import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.longanone.module.iptv.view.IptvMainFragment;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;
import com.belmetra.longanone.module.radio.viewmodel.RadioViewModelFactory;
import com.belmetra.longanone.remote.keys.KeyController;
import com.belmetra.longanone.ui.base.EmptyFragment;

public class RadioActivity extends BaseRadioActivity {
    /**
     * Read by createViewModel, so it must be assigned before the base class creates the view
     * model.
     */
    RadioViewModelFactory viewModelFactory;
    @Override
    protected EmptyFragment createMainFragment() {
        return new RadioBaseListFragment();
    }

    @Override
    protected IptvMainFragment createMenuFragment() {
        return new RadioPageFragment();
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs after super.initData(), so the view model is used only after the base class's own
        // initialisation.
        viewModel.loadData();
    }

    @Override
    protected void switchKeys(KeyController keys) {
        keys.switchToRadio();
    }

    @Override
    protected void updateMainFragment() {
        mainFragment.update();
    }

    @Override
    protected void onBackKeyPressed() {
        // While the channel list is showing, back only hides it and the activity stays open.
        if (ValueUtil.isTrue(viewModel.getChannelListVisible())) {
            viewModel.setChannelListVisible(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void observeData() {
    }

    @Override
    protected IptvViewModel createViewModel() {
        return viewModelFactory.createViewModel(this);
    }
}

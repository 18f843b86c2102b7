/*
 * Runs the channel-list dialog that holds the category, channel and optional EPG list child
 * fragments found in its layout. D-pad keys are forwarded to whichever child is current in
 * keyHandler, and the view model's visibility LiveData decide which child that is. Registered key
 * actions run first and a 75 ms lock throttles the rest. Closing the channel list dismisses the
 * dialog, after which onDismiss restores the info banner and resets the view model's selections.
 */
package com.belmetra.longanone.module.iptv.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModelFactory;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.router.RouterType;
import com.belmetra.longanone.remote.keys.KeyCode;
import com.belmetra.longanone.xtream_pure.R;

import java.util.function.Function;

public class IptvMainFragment extends IptvHiltFragmentBase {

    /**
     * Filled by IptvMainFragmentSetters.injectIptvViewModelFactory and read only by
     * createViewModel.
     */
    protected IptvViewModelFactory viewModelFactory2;
    protected ViewDataBinding binding;
    protected NavigationRouter config;
    protected IptvViewModel viewModel;

    protected IptvCategoryListFragment categoryFragment;
    protected IptvChannelListFragment channelFragment;
    protected IptvEpgListFragment epgFragment;

    protected Function<KeyEvent, Boolean> keyHandler;
    /**
     * Counts key presses still inside their 75 ms lock window. A non-zero value makes onDialogKey
     * consume every further key-down not claimed by keyActions.
     */
    protected int keyLockCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);

        return binding.getRoot();
    }

    private void onMenuKey() {
        // Hiding the channel list makes onChannelListToggled dismiss the dialog, and the router
        // then shows the main screen.
        viewModel.setChannelListVisible(false);
        updateMainView();
    }

    protected void updateMainView() {
        config.showMain();
    }

    @Override
    protected boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent e) {
        if (e.getAction() == KeyEvent.ACTION_UP) return false;
        // Fav and Menu are handled before the lock, so they are never throttled.
        if (keyActions.handleKey(e.getKeyCode())) return true;

        // Ignore further keys until the lock is released 75 ms later.
        if (keyLockCount > 0) return true;
        keyLockCount++;

        // For example, DOWN pressed twice 40 ms apart moves once: the second press is consumed
        // because the lock is released only 75 ms after the first.
        binding.getRoot().postDelayed(this::releaseKeyLock, 75);

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // With no handler set, the key falls through to the superclass.
                if (keyHandler != null) return keyHandler.apply(e);
                break;
        }

        return super.onDialogKey(dialog, keyCode, e);
    }

    private void releaseKeyLock() {
        keyLockCount--;
    }

    @Override
    protected void setupDialogViews() {
        super.setupDialogViews();

        viewModel = createViewModel();

        binding.setLifecycleOwner(this);

        categoryFragment = (IptvCategoryListFragment) getChildFragmentManager()
                .findFragmentById(R.id.category_list);

        channelFragment = (IptvChannelListFragment) getChildFragmentManager()
                .findFragmentById(R.id.channel_list);

        epgFragment = (IptvEpgListFragment) getChildFragmentManager()
                .findFragmentById(R.id.epg_list);

        // findFragmentById returns null when the layout has no R.id.epg_list, and the channel list
        // is told whether an EPG list exists.
        channelFragment.setHasEpgList(epgFragment != null);
        // The channel list receives keys first; each child fragment serves as a Function<KeyEvent,
        // Boolean> key handler.
        keyHandler = channelFragment;

        viewModel.getChannelListVisible().observe(this, this::onChannelListToggled);
        viewModel.getCategoryListVisible().observe(this, this::onCategoryListToggled);
        viewModel.getEpgListVisible().observe(this, this::onEpgListToggled);
    }

    private void onChannelListToggled(Boolean open) {
        if (open) {
            keyHandler = channelFragment;
        } else {
            dismiss();
        }
    }

    private void onCategoryListToggled(Boolean open) {
        if (open) {
            keyHandler = categoryFragment;
        } else {
            keyHandler = channelFragment;
        }
    }

    private void onEpgListToggled(Boolean open) {
        // Without an EPG child, opening the EPG list leaves the keys with the channel list.
        if (open && epgFragment != null) {
            keyHandler = epgFragment;
        } else keyHandler = channelFragment;
    }

    private void onFavoriteKey() {
        // Favourite toggling applies only while the channel list owns the keys.
        if (keyHandler != channelFragment) return;
        viewModel.toggleFocusedFavorite();
    }

    @Override
    protected void setupDialogData() {
        keyActions.clear();
        keyActions.register(KeyCode.Fav, this::onFavoriteKey);
        keyActions.register(KeyCode.Menu, this::onMenuKey);
    }

    protected IptvViewModel createViewModel() {
        return viewModelFactory2.create(requireActivity());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Leaves the view model with the channel list hidden, the info banner shown, and channel
        // and category selections reset.
        viewModel.setChannelListVisible(false);
        viewModel.setInfoVisible(true);

        viewModel.release();
        viewModel.resetChannelSelection();
        viewModel.resetCategorySelection();
    }

    protected int getLayoutId() {
        // Four RouterType values pick the new layout; every other type uses the original one.
        final RouterType deviceVersion = RouterType.resolve(settings);
        switch (deviceVersion) {
            case NewNormal:
            case LinuxNormal:
            case NewFormuler:
            case LinuxFormuler:
                return  R.layout.iptv_channel_list_main_new_layout;
            default:
                return R.layout.iptv_channel_list_main_layout;
        }
    }

}

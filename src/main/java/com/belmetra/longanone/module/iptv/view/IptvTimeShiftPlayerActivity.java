/*
 * Inflates its own layout, lets the base class build playback in the binding's container with the
 * injected helper, and passes both extras to the view model. A dialog fragment serves as the
 * controls, and hideController toggles it. The field holding it is cleared on dismissal, so the
 * next call creates a new fragment.
 */
package com.belmetra.longanone.module.iptv.view;

import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.TvTimeShift;
import com.belmetra.longanone.binding.BaseTimeShiftBinding;
import com.belmetra.longanone.module.iptv.viewmodel.IptvTimeShiftPlayerViewModel;
import com.belmetra.longanone.router.NavigationRouter;

import app.player.TimeShiftPlaybackHelper;

/**
 * Plays a channel time-shifted: the channel and its TvTimeShift come as the intent's two
 * serializable extras; the controls overlay is IptvTimeShiftPlayerFragment.
 */
public class IptvTimeShiftPlayerActivity extends IptvPlayerFragmentBase<IptvTimeShiftPlayerViewModel> {
    TimeShiftPlaybackHelper playbackHelper;
    NavigationRouter config;
    protected BaseTimeShiftBinding binding;
    protected IptvTimeShiftPlayerFragment controls;

    /**
     * getContainer reads binding, so binding is inflated before super.initViews; the extras are
     * passed in order, channel first and then the time shift.
     */
    @Override
    protected void initViews() {
        binding = BaseTimeShiftBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.setLifecycleOwner(this);
        super.initViews();
        binding.setViewModel(viewModel);
        TvChannel channel = getSerializableArg();
        TvTimeShift timeShift = getSerializableArg2();
        viewModel.setData(channel, timeShift);
    }

    /** Shows the controls overlay (title, progress, play and seek buttons), or hides it when shown. */
    @Override
    public void hideController() {
        // isAdded is false once the controls were dismissed another way, so the next call shows a
        // new fragment instead of dismissing a stale one. dismissAllowingStateLoss does not throw
        // after the state is saved.
        if (controls != null && controls.isAdded()) {
            controls.dismissAllowingStateLoss();
            controls = null;
            return;
        }
        controls = new IptvTimeShiftPlayerFragment();
        controls.show(getSupportFragmentManager(), "controls");
    }

    @Override
    public ViewGroup getContainer() {
        return binding.container;
    }

    /**
     * Scoped to this activity, so the same view model survives a configuration change.
     */
    @Override
    public IptvTimeShiftPlayerViewModel createViewModel() {
        return new ViewModelProvider(this).get(IptvTimeShiftPlayerViewModel.class);
    }

    /**
     * Returns the injected helper rather than building a new one.
     */
    @Override
    public TimeShiftPlaybackHelper createRenderer() {
        return playbackHelper;
    }
}

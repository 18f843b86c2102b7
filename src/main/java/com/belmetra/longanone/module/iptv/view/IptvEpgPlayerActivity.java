/*
 * Inflates its own layout and lets the base class set up playback in the binding's player
 * container, using the injected helper. It then hands the two intent extras to the view model.
 * This screen shows no controller.
 */
package com.belmetra.longanone.module.iptv.view;

import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpg;
import com.belmetra.longanone.binding.IptvEpgPlayerActivityBinding;
import com.belmetra.longanone.module.iptv.viewmodel.IptvEpgPlayerViewModel;
import com.belmetra.longanone.router.NavigationRouter;

import app.player.TimeShiftPlaybackHelper;

/**
 * Plays a past programme (catch-up) of a channel: the channel and the programme come as the
 * intent's two serializable extras.
 */
public class IptvEpgPlayerActivity extends IptvEpgPlayerActivityBase<IptvEpgPlayerViewModel> {
    TimeShiftPlaybackHelper playbackHelper;
    NavigationRouter router;
    protected IptvEpgPlayerActivityBinding binding;

    /**
     * getContainer reads binding, so binding is inflated before super.initViews; viewModel is used
     * only after super.initViews.
     */
    @Override
    protected void initViews() {
        binding = IptvEpgPlayerActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.setLifecycleOwner(this);
        super.initViews();
        binding.setViewModel(viewModel);
        // The channel is the first extra and the programme the second, so the caller must put them
        // in that order.
        TvChannel channel = getSerializableArg();
        TvEpg epg = getSerializableArg2();
        viewModel.setData(channel, epg);
    }

    /**
     * Left empty, so requests to show or hide a controller do nothing on this screen.
     */
    @Override
    public void hideController() {
    }

    @Override
    public ViewGroup getContainer() {
        return binding.playerContainer;
    }

    /**
     * Scoped to this activity, so the same view model survives a configuration change.
     */
    @Override
    public IptvEpgPlayerViewModel createViewModel() {
        return new ViewModelProvider(this).get(IptvEpgPlayerViewModel.class);
    }

    /**
     * Returns the injected helper rather than building a new one.
     */
    @Override
    public TimeShiftPlaybackHelper createRenderer() {
        return playbackHelper;
    }
}

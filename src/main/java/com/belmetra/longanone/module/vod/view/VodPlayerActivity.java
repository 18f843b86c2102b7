/*
 * Sets up the VOD player screen on top of VodPlayerActivityBase, supplying through overrides the
 * view model, renderer, container and controls dialog that the base class asks for. The
 * PlaybackSelection from the start intent is handed to the view model. The Menu key is routed to
 * the episode picker.
 */
package com.belmetra.longanone.module.vod.view;

import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.binding.VodPlayerActivityBinding;
import com.belmetra.longanone.module.vod.viewmodel.VodPlayerViewModel;
import com.belmetra.longanone.playback.PlaybackSelection;
import com.belmetra.longanone.remote.keys.KeyCode;
import com.belmetra.longanone.router.NavigationRouter;

import app.player.TimeShiftPlaybackHelper;

/**
 * Plays a movie or an episode from the PlaybackSelection in EXTRA_SERIALIZABLE; the controls
 * come up as VodPlayerControlsFragment, and the Menu key opens a series' episode picker.
 */
public class VodPlayerActivity extends VodPlayerActivityBase<VodPlayerViewModel> {
    protected VodPlayerActivityBinding binding;
    protected TimeShiftPlaybackHelper playbackHelper;
    protected NavigationRouter router;

    @Override
    protected void initViews() {
        // The viewModel field used below belongs to the base class and must already be set when
        // setViewModel and setPlaybackContext run.
        super.initViews();
        binding = createBinding();
        setContentView(binding.getRoot());
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        // A null argument reaches the view model as null; an extra of any other type throws
        // ClassCastException on this cast.
        viewModel.setPlaybackContext((PlaybackSelection) getSerializableArg());
    }

    protected VodPlayerActivityBinding createBinding() {
        return VodPlayerActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
        super.initData();
        // Every Menu press goes through the base's viewModelFactory to showEpisodeList, which does
        // nothing for a movie.
        viewModelFactory.setKeyCallback(KeyCode.Menu, this::showEpisodeList);
    }

    /**
     * The season and episode picker of a series; the view model keeps the episodes it had for
     * when the picker closes.
     */
    protected void showEpisodeList() {
        // A null or false series flag means a movie, so the picker is not shown; resources are
        // released before it opens over the player.
        if (Boolean.TRUE.equals(viewModel.getSeriesFlag().getValue())) {
            viewModel.releaseResources();
            new VodEpisodeListFragment().show(getSupportFragmentManager(), "VodEpisodeListFragment");
        }
    }

    @Override
    public VodPlayerViewModel createViewModel() {
        return new ViewModelProvider(this).get(VodPlayerViewModel.class);
    }

    @Override
    public void hideController() {
        new VodPlayerControlsFragment().show(getSupportFragmentManager(), "VodPlayerControlsFragment");
    }

    @Override
    public TimeShiftPlaybackHelper createRenderer() {
        return playbackHelper;
    }

    @Override
    public ViewGroup getContainer() {
        // binding is only assigned in initViews, so the container must not be requested before
        // that.
        return binding.container;
    }
}

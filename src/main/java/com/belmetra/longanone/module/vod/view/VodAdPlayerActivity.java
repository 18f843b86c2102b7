/*
 * Ad pre-roll player that reads the PlaybackSelection passed to the activity. When the selection's
 * media URL has no ad, it hands the selection to the router for normal playback and closes at
 * once. Otherwise the selection goes to the view model, and keys either skip the ad or close the
 * screen.
 */
package com.belmetra.longanone.module.vod.view;

import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.binding.VodAdPlayerBinding;
import com.belmetra.longanone.module.vod.viewmodel.VodAdPlayerViewModel;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.playback.PlaybackSelection;

import app.player.TimeShiftPlaybackHelper;

public class VodAdPlayerActivity extends VodAdPlayerActivityBase {
    protected VodAdPlayerBinding binding;
    protected NavigationRouter vodPresenter;
    protected TimeShiftPlaybackHelper adapter;

    @Override
    protected void initViews() {
        super.initViews();
        binding = VodAdPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.setLifecycleOwner(this);
        binding.setViewModel((VodAdPlayerViewModel) viewModel);
        PlaybackSelection selection = (PlaybackSelection) getSerializableArg();
        var mediaUrl = selection.mediaUrl;
        // No ad: playback goes straight to the router, this screen finishes without a transition
        // animation, and the return skips bindPlayInfo.
        if (mediaUrl.ad == null) {
            vodPresenter.playSelection(selection);
            finishWithoutAnimation();
            return;
        }
        ((VodAdPlayerViewModel) viewModel).bindPlayInfo(selection);
    }

    @Override
    protected void initData() {
    }

    @Override
    public VodAdPlayerViewModel createViewModel() {
        return new ViewModelProvider(this).get(VodAdPlayerViewModel.class);
    }

    @Override
    public void hideController() {
    }

    @Override
    public TimeShiftPlaybackHelper createRenderer() {
        return adapter;
    }

    @Override
    public ViewGroup getContainer() {
        return binding.container;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ENTER or DPAD_CENTER (skip the ad) and BACK or ESCAPE (finish) are consumed; every
        // other key returns false without calling super.onKeyDown.
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                ((VodAdPlayerViewModel) viewModel).skipAd();
                return true;
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                finish();
                return true;
            default:
                return false;
        }
    }
}

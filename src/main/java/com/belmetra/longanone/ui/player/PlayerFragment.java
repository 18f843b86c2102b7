/*
 * Base activity for playback; subclasses supply the container, the view model and the renderer.
 * Each non-null playback state clears the container and attaches a player that the renderer builds
 * for it. onStart starts playback when there is no state yet, or else resumes with a new player.
 * onStop stops playback and empties the container.
 */
package com.belmetra.longanone.ui.player;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.belmetra.longanone.ui.base.BaseActivity;
import com.belmetra.longanone.remote.keys.KeyCode;
import com.belmetra.longanone.ui.player.viewmodel.BasePlayerViewModel;

import app.player.TimeShiftPlaybackHelper;
import app.player.api.PlaybackState;

public abstract class PlayerFragment<T extends BasePlayerViewModel> extends BaseActivity {
    protected T viewModel;

    @Override
    protected void initViews() {
        viewModel = createViewModel();
        viewModel.getPlaybackState().observe(this, this::showState);
    }

    @Override
    protected void initData() {
        // The play/pause, forward and backward remote keys act on the view model and then call
        // hideController.
        viewModelFactory.setKeyCallback(KeyCode.PlayAndPause, this::onPlayPause);
        viewModelFactory.setKeyCallback(KeyCode.Forward, this::onForward);
        viewModelFactory.setKeyCallback(KeyCode.Backward, this::onBackward);
    }

    private void showState(final PlaybackState state) {
        // Null states are skipped, leaving the current player in place.
        if (state == null) {
            return;
        }
        getContainer().removeAllViews();
        viewModel.attachPlayer(createRenderer().createPlayer(getContainer(), state));
    }

    private void onPlayPause() {
        viewModel.playOrPause();
        hideController();
    }

    private void onForward() {
        viewModel.forward();
        hideController();
    }

    private void onBackward() {
        viewModel.backward();
        hideController();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Remote key callbacks get the key first.
        if (viewModelFactory.onKeyCode(keyCode)) {
            return true;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                viewModel.onBackPressed();
                return true;
            case KeyEvent.KEYCODE_VOLUME_MUTE:
            // Volume keys are left unconsumed so the system still handles them.
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return false;

            // Enter, info and the D-pad keys only call hideController.
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_INFO:
                hideController();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                hideController();
                return true;
        }
        // Any other key is consumed as well.
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        PlaybackState state = viewModel.getPlaybackState().getValue();
        if (state == null) {
            viewModel.startPlayback();
        } else {
            viewModel.resumePlayer(createRenderer().createPlayer(getContainer(), state));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewModel.stopPlayback();
        getContainer().removeAllViews();
    }

    public abstract void hideController();

    public abstract ViewGroup getContainer();

    public abstract T createViewModel();

    public abstract TimeShiftPlaybackHelper createRenderer();
}

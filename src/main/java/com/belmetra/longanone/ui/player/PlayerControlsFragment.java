/*
 * Base dialog fragment for on-screen player controls that fade in on resume and fade out on
 * dismiss, on an idle timer or on back. Key presses go through onDialogKey. Repeats within 100 ms
 * and keys during a fade are swallowed, and remote callbacks come next. D-pad and enter keys then
 * go to keyHandler, which switches between a progress-bar handler and a buttons-row handler as
 * focus moves between them. pendingHides counts running fades and gates both key handling and
 * dismiss, while hideHandler's message 1 carries the idle timeout.
 */
package com.belmetra.longanone.ui.player;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.ui.progressbar.ProgressBar;
import com.belmetra.longanone.common.ViewAnimations;
import com.belmetra.longanone.ui.base.BaseFragment;
import com.belmetra.longanone.remote.keys.KeyCode;
import com.belmetra.longanone.ui.player.viewmodel.BasePlayerViewModel;

import java.util.function.Function;

public abstract class PlayerControlsFragment<VM extends BasePlayerViewModel,
        B extends ViewDataBinding>
        extends BaseFragment {
    /**
     * The fades use a literal 250 ms; hideDelay plus 80 gives the 330 ms wait after which a fade
     * counts as done.
     */
    protected final long hideDelay = 250L;
    protected final Handler hideHandler;
    /**
     * Field initializers run before any subclass constructor body, so overrides of these factory
     * methods must not rely on subclass fields.
     */
    protected final Function<KeyEvent, Boolean> controlKeyHandler = createControlKeyHandler();
    protected final Function<KeyEvent, Boolean> progressKeyHandler = createProgressKeyHandler();
    /**
     * Handler for D-pad and enter keys, swapped by the two handlers as focus moves; it is null
     * until setupDialogViews runs.
     */
    protected Function<KeyEvent, Boolean> keyHandler;
    /**
     * Number of fades still running; while it is above zero, keys are swallowed and dismiss
     * returns early.
     */
    protected int pendingHides = 0;
    protected long lastKeyTime = 0;
    protected TextView titleView;
    protected View titleContainer;
    protected View previousButton;
    protected View backwardButton;
    protected View playButton;
    protected View forwardButton;
    protected View nextButton;
    protected ProgressBar progressBar;
    protected ViewGroup controllerContainer;
    protected VM viewModel;
    protected B binding;

    public PlayerControlsFragment() {
        // Runs on the main looper, so hide messages are handled on the UI thread, where views may
        // be touched.
        this.hideHandler = new Handler(Looper.getMainLooper(), this::handleHideMessage);
    }

    /**
     * A value of zero or less disables the idle auto-hide.
     */
    protected abstract long getHideDelay();

    @Override
    public void onPause() {
        super.onPause();
        viewModel.onControllerHidden();
        // Drops the queued hide messages so the idle timer cannot fire while paused.
        hideHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts the fade-in so that keys and dismiss are held off until the decrement 330 ms
        // later.
        pendingHides++;
        viewModel.onControllerShown();
        scheduleHide();
        ViewAnimations.fadeTo(titleContainer, 1.0f, 250L);
        ViewAnimations.fadeTo(controllerContainer, 1.0f, 250L);
        controllerContainer.postDelayed(this::decrementPendingHide, hideDelay + 80);
    }

    private void decrementPendingHide() {
        pendingHides--;
    }

    protected abstract VM createViewModel();

    protected abstract B createBinding(LayoutInflater inflater, ViewGroup container);

    @Override
    public void dismiss() {
        // A hide is ignored while another animation runs, or when isVisible() returns false.
        if (pendingHides > 0 || !isVisible()) {
            return;
        }
        // Counting this fade makes throttleKey swallow keys and makes later dismiss calls return
        // early while the fade runs.
        pendingHides++;
        ViewAnimations.fadeTo(titleContainer, 0.0f, 250L);
        ViewAnimations.fadeTo(controllerContainer, 0.0f, 250L);
        // Fades out over 250 ms, then calls the inherited dismiss after 330 ms.
        controllerContainer.postDelayed(this::finishHide, hideDelay + 80);
    }

    private void finishHide() {
        // Bypasses the pendingHides and visibility checks in this class's dismiss.
        super.dismiss();
    }

    @Override
    protected boolean onDialogKey(final DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only key-down events are handled; key-up events are passed on unconsumed.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        if (throttleKey()) {
            // A swallowed key still counts as consumed.
            return true;
        }

        // Callbacks registered in setupDialogData, such as play/pause, get the key before anything
        // else.
        if (viewModelFactory.onKeyCode(keyCode)) {
            return true;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                dismiss();
                return true;

        }
        // D-pad and enter keys go to the current handler, whose result is returned as is; a false
        // result here never reaches the super call.
        if (keyHandler != null) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    return keyHandler.apply(event);
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return keyHandler.apply(event);
            }
        }
        return super.onDialogKey(dialog, keyCode, event);
    }

    private boolean throttleKey() {
        if (pendingHides > 0) {
            return true;
        }
        long now = System.currentTimeMillis();
        // Example: accepted keys at 1000 ms and then 1080 ms swallow the second; a key at 1150 ms
        // is accepted, because only accepted keys update lastKeyTime.
        if (now - lastKeyTime <= 100) {
            return true;
        }
        lastKeyTime = now;
        // Every accepted key restarts the idle timer.
        scheduleHide();
        return false;
    }

    @Override
    protected void setupDialogViews() {
        viewModel = createViewModel();
        binding.setLifecycleOwner(this);
        binding.setVariable(4, viewModel);
        bindViews();
        // The controls start with focus and key handling on the progress bar.
        keyHandler = progressKeyHandler;
        progressBar.setOnFocusChangeListener(this::onProgressFocusChanged);
        progressBar.requestFocus();

        nextButton.setOnClickListener(this::onNextClicked);
        previousButton.setOnClickListener(this::onPreviousClicked);
        viewModel.getProgress().observe(this, this::updateProgress);
    }

    private void onProgressFocusChanged(final View view, boolean hasFocus) {
        progressBar.setShowCircle(hasFocus);
    }

    private void updateProgress(final Integer pair) {
        progressBar.setProgress(pair);
    }

    @Override
    protected void setupDialogData() {
        // While the controls are shown, the four color keys are disabled, and the play/pause,
        // forward and backward keys act directly on the view model.
        viewModelFactory.disableKeys(
                new KeyCode[] {
                        KeyCode.Red_LiveTV,
                        KeyCode.Green_Movie,
                        KeyCode.Yellow_Series,
                        KeyCode.Blue_Radio
                });
        viewModelFactory.setKeyCallback(KeyCode.PlayAndPause, this::onPlayPause);
        viewModelFactory.setKeyCallback(KeyCode.Forward, this::onForward);
        viewModelFactory.setKeyCallback(KeyCode.Backward, this::onBackward);
    }

    private void onNextClicked(final View view) {
        // dismiss may return early during a fade, yet the next item still plays.
        dismiss();
        viewModel.playNext();
    }

    private void onPreviousClicked(final View view) {
        dismiss();
        viewModel.playPrevious();
    }

    private void onPlayPause() {
        viewModel.playOrPause();
    }

    private void onForward() {
        viewModel.forward();
    }

    private void onBackward() {
        viewModel.backward();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    protected void scheduleHide() {
        long delay = getHideDelay();
        if (delay <= 0) {
            return;
        }
        // Keeps at most one hide message queued; with a 5000 ms delay, a key at time t hides the
        // controls at t plus 5000.
        hideHandler.removeMessages(1);
        hideHandler.sendEmptyMessageDelayed(1, delay);
    }

    protected Function<KeyEvent, Boolean> createControlKeyHandler() {
        return new ControlKeyHandler();
    }

    protected Function<KeyEvent, Boolean> createProgressKeyHandler() {
        return new ProgressKeyHandler();
    }

    public boolean handleHideMessage(final Message it) {
        // Only message 1 hides the controls; every message is reported as handled.
        if (it.what == 1) {
            dismiss();
        }
        return true;
    }

    protected void bindViews() {
        View view = getView();
        // Without a view, the fields stay as they were.
        if (view == null) {
            return;
        }
        this.titleContainer = view.findViewById(com.belmetra.longanone.xtream_pure.R.id.title_container);
        this.titleView = view.findViewById(com.belmetra.lib.commons.webapi.R.id.title);
        this.controllerContainer = view.findViewById(com.belmetra.longanone.xtream_pure.R.id.controller_container);
        this.progressBar = view.findViewById(com.belmetra.longanone.xtream_pure.R.id.progress_bar);
        this.previousButton = view.findViewById(com.belmetra.longanone.xtream_pure.R.id.previous_btn);
        this.backwardButton = view.findViewById(com.belmetra.longanone.xtream_pure.R.id.backward_btn);
        this.playButton = view.findViewById(com.belmetra.longanone.xtream_pure.R.id.play_btn);
        this.forwardButton = view.findViewById(com.belmetra.longanone.xtream_pure.R.id.forward_btn);
        this.nextButton = view.findViewById(com.belmetra.longanone.xtream_pure.R.id.next_btn);
    }

    /**
     * Handles keys while the buttons row has focus. Enter fires forward or backward when one of
     * those buttons holds focus and is otherwise left unconsumed. Up returns focus and key
     * handling to the progress bar. Down is consumed so focus stays, and left and right are left
     * unconsumed.
     */
    protected class ControlKeyHandler implements Function<KeyEvent, Boolean> {
        @Override
        public Boolean apply(final KeyEvent event) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    View focus = controllerContainer.findFocus();
                    if (focus == forwardButton) {
                        viewModel.forward();
                        return true;
                    }
                    if (focus == backwardButton) {
                        viewModel.backward();
                        return true;
                    }
                    return false;
                case KeyEvent.KEYCODE_DPAD_UP:
                    progressBar.requestFocus();
                    keyHandler = progressKeyHandler;
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return false;
            }
            return false;
        }
    }

    /**
     * Handles keys while the progress bar has focus: left and right seek backward and forward,
     * down moves focus to the play button and hands keys to the control handler, and up is
     * consumed.
     */
    protected class ProgressKeyHandler implements Function<KeyEvent, Boolean> {
        @Override
        public Boolean apply(final KeyEvent event) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    playButton.requestFocus();
                    keyHandler = controlKeyHandler;
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    viewModel.backward();
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    viewModel.forward();
                    return true;
                default:
                    return false;
            }
        }
    }
}

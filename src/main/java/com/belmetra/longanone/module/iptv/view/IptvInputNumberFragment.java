/*
 * Collects a channel number from remote digit keys into IptvInputNumberViewModel and confirms it
 * either on ENTER or DPAD-CENTER or when a 2-second main-thread timer fires. Every key-down
 * restarts that timer, so timed confirmation comes 2 s after the last key. Confirming always
 * closes the dialog, and it plays the channel through the activity-level IptvViewModel only when
 * the input view model holds a channel that it has not flagged as not found.
 */
package com.belmetra.longanone.module.iptv.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.longanone.binding.IptvInputNumberBinding;
import com.belmetra.longanone.module.iptv.viewmodel.IptvInputNumberViewModel;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModelFactory;

/**
 * Channel number input dialog.
 * <p>
 * Digits typed on the remote control are appended to the number. Pressing DPAD-CENTER or
 * ENTER, or leaving the keys idle for 2 seconds, closes the dialog and plays the matching
 * channel, if one was found.
 * <p>
 * BACK closes the dialog; DEL removes the last digit, or closes the dialog if none could be
 * removed.
 */
public class IptvInputNumberFragment extends IptvDialogFragmentBase {
    IptvViewModelFactory viewModelFactory;

    protected final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);

    protected final TvCategory category;

    protected final int initialDigit;

    protected IptvInputNumberBinding binding;
    protected IptvViewModel viewModel;
    protected IptvInputNumberViewModel inputViewModel;

    public IptvInputNumberFragment(TvCategory category, int initialDigit) {
        this.category = category;
        this.initialDigit = initialDigit;
    }

    /**
     * Cancels the pending confirm so a paused dialog never plays a channel by timeout.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Key-ups are consumed so they never reach the base dialog handling.
        if (event.getAction() == KeyEvent.ACTION_UP) return true;
        // Restarted for every key-down, including BACK and keys passed on to the base class.
        resetConfirmTimer();
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // KEYCODE_0 to KEYCODE_9 are consecutive, so the subtraction yields the digit 0 to 9.
            inputViewModel.appendDigit(keyCode - KeyEvent.KEYCODE_0);
            return true;
        }

        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                dismissDialog();
                break;
            case KeyEvent.KEYCODE_DEL:
                if (!inputViewModel.deleteLastDigit()) {
                    dismissDialog();
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                confirmChannel();
                break;
            // Keys not handled here go to the base dialog, and its result is returned.
            default:
                ret = super.onDialogKey(dialog, keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    protected void setupDialogViews() {
        super.setupDialogViews();

        viewModel = createViewModel();
        inputViewModel = createInputViewModel();
        binding.setLifecycleOwner(this);
        binding.setViewModel(inputViewModel);

        // The category is set before the first digit is added, and the timer starts at once, so
        // with no further key the initial digit is confirmed after 2 s.
        inputViewModel.setCategory(category);
        inputViewModel.appendDigit(initialDigit);
        resetConfirmTimer();
    }

    protected IptvInputNumberViewModel createInputViewModel() {
        // Scoped to this fragment, so each dialog keeps its own input state.
        return new ViewModelProvider(this).get(IptvInputNumberViewModel.class);
    }

    /**
     * Built for the host activity through the injected factory.
     */
    protected IptvViewModel createViewModel() {
        return viewModelFactory.create(requireActivity());
    }

    /**
     * Removing first keeps at most one confirm message queued.
     */
    protected void resetConfirmTimer() {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    protected boolean handleMessage(Message message) {
        if (message.what == 1) {
            confirmChannel();
        }
        return true;
    }

    /**
     * Dismisses first, so the dialog closes even when nothing is played.
     */
    protected void confirmChannel() {
        dismissDialog();
        TvChannel channel = inputViewModel.getChannel().getValue();
        if (channel != null && !ValueUtil.isTrue(inputViewModel.getNotFound())) {
            viewModel.playChannel(channel);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = IptvInputNumberBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

}

package com.belmetra.longanone.module.iptv.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.common.ViewAnimations;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModelFactory;
import com.belmetra.longanone.router.RouterType;
import com.belmetra.longanone.xtream_pure.R;

/**
 * Channel info banner. It fades in when infoVisible turns true, hides itself 5 seconds later, and
 * refreshes its content 800 ms after showing.
 */
public class IptvChannelInfoFragment extends IptvChannelInfoFragmentBase {
    protected IptvViewModelFactory viewModelFactory;
    protected ISettings settings;

    protected IptvViewModel viewModel;
    protected ViewDataBinding binding;

    /**
     * Message 1 hides the banner; message 2 refreshes its content.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedViewState) {
        super.onViewCreated(view, savedViewState);
        setupBinding();
    }

    protected IptvViewModel createViewModel() {
        return viewModelFactory.create(requireActivity());
    }

    /**
     * Handle message sent to this fragment instance.
     *
     * @param msg incoming message
     * @return always true
     */
    protected boolean handleMessage(Message msg) {
        // While isVisible() is false, timer messages are dropped but still reported as handled.
        if (!isVisible()) return true;

        switch (msg.what) {
            case 1: // hide timer has elapsed
                viewModel.setInfoVisible(false);
                break;
            case 2: // refresh timer has elapsed
                viewModel.refreshInfo();
                break;
        }
        return true;
    }

    /**
     * Schedule a hide timer of 5 seconds, replacing any pending one.
     */
    public void scheduleHideTimer() {
        // Remove all Messages with "what = 1"
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 5000);
    }

    /** The host's channel changed: the banner shows it after the usual refresh delay. */
    @Override
    public void update() {
        scheduleRefreshTimer();
    }

    /**
     * Schedule an info refresh after 800 milliseconds, replacing any pending one.
     */
    public void scheduleRefreshTimer() {
        // Remove all Messages with "what = 2"
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 800);
    }

    /**
     * Called from onCreateView, so settings must already be injected. The four listed router types
     * use the new layout; every other type uses the older one.
     */
    protected int getLayoutId() {
        final RouterType deviceVersion = RouterType.resolve(settings);
        switch (deviceVersion) {
            case NewNormal:
            case LinuxNormal:
            case NewFormuler:
            case LinuxFormuler:
                return  R.layout.iptv_channel_info_new_layout;
            default:
                return R.layout.iptv_channel_info;
        }
    }

    protected void setupBinding() {
        binding.setLifecycleOwner(this);

        viewModel = createViewModel();
        binding.setVariable(4, viewModel);

        final View v = binding.getRoot();
        viewModel.getInfoVisible().observe(getViewLifecycleOwner(), it -> fadeInfoView(v, it));

        // Starting fully transparent makes the first true value fade in from zero.
        v.setAlpha(0);
    }

    private void fadeInfoView(View v, Boolean b) {
        // Each show restarts both timers, so the banner stays for 5 seconds after the most recent
        // show. Hiding leaves a pending refresh in place.
        if (b) {
            ViewAnimations.fadeTo(v, 1, 300);
            scheduleHideTimer();
            scheduleRefreshTimer();
        } else {
            ViewAnimations.fadeTo(v, 0, 300);
        }
    }

}

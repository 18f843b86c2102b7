/*
 * Supplies the binding, view model and hide delay that IptvPlayerOverlayFragment needs for the
 * time-shift player overlay.
 */
package com.belmetra.longanone.module.iptv.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.binding.TimeShiftPlayerBinding;
import com.belmetra.longanone.module.iptv.viewmodel.IptvTimeShiftPlayerViewModel;

public class IptvTimeShiftPlayerFragment extends IptvPlayerOverlayFragment<IptvTimeShiftPlayerViewModel, TimeShiftPlayerBinding> {

    @Override
    protected TimeShiftPlayerBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return TimeShiftPlayerBinding.inflate(inflater, container, false);
    }

    @Override
    protected IptvTimeShiftPlayerViewModel createViewModel() {
        // Scoped to the host activity, so every request from the same activity gets one shared
        // IptvTimeShiftPlayerViewModel.
        return new ViewModelProvider(requireActivity()).get(IptvTimeShiftPlayerViewModel.class);
    }

    @Override
    protected long getHideDelay() {
        return 5000;
    }
}

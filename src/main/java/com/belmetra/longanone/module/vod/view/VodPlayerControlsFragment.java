/*
 * Player control panel that uses the activity-scoped VodPlayerViewModel. It maps the remote's
 * Audio and Subtitle keys to that view model's track picker, so both keys open the same picker.
 */
package com.belmetra.longanone.module.vod.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.binding.VodPlayerControlsBinding;
import com.belmetra.longanone.module.vod.viewmodel.VodPlayerViewModel;
import com.belmetra.longanone.remote.keys.KeyCode;

public class VodPlayerControlsFragment extends VodBindingFragmentBase<VodPlayerViewModel, VodPlayerControlsBinding> {
    /**
     * 切换语言或字幕的操作
     */
    private void onSubtitleSelected() {
        viewModel.showTrackPicker();
    }

    /**
     * 切换音频的操作
     */
    private void onAudioSelected() {
        viewModel.showTrackPicker();
    }

    @Override
    protected long getHideDelay() {
        // Returns 5000 as this panel's hide delay.
        return 5000;
    }

    @Override
    protected VodPlayerControlsBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return VodPlayerControlsBinding.inflate(inflater, parent, false);
    }

    @Override
    protected VodPlayerViewModel createViewModel() {
        // Taken from the activity, so the panel and the player screen share one view model.
        return new ViewModelProvider(requireActivity()).get(VodPlayerViewModel.class);
    }

    @Override
    protected void setupDialogData() {
        // The base setup runs first; the two key callbacks are registered on viewModelFactory
        // after it.
        super.setupDialogData();

        viewModelFactory.setKeyCallback(KeyCode.Audio, this::onAudioSelected);
        viewModelFactory.setKeyCallback(KeyCode.Subtitle, this::onSubtitleSelected);
    }

}

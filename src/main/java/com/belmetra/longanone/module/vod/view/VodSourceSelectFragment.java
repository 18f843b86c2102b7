/*
 * Dialog with two track lists for the player: the first selects an audio track and the second a
 * subtitle track, each through the activity-scoped VodPlayerViewModel. Both adapters are built in
 * the constructor with their tracks and the index to mark as selected. The lists are attached to
 * them after the view is created. Every list click goes through runThrottled, which reads the
 * injected appContext clock; a click within 1000 of the last accepted one dismisses the dialog
 * instead of selecting.
 */
package com.belmetra.longanone.module.vod.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.future.Callback;
import com.belmetra.longanone.binding.IptvDualListBinding;
import com.belmetra.longanone.module.vod.viewmodel.VodPlayerViewModel;
import com.belmetra.longanone.vod.ui.AudioTrackAdapter;

import app.player.api.TrackInfo;

import java.util.List;

public class VodSourceSelectFragment extends HiltRowBaseFragment {
    /**
     * Set by VodSourceSelectFragmentDependencies; runThrottled reads it, so it must be set before
     * the first click.
     */
    AppContext appContext;
    private final AudioTrackAdapter primaryAdapter;
    private final AudioTrackAdapter secondaryAdapter;
    private VodPlayerViewModel viewModel;
    /**
     * Time of the last accepted click; a click that dismisses the dialog does not update it.
     */
    private long lastClickTime = 0;
    private IptvDualListBinding binding;

    public VodSourceSelectFragment(List<TrackInfo> primaryTracks, int primaryActiveIndex, List<TrackInfo> secondaryTracks, int secondarySelectedIndex) {
        primaryAdapter = new AudioTrackAdapter(primaryTracks);
        primaryAdapter.setSelectedIndex(primaryActiveIndex);
        secondaryAdapter = new AudioTrackAdapter(secondaryTracks);
        secondaryAdapter.setSelectedIndex(secondarySelectedIndex);
    }

    private void onBackClicked(View v) {
        dismiss();
    }

    private void onPrimaryItemSelected(int index) {
        TrackInfo selectedTrack = (TrackInfo) primaryAdapter.getItem(index);
        // The view model is told first, then the selection mark moves and the list is redrawn.
        viewModel.selectAudioTrack(selectedTrack.getId());
        primaryAdapter.setSelectedIndex(index);
        primaryAdapter.notifyDataSetChanged();
    }

    private void onPrimaryItemClick(AdapterView<?> adapterView, View view, int index, long rowId) {
        // The index is captured in the lambda and used only if the click passes the throttle.
        runThrottled(() -> onPrimaryItemSelected(index));
    }

    private void onSecondaryItemSelected(int index) {
        TrackInfo selectedTrack = (TrackInfo) secondaryAdapter.getItem(index);
        // Same order as the audio list, but for the subtitle track.
        viewModel.selectSubtitleTrack(selectedTrack.getId());
        secondaryAdapter.setSelectedIndex(index);
        secondaryAdapter.notifyDataSetChanged();
    }

    private void onSecondaryItemClick(AdapterView<?> adapterView, View view, int index, long rowId) {
        runThrottled(() -> onSecondaryItemSelected(index));
    }

    protected void setupSecondaryList() {
        binding.secondListView.setAdapter(secondaryAdapter);
        binding.secondListView.setOnItemClickListener(this::onSecondaryItemClick);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // viewModel is assigned before the lists get their click listeners, which use it.
        viewModel = new ViewModelProvider(requireActivity()).get(VodPlayerViewModel.class);
        binding.setLifecycleOwner(this);
        binding.actionButton.setOnClickListener(this::onBackClicked);
        setupPrimaryList();
        setupSecondaryList();
    }

    protected void runThrottled(Callback callback) {
        long now = appContext.now();

        // For example, clicks at 5000 and 5600 on the appContext clock: the first selects a track,
        // the second dismisses the dialog.
        if (now - lastClickTime < 1000) {
            dismiss();
        } else {
            lastClickTime = now;
            callback.call();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onViewCreated depends on this binding, so this must run first.
        binding = IptvDualListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    protected void setupPrimaryList() {
        binding.listView.setAdapter(primaryAdapter);
        binding.listView.setOnItemClickListener(this::onPrimaryItemClick);
    }
}

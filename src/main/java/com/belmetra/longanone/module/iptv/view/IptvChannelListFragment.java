/*
 * Lists the current category's channels. Focusing a row reports that channel, and choosing one
 * selects it and closes the overlay. The view model is attached in onViewCreated and observed with
 * the view's lifecycle. apply claims LEFT for the categories, and claims RIGHT only when
 * setHasEpgList has been given true.
 */
package com.belmetra.longanone.module.iptv.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModelFactory;
import com.belmetra.longanone.ui.list.adapter.TextItemAdapter;

import java.util.function.Function;

/**
 * The channels of the chosen category; choosing one plays it.
 */
public class IptvChannelListFragment extends IptvChannelListFragmentBase implements Function<KeyEvent, Boolean> {
    /**
     * These fields are set by injection in the base class; hasEpgList stays false until
     * setHasEpgList changes it.
     */
    IptvViewModelFactory viewModelFactory;
    ISettings settings;
    protected boolean hasEpgList;
    protected IptvViewModel viewModel;
    protected UIRecyclerView listView;
    protected TextItemAdapter<TvChannel> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new UIRecyclerView(inflater.getContext(), null);
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new TextItemAdapter<TvChannel>(null) {
            @Override
            protected CharSequence getText(View view, TvChannel item) {
                // Favourites get a marker and a space in front. For example, non-favourite channel
                // 12 named Sport shows as "12  Sport".
                return (item.isFav ? "\u2605 " : "") + item.number + "  " + item.name;
            }
        };
        adapter.setOnItemClickListener(vh -> onItemChosen(vh.getData()));
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = createViewModel();
        viewModel.getChannels().observe(getViewLifecycleOwner(), adapter::dispatchUpdates);
        // Only gaining focus is reported, so moving focus updates the view model without playing,
        // and leaving a row clears nothing.
        adapter.setOnItemFocusListener((vh, focused) -> {
            if (focused) {
                viewModel.setFocusedChannel(vh.getData());
            }
        });
    }

    protected IptvViewModel createViewModel() {
        return viewModelFactory.create(requireActivity());
    }

    public void setHasEpgList(boolean hasEpgList) {
        this.hasEpgList = hasEpgList;
    }

    /**
     * The channel is selected before the overlay is dismissed.
     */
    protected void onItemChosen(TvChannel channel) {
        viewModel.selectChannel(channel);
        viewModel.dismissOverlay();
    }

    /** Keys while the channel list has them: LEFT opens the categories, RIGHT the EPG list. */
    @Override
    public Boolean apply(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                viewModel.setCategoryListVisible(true);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (hasEpgList) {
                    viewModel.onEpgVisibilityChanged(true);
                    return true;
                }
                return false;
        }
        return false;
    }
}

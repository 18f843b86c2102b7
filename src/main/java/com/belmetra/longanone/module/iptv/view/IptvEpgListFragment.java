/*
 * Lists the programmes from the view model's EPG LiveData, each shown as its start time and title.
 * Choosing one asks the view model to play it, and LEFT hides the list again. The view model is
 * attached in onViewCreated and observed with the view's lifecycle, and updates arrive through the
 * adapter's dispatchUpdates.
 */
package com.belmetra.longanone.module.iptv.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpg;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModelFactory;
import com.belmetra.longanone.ui.list.adapter.TextItemAdapter;

import java.util.function.Function;

/**
 * Today's programmes of the channel playing, beside the channel list.
 */
public class IptvEpgListFragment extends IptvEpgListFragmentBase implements Function<KeyEvent, Boolean> {
    /**
     * These fields are set by injection in the base class before the view is created.
     */
    IptvViewModelFactory viewModelFactory;
    AppContext appContext;
    protected IptvViewModel viewModel;
    protected UIRecyclerView listView;
    protected TextItemAdapter<TvEpg> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new UIRecyclerView(inflater.getContext(), null);
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new TextItemAdapter<TvEpg>(null) {
            @Override
            protected CharSequence getText(View view, TvEpg item) {
                // The start time is formatted with the row view's context, followed by two spaces
                // and the title.
                return item.formatEpgStartTime(view.getContext()) + "  " + item.title;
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
        viewModel.getEpgs().observe(getViewLifecycleOwner(), adapter::dispatchUpdates);
    }

    protected IptvViewModel createViewModel() {
        return viewModelFactory.create(requireActivity());
    }

    /**
     * Unlike the channel list, choosing here does not dismiss the overlay.
     */
    protected void onItemChosen(TvEpg epg) {
        viewModel.playEpg(epg);
    }

    /** Keys while the EPG list has them: LEFT goes back to the channels. */
    @Override
    public Boolean apply(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            viewModel.onEpgVisibilityChanged(false);
            return true;
        }
        return false;
    }
}

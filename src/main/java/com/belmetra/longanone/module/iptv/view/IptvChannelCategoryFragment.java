/*
 * Shows the channels of the view model's current category as rows of number and name, and choosing
 * a row selects that channel. Injection happens in onAttach through an overridable hook. Hilt
 * subclasses implement that hook, so viewModelFactory is only set when a subclass supplies it. The
 * view model is created and observed in setupDialogViews, which runs after the list and adapter
 * exist.
 */
package com.belmetra.longanone.module.iptv.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModelFactory;
import com.belmetra.longanone.ui.base.BaseFragment;
import com.belmetra.longanone.ui.list.adapter.TextItemAdapter;

/**
 * A page with the channels of the current category; choosing one plays it. Subclasses inject it
 * through injectFragment.
 */
public class IptvChannelCategoryFragment extends BaseFragment {
    IptvViewModelFactory viewModelFactory;
    protected IptvViewModel viewModel;
    protected UIRecyclerView listView;
    protected TextItemAdapter<TvChannel> adapter;
    /** The category and position a subclass opens with; null and 0 for the plain list. */
    protected TvCategory category;
    protected int currentIndex;

    /**
     * A public no-arg constructor lets the framework re-create the fragment. Re-created instances
     * start with a null category and index 0, since these are plain fields, not arguments.
     */
    public IptvChannelCategoryFragment() {
    }

    public IptvChannelCategoryFragment(TvCategory category, int currentIndex) {
        this.category = category;
        this.currentIndex = currentIndex;
    }

    @Override
    public void onAttach(Context context) {
        // Injecting here, before the view is built, sets viewModelFactory ahead of
        // setupDialogViews.
        super.onAttach(context);
        injectFragment();
    }

    /** Member injection; the Hilt subclasses fill it in. */
    protected void injectFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new UIRecyclerView(inflater.getContext(), null);
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // For example, channel 7 named News shows as "7  News", with two spaces.
        adapter = new TextItemAdapter<TvChannel>(null) {
            @Override
            protected CharSequence getText(View view, TvChannel item) {
                return item.number + "  " + item.name;
            }
        };
        adapter.setOnItemClickListener(vh -> viewModel.selectChannel(vh.getData()));
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    protected void setupDialogViews() {
        // getViewLifecycleOwner requires the fragment's view to exist, so this must run after
        // onCreateView.
        viewModel = createViewModel();
        viewModel.getChannels().observe(getViewLifecycleOwner(), adapter::dispatchUpdates);
    }

    protected IptvViewModel createViewModel() {
        return viewModelFactory.create(requireActivity());
    }
}

/*
 * Shows the view model's categories as plain text rows. Choosing a row selects that category and
 * hides the list. The list is built in code in onCreateView, while the view model is attached in
 * onViewCreated and observed with the view's lifecycle, so updates stop when the view is
 * destroyed. The screen hands keys to apply, which claims only RIGHT.
 */
package com.belmetra.longanone.module.iptv.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModelFactory;
import com.belmetra.longanone.ui.list.adapter.TextItemAdapter;

import java.util.function.Function;

/**
 * The categories of the live channel list; choosing one loads its channels.
 */
public class IptvCategoryListFragment extends IptvCategoryListFragmentBase implements Function<KeyEvent, Boolean> {
    /**
     * These fields are set by injection in the base class before the view is created.
     */
    IptvViewModelFactory viewModelFactory;
    NavigationRouter config;
    ISettings settings;
    protected IptvViewModel viewModel;
    protected UIRecyclerView listView;
    protected TextItemAdapter<TvCategory> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new UIRecyclerView(inflater.getContext(), null);
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The adapter starts with no data; the first categories arrive through dispatchUpdates.
        adapter = new TextItemAdapter<TvCategory>(null) {
            @Override
            protected CharSequence getText(View view, TvCategory item) {
                return item.name;
            }
        };
        // The listener reads viewModel, which onViewCreated sets before any row can be clicked.
        adapter.setOnItemClickListener(vh -> onItemChosen(vh.getData()));
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = createViewModel();
        // The view lifecycle owner, not the fragment, scopes the observer, so a re-created view
        // does not get a second observer.
        viewModel.getCategories().observe(getViewLifecycleOwner(), adapter::dispatchUpdates);
    }

    protected IptvViewModel createViewModel() {
        return viewModelFactory.create(requireActivity());
    }

    /**
     * The category is selected before the list is hidden, so the channel list shows the new
     * category's channels.
     */
    protected void onItemChosen(TvCategory category) {
        viewModel.selectCategory(category);
        viewModel.setCategoryListVisible(false);
    }

    /** Keys while the category list has them: RIGHT goes back to the channels. */
    @Override
    public Boolean apply(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            viewModel.setCategoryListVisible(false);
            return true;
        }
        return false;
    }
}

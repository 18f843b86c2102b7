/*
 * Shows the sidebar menu and turns a chosen entry into a navigation call. The current section
 * comes from the constructor or from saved state. It is passed to setupDialogData, and on every
 * resume it goes to the item provider so the list is rebuilt. setupDialogViews wires the adapter
 * and view model onto the binding that onCreateView inflated. Clicks reach onItemSelected, which
 * calls the NavigationRouter and then dismisses the sidebar.
 */
package com.belmetra.longanone.sidebar.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.binding.SidebarBinding;
import com.belmetra.longanone.module.core.sidebar.viewmodel.SidebarViewModel;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.remote.keys.KeyCode;
import com.belmetra.longanone.sidebar.SidebarItemProvider;
import com.belmetra.longanone.sidebar.item.SidebarItem;
import com.belmetra.longanone.sidebar.item.SidebarListAdapter;

import java.util.ArrayList;

public class SidebarFragment extends SidebarFragmentBase {
    protected NavigationRouter navigator;
    protected SidebarItemProvider itemProvider;
    protected ISettings settings4;

    private SidebarBinding binding;
    private SidebarViewModel viewModel;
    private SidebarListAdapter adapter;

    /**
     * The section the sidebar was opened from. It is null when the no-argument constructor was
     * used and nothing was saved.
     */
    private SidebarItem selectedItem;

    private static final String KEY_SELECTED_ITEM = "sidebar_selected_item";

    public SidebarFragment() {
    }

    public SidebarFragment(SidebarItem category) {
        selectedItem = category;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android recreates a fragment through its no-argument constructor, so the saved section
        // has to be read back here. It is restored before super.onCreate runs.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SELECTED_ITEM)) {
            selectedItem = (SidebarItem) savedInstanceState.getSerializable(KEY_SELECTED_ITEM);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as a Serializable, which works because enum constants are serializable.
        outState.putSerializable(KEY_SELECTED_ITEM, selectedItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt from the provider on every resume, so changed AppContext flags show
        // up. This relies on setupDialogViews having already created the adapter.
        adapter.setItemsWithDiff(itemProvider.getMenuItems(selectedItem));
    }

    @Override
    protected boolean onDialogKey(DialogInterface dialog, int code, KeyEvent event) {
        // Keys that viewModelFactory reports as handled are consumed here; all other keys fall
        // through to the base handling.
        if (viewModelFactory.onKeyCode(code)) {
            return true;
        } else {
            return super.onDialogKey(dialog, code, event);
        }
    }

    @Override
    protected void setupDialogViews() {
        // The view model is scoped to this fragment and is built by the factory from
        // getDefaultViewModelProviderFactory in SidebarFragmentBase.
        viewModel = new ViewModelProvider(this).get(SidebarViewModel.class);

        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        UIRecyclerView recyclerView = binding.recyclerView;
        // The list starts empty, and its rows arrive when onResume runs.
        adapter = new SidebarListAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(this::onItemSelected);
        adapter.setOnItemFocusListener(this::onItemFocusChanged);
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusedByDefault(true);
    }

    /**
     * Does nothing here; it is protected so a subclass can react when focus moves between rows.
     */
    protected void onItemFocusChanged(ItemViewHolder<?> viewHolder, boolean focused) {
    }

    @Override
    protected void setupDialogData() {
        // Hands the current section and the Menu key code to viewModelFactory.
        viewModelFactory.setMode(selectedItem);
        viewModelFactory.setCurrentKey(KeyCode.Menu);
    }

    protected void onItemSelected(ItemViewHolder<SidebarItem> holder) {
        SidebarItem item = holder.getData();
        // Choosing the section already shown does nothing. The early return also skips the dismiss call
        // at the end.
        if (selectedItem == item) {
            return;
        }
        // Entries with no case, such as Divider, trigger no navigation but still reach dismiss.
        switch (item) {
            case LiveTv:
                navigator.showLiveTv();
                break;
            case LiveTvMenu:
                navigator.showLiveTvMenu();
                break;
            case EditCategory:
                onEditCategory();
                break;
            case VOD:
                // Example: with VOD current, choosing TvSeries runs finishTopActivity and then
                // showVodList(Series). With LiveTv current, choosing VOD runs only
                // showVodList(Movie). Radio follows the same rule.
                if (selectedItem != SidebarItem.LiveTv) {
                    navigator.finishTopActivity();
                }
                navigator.showVodList(VodType.Movie);
                break;
            case TvSeries:
                if (selectedItem != SidebarItem.LiveTv) {
                    navigator.finishTopActivity();
                }
                navigator.showVodList(VodType.Series);
                break;
            case Radio:
                if (selectedItem != SidebarItem.LiveTv) {
                    navigator.finishTopActivity();
                }
                navigator.showRadio();
                break;
            case RadioMenu:
                navigator.showRadioMenu();
                break;
            case Refresh:
                navigator.refresh(false);
                break;
            case Connections:
                navigator.showConnections();
                break;
            case Settings:
                navigator.showSettings();
                break;
            case About:
                navigator.showAbout();
                break;
            case Exit:
                navigator.exit();
                break;
        }
        dismiss();
    }

    /**
     * Opens the category editor that matches the current section. For any section other than
     * LiveTv, VOD or TvSeries, nothing happens.
     */
    protected void onEditCategory() {
        switch (selectedItem) {
            case LiveTv:
                navigator.editLiveTvCategory();
                break;
            case VOD:
                navigator.editCategory(VodType.Movie);
                break;
            case TvSeries:
                navigator.editCategory(VodType.Series);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself. The
        // binding is kept for setupDialogViews.
        binding = SidebarBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}

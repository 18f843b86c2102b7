/*
 * Shows a channel search dialog. Text typed into searchInput restarts a 500 ms main-thread timer
 * whose message makes IptvSearchViewModel reset and rerun the query, and its channel results feed
 * a three-column grid. Focusing near the end of the grid asks for more results. Clicking a result
 * closes the dialog and overlay and selects that channel through IptvViewModel. D-pad DOWN and
 * BACK move focus between the input and the grid, and the Fav remote key is registered with
 * keyHandler.
 */
package com.belmetra.longanone.module.iptv.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.lib.ui.recyclerview.UIGridLayoutManager;
import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.binding.IptvSearchBinding;
import com.belmetra.longanone.common.UiUtils;
import com.belmetra.longanone.module.iptv.viewmodel.IptvSearchViewModel;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModelFactory;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.remote.keys.KeyCode;
import com.belmetra.longanone.ui.list.adapter.SearchResultAdapter;

/**
 * Channel search dialog: the query is run shortly after the text changes and the
 * matching channels are shown in a grid.
 */
public class IptvSearchFragment extends IptvFragmentBase {
    NavigationRouter router;
    IptvViewModelFactory viewModelFactory;

    /**
     * Message code shared by the text watcher, which schedules a search, and handleMessage, which
     * runs it.
     */
    protected final int messageWhat = 1;
    protected final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);

    protected IptvSearchBinding binding;

    protected IptvViewModel viewModel;
    protected IptvSearchViewModel searchViewModel;

    protected SearchResultAdapter resultAdapter;

    /**
     * Key-ups are left unhandled; registered remote keys are tried before any focus handling.
     */
    @Override
    protected boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) return false;

        if (keyHandler.consume(keyCode)) return true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // DOWN from the input jumps to the results; from anywhere else it falls through to
                // the base dialog.
                if (binding.searchInput.hasFocus()) {
                    binding.resultList.requestFocus();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK:
                // BACK or ESCAPE while the grid has focus is consumed and returns focus to the
                // input; otherwise it goes to the base dialog.
                if (binding.resultList.hasFocus()) {
                    binding.searchInput.requestFocus();
                    return true;
                }
                break;
        }
        return super.onDialogKey(dialog, keyCode, event);
    }

    @Override
    protected void setupDialogViews() {
        super.setupDialogViews();

        viewModel = createViewModel();
        searchViewModel = createSearchViewModel();
        binding.setViewModel(searchViewModel);
        binding.setLifecycleOwner(this);
        // The input takes focus first so typing can start at once.
        binding.searchInput.requestFocus();

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit cancels the pending search and schedules a new one, so a burst of
                // typing runs a single search 500 ms after the last change.
                handler.removeMessages(messageWhat);
                handler.sendEmptyMessageDelayed(messageWhat, 500);
            }
        });

        binding.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // The search action only hides the keyboard; the query already runs from the text
            // watcher's timer.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                UiUtils.hideSoftInput(v);
                return true;
            }
            return false;
        });

        setupResultList();
    }

    @Override
    protected void setupDialogData() {
        // Clears earlier registrations so only the Fav key is bound.
        keyHandler.clear();
        keyHandler.register(KeyCode.Fav, this::onFavoriteKey);
    }

    protected IptvSearchViewModel createSearchViewModel() {
        return new ViewModelProvider(this).get(IptvSearchViewModel.class);
    }

    protected IptvViewModel createViewModel() {
        return viewModelFactory.create(requireActivity());
    }

    /**
     * Always reports the message as handled; only code 1 triggers a search.
     */
    public boolean handleMessage(Message message) {
        if (message.what == messageWhat) {
            searchViewModel.resetAndRefresh();
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = IptvSearchBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    protected void setupResultList() {
        UIRecyclerView resultList = binding.resultList;
        // Three columns per row.
        resultList.setLayoutManager(new UIGridLayoutManager(requireContext(), 3));
        resultList.disableItemAnimator();

        resultAdapter = new SearchResultAdapter();
        resultAdapter.setOnItemClickListener(this::onItemClick);
        resultAdapter.setOnItemFocusListener(this::onItemFocusChanged);
        resultList.setAdapter(resultAdapter);

        // Result updates are dispatched to the adapter for this fragment's lifecycle, and one
        // search runs right away so the grid fills before any typing.
        searchViewModel.getChannels().observe(this, resultAdapter::dispatchUpdates);
        searchViewModel.resetAndRefresh();
    }

    /**
     * Closes the dialog and then the overlay before selecting the clicked channel.
     */
    private void onItemClick(ItemViewHolder<TvChannel> holder) {
        dismissDialog();
        viewModel.dismissOverlay();
        viewModel.selectChannel(holder.getData());
    }

    private void onItemFocusChanged(ItemViewHolder<TvChannel> holder, boolean hasFocus) {
        if (!hasFocus) return;

        // Loads more results when the focus gets close to the end of the list.
        if (resultAdapter.getItemCount() - holder.getAdapterPosition() <= 30) {
            // loadMore is called again on every focus gain inside that range. With 100 items and a
            // holder.getAdapterPosition() of 75, 100 − 75 = 25 ≤ 30, so it loads.
            searchViewModel.loadMore();
        }
    }

    /**
     * Bound to the Fav key: closes the dialog, calls toggleFavoriteChannel and then turns the
     * favourite filter on.
     */
    private void onFavoriteKey() {
        dismissDialog();
        viewModel.toggleFavoriteChannel();
        viewModel.setFavoriteFilter(true);
    }

}

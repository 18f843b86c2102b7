/*
 * Shows one season of a VOD as a row of episode cards and handles D-pad keys for that row.
 * onViewCreated gets a VodDetailRowViewModel. bindSeason then sets the title, builds the adapter,
 * observes episode rows, and asks the view model to select the season and load a page. Right
 * presses near the end load more, and up and down go to EpisodeActionListener. A card click
 * notifies the listener and schedules one viewModel.refresh() for the next onResume.
 */
package com.belmetra.longanone.module.vod.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodEpisode;
import com.belmetra.lib.commons.cherry.api.entiy.VodSeason;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.lib.ui.recyclerview.update.ItemUpdate;
import com.belmetra.longanone.binding.VodDetailRowBinding;
import com.belmetra.longanone.common.ViewAnimations;
import com.belmetra.longanone.module.vod.viewmodel.VodDetailRowViewModel;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.vod.ui.VodEpisodeCardAdapter;
import com.belmetra.longanone.vod.ui.VodEpisodeCardHolder;

import java.util.function.Function;

public class VodDetailRowFragment extends VodRowBaseFragment implements Function<KeyEvent, Boolean> {

    /**
     * onPrevious and onNext get this row's position and season, and their boolean is what apply
     * returns; onEpisodeSelected gets the clicked episode and its layout position.
     */
    public interface EpisodeActionListener {
        boolean onPrevious(int pos, VodSeason season);

        boolean onNext(int pos, VodSeason season);

        void onEpisodeSelected(VodSeason season, VodEpisode episode, int position);
    }

    protected final int position;
    protected final EpisodeActionListener listener;
    protected final Vod vod;
    protected final VodSeason season;

    protected VodDetailRowBinding binding;
    protected VodDetailRowViewModel viewModel;
    protected VodEpisodeCardAdapter adapter;
    /**
     * Package-private so VodRowFieldInjector, in this package, can assign it.
     */
    NavigationRouter router;
    /**
     * Set on an episode click; the next onResume call clears it and refreshes the view model exactly
     * once.
     */
    protected boolean hasPendingRefresh = false;

    /**
     * The listener may be null; clicks are then dropped and up or down return FALSE.
     */
    public VodDetailRowFragment(int position, Vod vod, VodSeason season, EpisodeActionListener l) {
        this.position = position;
        this.vod = vod;
        this.season = season;
        this.listener = l;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = VodDetailRowBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Observer for the view model's episode rows; each ItemUpdate goes straight to the adapter.
     */
    private void onItemSelected(ItemUpdate r) {
        adapter.dispatchUpdates(r);
    }

    private void notifyEpisodeClick(ItemViewHolder<VodEpisode> vh) {
        // With no listener, no refresh is scheduled either.
        if (listener == null) {
            return;
        }

        hasPendingRefresh = true;
        listener.onEpisodeSelected(season, vh.getData(), vh.getLayoutPosition());
    }

    @Override
    public void onResume() {
        super.onResume();
        // viewModel is set in onViewCreated, and the flag is only raised by a card click on that
        // view, so viewModel exists here when it is needed.
        if (hasPendingRefresh) {
            hasPendingRefresh = false;
            viewModel.refresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must precede bindSeason, which uses viewModel for observing and loading.
        viewModel = new ViewModelProvider(this).get(VodDetailRowViewModel.class);
        binding.setLifecycleOwner(this);

        bindSeason();
    }

    @Override
    public Boolean apply(KeyEvent event) {
        final UIRecyclerView rv = binding.recyclerView;
        int lastFocusPosition = rv.getLastFocusPosition();

        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left returns TRUE at the first card (position 0) and FALSE from any later card.
                if (lastFocusPosition == 0) {
                    return Boolean.TRUE;
                }

                return Boolean.FALSE;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Example with 20 cards: focus at 15 leaves 5, which is under 6, and calls
                // loadMore; focus at 14 leaves 6 and does not.
                if (adapter.getItemCount() - lastFocusPosition < 6) {
                    viewModel.loadMore();
                }

                // TRUE once focus is on the last card, e.g. position 19 of 20.
                if (rv.getLastFocusPosition() >= adapter.getItemCount() - 1) {
                    return Boolean.TRUE;
                }

                return Boolean.FALSE;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (listener == null) {
                    return Boolean.FALSE;
                }
                return Boolean.valueOf(listener.onPrevious(this.position, season));
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (listener == null) {
                    return Boolean.FALSE;
                }
                return Boolean.valueOf(listener.onNext(this.position, season));
        }

        // 处理上下左右： 上下交给父级，左右在当前rv处理
        return Boolean.FALSE;
    }

    /**
     * The cast throws ClassCastException unless the adapter's holders are VodEpisodeCardHolder.
     */
    protected void applyFocusScale(ItemViewHolder<?> vh, boolean hasFocus) {
        ViewAnimations.toggleScaleFade(vh.itemView, 1.1f, hasFocus);
        ((VodEpisodeCardHolder) vh).setSelectedState(hasFocus);
    }

    /**
     * Protected hook; the default only forwards to notifyEpisodeClick.
     */
    protected void onEpisodeClick(ItemViewHolder<VodEpisode> vh) {
        notifyEpisodeClick(vh);
    }

    public void requestListFocus() {
        if (!binding.recyclerView.hasFocus()) {
            binding.recyclerView.requestFocus();
        }
    }

    protected void bindSeason() {
        binding.titleText.setText(season.name);
        // The adapter and observer are set up before select and loadMore, so onItemSelected never
        // sees a null adapter.
        setupRecyclerView();

        viewModel.select(vod, season);
        viewModel.loadMore();
    }

    protected void setupRecyclerView() {
        final UIRecyclerView rv = binding.recyclerView;

        rv.setItemViewCacheSize(20);
        rv.setDrawingCacheEnabled(true);
        rv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rv.disableItemAnimator();

        String icon = season.icon;
        // Falls back to vod.image when the season icon is null or empty.
        if (TextUtils.isEmpty(icon)) {
            icon = vod.image;
        }
        adapter = new VodEpisodeCardAdapter(icon);
        adapter.setOnItemFocusListener(this::applyFocusScale);
        adapter.setOnItemClickListener(this::onEpisodeClick);
        rv.setAdapter(adapter);
        // Tied to the view lifecycle, so it stops with the view and a recreated view registers a
        // fresh observer.
        viewModel.getEpisodeRows().observe(getViewLifecycleOwner(), this::onItemSelected);

    }
}

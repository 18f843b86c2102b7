/*
 * Detail screen for one VOD item, built from a scroll view that holds a button panel, season rows
 * from a VodDetailFragment and a recommendation row. The item arrives as the serializable argument
 * and is loaded into VodDetailViewModel. D-pad key-downs go through keyHandler, which switches
 * among three handler objects as focus moves between the panel, the season rows and the
 * recommendations. Every scroll or animation raises busyCount and posts a delayed decrement, and
 * dispatchKeyEvent swallows key-downs until the count is back to zero; subclasses replace handlers
 * through the create factory methods.
 */
package com.belmetra.longanone.module.vod.view;

import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.request.RequestOptions;
import com.belmetra.lib.commons.cherry.api.constants.SpecialVodCategoryId;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodEpisode;
import com.belmetra.lib.commons.cherry.api.entiy.VodSeason;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.future.Callback;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.binding.VodDetailBinding;
import com.belmetra.longanone.common.UiUtils;
import com.belmetra.longanone.common.ViewAnimations;
import com.belmetra.longanone.module.vod.viewmodel.VodDetailViewModel;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.remote.keys.KeyCode;
import com.belmetra.longanone.vod.ui.VodCardAdapter;
import com.belmetra.longanone.vod.ui.VodCardHolder;
import com.belmetra.longanone.xtream_pure.R;

import java.util.List;
import java.util.function.Function;

public class VodDetailActivity extends HiltVodDetailActivityBase {
    /**
     * Built by overridable factories during field initialization, so a subclass override runs
     * before that subclass's own fields are assigned.
     */
    protected final EpisodeKeyHandler episodeKeyHandler = createEpisodeKeyHandler();
    protected final DefaultKeyHandler defaultKeyHandler = createDefaultKeyHandler();
    protected final MoreKeyHandler moreKeyHandler = createMoreKeyHandler();

    // above zero while a scroll or animation runs; key events are swallowed meanwhile
    protected int busyCount = 0;

    protected RequestOptions imageOptions;
    protected VodCardAdapter recommendAdapter;
    protected VodDetailFragment seasonFragment;

    /**
     * Current D-pad router; it stays null when initViews returns early, and then dispatchKeyEvent
     * passes every key to super.
     */
    protected Function<KeyEvent, Boolean> keyHandler;
    protected int selectedVodIndex = -1;
    /**
     * Index of the selected season row: -1 until seasons are entered, then kept between 0 and
     * seasonCount - 1 by the episode handler.
     */
    protected int episodeIndex = -1;

    protected VodDetailBinding binding;
    protected VodDetailViewModel viewModel;
    protected long categoryId;
    /**
     * Y translations for the scroll view and the info container while the panel is shown;
     * hideDetailPanel slides both back to 0.
     */
    protected float scrollOffset;
    protected float imageYOffset;
    /**
     * Pixel height of one season row, used as the step for every row scroll.
     */
    protected int moreRowHeight;

    protected View lastFocusedView;
    protected VodType vodType;
    NavigationRouter vodNavigator;

    @Override
    protected void initViews() {
        binding = VodDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        viewModel = new ViewModelProvider(this).get(VodDetailViewModel.class);
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);

        Vod data = (Vod) getSerializableArg();
        // Without a Vod argument the screen closes and keyHandler stays null.
        if (data == null) {
            finish();
            return;
        }

        vodType = data.vodType;
        // Falls back to the ALL category id when no long argument is given.
        categoryId = getLongArg(SpecialVodCategoryId.ALL.getId());
        viewModel.load(data, categoryId);

        keyHandler = defaultKeyHandler; // init key handler
        var res = getResources();
        scrollOffset = res.getDimension(R.dimen.vod_detail_offset);
        imageYOffset = UiUtils.getThemeDimensionPixelSize(this, R.attr.vod_detail_image_y_offset);
        moreRowHeight = (int) res.getDimension(R.dimen.vod_detail_more_row_height);
        // Must exist before initRecommendList, which passes it to the card adapter.
        imageOptions = new RequestOptions().placeholder(R.drawable.video_big_item_bg);
        bindButtonClicks();
        initRecommendList();
        initSeasonFragment(data);
    }

    @Override
    protected void initData() {
        // Remote-key callbacks; dispatchKeyEvent offers each key-down to viewModelFactory before
        // the D-pad handlers.
        viewModelFactory.setKeyCallback(KeyCode.Red_LiveTV, this::exitActivity);
        viewModelFactory.setKeyCallback(KeyCode.Fav, viewModel::toggleFavoriteAsync);
        viewModelFactory.setKeyCallback(KeyCode.PlayAndPause, viewModel::play);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Checks run in order: key-ups and a null handler go to super, then a busy state swallows
        // the key, then remote keys, then BACK and the D-pad.
        if (event.getAction() == KeyEvent.ACTION_UP || keyHandler == null) {
            return super.dispatchKeyEvent(event);
        }
        if (busyCount > 0) {
            return true;
        }
        if (viewModelFactory.onKeyCode(event.getKeyCode())) {
            return true;
        }

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                // BACK closes the screen only when cancelLoading returns true; otherwise it falls
                // through to super.
                if (viewModel.cancelLoading()) {
                    finish();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Non-down actions and presses during loading are swallowed. Otherwise the
                // handler's result is returned as is, so false reports the key unhandled without
                // calling super.
                if (event.getAction() != KeyEvent.ACTION_DOWN ||
                        ValueUtil.isTrue(viewModel.getLoading())) {
                    return true;
                }
                return keyHandler.apply(event);
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        binding.topBar.setVisibility(View.GONE);
    }

    protected void bindButtonClicks() {
        binding.detailPanel.playPauseButton.setOnClickListener(this::onPlayPauseClicked);
        binding.detailPanel.seasonsButton.setOnClickListener(this::onSeasonsClicked);
        binding.detailPanel.moreButton.setOnClickListener(this::onMoreClicked);
        binding.detailPanel.favButton.setOnClickListener(this::onFavClicked);
    }

    private void onPlayPauseClicked(View view) {
        viewModel.play();
    }

    private void onSeasonsClicked(View view) {
        showSeasons();
    }

    private void onMoreClicked(View view) {
        // The handler switches before the scroll, so the next D-pad key already uses the
        // recommendation rules.
        keyHandler = moreKeyHandler;
        scrollToRecommend();
    }

    private void onFavClicked(View view) {
        viewModel.toggleFavoriteAsync();
    }

    protected void initRecommendList() {
        var recommendBinding = binding.recommendRow;
        var recyclerView = recommendBinding.recyclerView;
        recommendBinding.titleText.setText(R.string.recommended);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        recyclerView.disableItemAnimator();
        recommendAdapter = new VodCardAdapter(imageOptions);
        recommendAdapter.setOnItemFocusListener(this::onRecommendItemFocusChanged);
        recommendAdapter.setOnItemClickListener(this::onVodItemSelected);
        recyclerView.setAdapter(recommendAdapter);
        viewModel.getRecommendations().observe(this, vods -> bindRecommendList(recyclerView, vods));
    }

    private void bindRecommendList(UIRecyclerView recyclerView, List<Vod> vods) {
        // Resetting the last focus position to 0 before the items change keeps MoreKeyHandler's
        // LEFT and RIGHT edge checks in step with the new list.
        recyclerView.setLastFocusPosition(0);
        recommendAdapter.replaceItems(vods);
    }

    protected void onRecommendItemFocusChanged(ItemViewHolder<?> holder, boolean hasFocus) {
        boolean isSelected = hasFocus;
        // Focused cards scale to 1.1 and get the selected state; losing focus reverses both.
        ViewAnimations.toggleScaleFade(holder.itemView, 1.1f, isSelected);
        ((VodCardHolder) holder).setSelectedState(isSelected);
    }

    protected void onVodItemSelected(ItemViewHolder<Vod> holder) {
        playVod(holder);
    }

    protected void playVod(ItemViewHolder<Vod> holder) {
        // The position is stored, then another detail screen opens for the chosen item with the
        // same category id.
        selectedVodIndex = holder.getPosition();
        vodNavigator.openVodDetail(holder.getData(), categoryId);
    }

    protected void initSeasonFragment(Vod vodData) {
        // Null data or an id of 0 or below leaves seasonFragment null, which the episode handler
        // and showSeasons check for.
        if (vodData == null || vodData.id <= 0) {
            return;
        }
        seasonFragment = new VodDetailFragment(vodData);
        seasonFragment.setSeasonListener(new VodDetailRowFragment.EpisodeActionListener() {
            private void selectPreviousSeason(int seasonIndex) {
                seasonFragment.onSeasonSelected(seasonIndex);
            }

            @Override
            public boolean onPrevious(int seasonIndex, VodSeason season) {
                // A season change scrolls one row first and selects the season after the 300 ms
                // scroll; returning true tells the fragment the key was taken.
                scrollUpAndRun(() -> selectPreviousSeason(seasonIndex));
                return true;
            }

            private void selectNextSeason(int seasonIndex) {
                seasonFragment.onSeasonSelected(seasonIndex);
            }

            @Override
            public boolean onNext(int seasonIndex, VodSeason season) {
                scrollDownAndRun(() -> selectNextSeason(seasonIndex));
                return true;
            }

            @Override
            public void onEpisodeSelected(VodSeason season, VodEpisode episode, int seasonIndex) {
                viewModel.playEpisode(season, episode, seasonIndex);
            }
        });
        var manager = getSupportFragmentManager();
        var transaction = manager.beginTransaction();
        transaction.add(R.id.season_container, seasonFragment);
        transaction.commit();
    }

    protected void incrementBusy() {
        busyCount++;
    }

    public void showRecommendPanel() {
        incrementBusy();
        // lastFocusedView is recorded by DefaultKeyHandler on DOWN, so returning to the panel
        // restores the button that had focus; before any DOWN, the play button gets focus.
        if (lastFocusedView == null) {
            binding.detailPanel.playPauseButton.requestFocus();

        } else {
            lastFocusedView.requestFocus();
        }
        binding.scrollView.smoothScrollTo(0, 0);
        ViewAnimations.slideY(binding.scrollView, scrollOffset, 300L);
        ViewAnimations.slideY(binding.detailPanel.infoContainer, imageYOffset, 300L);
        ViewAnimations.fadeTo(binding.backdrop, 1.0F, 300L);
        ViewAnimations.fadeTo(binding.overlay, 1.0F, 300L);
        // Released after 330 ms, just past the 300 ms slides and fades.
        binding.scrollView.postDelayed(this::releaseBusyAfterHide, 330);
    }

    public void showSeasons() {
        keyHandler = episodeKeyHandler;
        // Entering the seasons always starts at the first season.
        episodeIndex = 0;
        if (seasonFragment != null) {
            seasonFragment.onSeasonSelected(0);
        }
        hideDetailPanel();
    }

    public void scrollToRecommend() {
        hideDetailPanel();
        if (!viewModel.isEmpty()) {
            // Scrolls past every season row, for example 600 pixels with moreRowHeight 200 and 3
            // seasons; the only busy hold here comes from hideDetailPanel.
            binding.scrollView.smoothScrollBy(0, moreRowHeight * viewModel.getSeasonCount());
        }
        binding.scrollView.postDelayed(this::requestRecommendFocus, 300);
    }

    public void hideDetailPanel() {
        incrementBusy();
        ViewAnimations.slideY(binding.scrollView, 0.0F, 300L);
        ViewAnimations.slideY(binding.detailPanel.infoContainer, 0.0F, 300L);
        ViewAnimations.fadeTo(binding.backdrop, 0.0F, 150L);
        ViewAnimations.fadeTo(binding.overlay, 0.0F, 300L);
        binding.scrollView.postDelayed(this::releaseBusyAfterShow, 330);
    }

    public void scrollUpAndRun(Callback run) {
        incrementBusy();
        binding.scrollView.smoothScrollBy(0, -moreRowHeight);
        // The callback runs before the release, so keys stay blocked until the new season is
        // selected; a null callback only releases.
        binding.scrollView.postDelayed(() -> runCallbackAndReleaseAfterScroll(run), 300);
    }

    public void scrollDownAndRun(Callback run) {
        incrementBusy();
        binding.scrollView.smoothScrollBy(0, moreRowHeight);
        binding.scrollView.postDelayed(() -> runCallbackAndRelease(run), 300);
    }

    private void releaseBusyAfterHide() {
        busyCount--;
    }

    private void requestRecommendFocus() {
        binding.recommendRow.recyclerView.requestFocus();
    }

    private void releaseBusyAfterShow() {
        busyCount--;
    }

    private void runCallbackAndReleaseAfterScroll(Callback run) {
        if (run != null) {
            run.call();
        }
        busyCount--;
    }

    private void runCallbackAndRelease(Callback call) {
        if (call != null) {
            call.call();
        }
        busyCount--;
    }

    private void exitActivity() {
        // The activity finishes before the router is asked to exit.
        finish();
        vodNavigator.exitActivity();
    }

    protected DefaultKeyHandler createDefaultKeyHandler() {
        return new DefaultKeyHandler();
    }

    protected MoreKeyHandler createMoreKeyHandler() {
        return new MoreKeyHandler();
    }

    protected EpisodeKeyHandler createEpisodeKeyHandler() {
        return new EpisodeKeyHandler();
    }

    /**
     * Handles keys while a season row is selected.
     */
    protected class EpisodeKeyHandler implements Function<KeyEvent, Boolean> {
        @Override
        public Boolean apply(KeyEvent event) {
            if (seasonFragment == null) {
                return false;
            }
            // Each handled branch posts one matching decrement: after 300 ms inside the move
            // methods for UP and DOWN, after 75 ms for LEFT and RIGHT. Overrides of the move
            // methods must post their own release.
            busyCount++;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    return moveUpEpisode(event);
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return moveDownEpisode(event);
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    binding.getRoot().postDelayed(this::releaseBusy, 75);
                    // LEFT and RIGHT move within the current season row, which the fragment
                    // handles.
                    return seasonFragment.onSeasonKey(episodeIndex, event);
            }
            return false;
        }

        private void releaseBusy() {
            busyCount--;
        }

        protected boolean moveDownEpisode(KeyEvent event) {
            binding.scrollView.postDelayed(this::releaseBusyAfterFocus, 300);
            // Example with 3 seasons: maxIndex is 2, so DOWN at index 2 leaves the seasons, while
            // DOWN at index 1 moves to 2 and lets the fragment react.
            int maxIndex = viewModel.getSeasonCount() - 1;
            if (episodeIndex >= maxIndex) {
                // onto the last season
                episodeIndex = maxIndex;
                keyHandler = moreKeyHandler;
                // scrollDownAndRun adds its own busy hold, which is released once the list has
                // focus.
                scrollDownAndRun(this::focusRecommendList);
                return true;
            }
            episodeIndex++;
            return seasonFragment.onSeasonKey(episodeIndex, event);
        }

        protected boolean moveUpEpisode(KeyEvent event) {
            binding.scrollView.postDelayed(this::releaseBusyAfterScroll, 300);
            // UP from the first season clamps the index to 0 and returns to the button panel.
            if (episodeIndex <= 0) {
                // onto the top season
                keyHandler = defaultKeyHandler;
                episodeIndex = 0;
                showRecommendPanel();
                return true;
            }
            episodeIndex--;
            return seasonFragment.onSeasonKey(episodeIndex, event);
        }

        private void releaseBusyAfterFocus() {
            busyCount--;
        }

        private void focusRecommendList() {
            binding.recommendRow.recyclerView.requestFocus();
        }

        private void releaseBusyAfterScroll() {
            busyCount--;
        }
    }

    /**
     * Handles keys while the recommendation row has focus; each key holds input for 75 ms.
     */
    protected class MoreKeyHandler implements Function<KeyEvent, Boolean> {
        @Override
        public Boolean apply(KeyEvent event) {
            busyCount++;
            binding.getRoot().postDelayed(this::releaseBusy, 75);
            var list = binding.recommendRow.recyclerView;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    handleSeasonKey();
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // No row lies below the recommendations, so DOWN is consumed.
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // true at the first card stops LEFT at the edge; elsewhere false returns the
                    // key unhandled.
                    return list.getLastFocusPosition() == 0;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Example: with 5 cards, RIGHT is consumed at position 4; with no cards the
                    // bound is -1, so RIGHT is consumed at any position.
                    return list.getLastFocusPosition() >= recommendAdapter.getItemCount() - 1;
                default:
                    return false;
            }
        }

        private void releaseBusy() {
            busyCount--;
        }

        protected void handleSeasonKey() {
            if (viewModel.isEmpty()) {
                // empty seasons, only one recommend row
                keyHandler = defaultKeyHandler;
                showRecommendPanel();
                return;
            }
            keyHandler = episodeKeyHandler;
            // With seasons, UP selects the last season row.
            episodeIndex = viewModel.getSeasonCount() - 1;
            if (seasonFragment != null) {
                seasonFragment.onSeasonSelected(viewModel.getSeasonCount() - 1);
            }
        }
    }

    /**
     * Handles keys while the button panel is shown.
     */
    protected class DefaultKeyHandler implements Function<KeyEvent, Boolean> {
        @Override
        public Boolean apply(KeyEvent event) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Remembered so showRecommendPanel can give focus back to this button.
                    lastFocusedView = binding.scrollView.findFocus();
                    handleDpadConfirm();
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // LEFT is consumed only when play/pause has focus, and RIGHT only when the
                    // more button has focus; with focus elsewhere the key goes back unhandled.
                    return binding.detailPanel.playPauseButton.hasFocus();
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return binding.detailPanel.moreButton.hasFocus();
            }
            return true; // ignore other keys
        }

        protected void handleDpadConfirm() {
            // Without seasons, DOWN goes straight to the recommendation row; otherwise it goes to
            // the first season.
            if (viewModel.isEmpty()) {
                // empty seasons, only one recommend row
                keyHandler = moreKeyHandler;
                scrollToRecommend();

            } else {
                showSeasons();
            }
        }
    }
}

/*
 * Stalker variant of the VOD detail screen. Its content is made one display high, and an extra
 * detail key state sits between the button panel and the season rows. DOWN from the panel first
 * hides the panel and hands keys to detailKeyHandler; a second DOWN goes to the seasons or, with
 * no seasons, to the recommendation row. UP from the top season returns to that detail state
 * instead of the panel. Each scroll or animation raises busyCount and posts a delayed decrement,
 * so key input pauses until it ends.
 */
package com.belmetra.longanone.module.vod.view;

import android.content.res.Resources;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.belmetra.longanone.common.ViewAnimations;

import java.util.function.Function;

public class StalkerVodDetailActivity extends VodDetailActivityBase {

    /**
     * Whole display height in pixels; every scroll target below is derived from it.
     */
    protected final int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    protected final DetailKeyHandler detailKeyHandler = new DetailKeyHandler();

    @Override
    protected void initViews() {
        super.initViews();
        // The width matches the parent. The height is the full display height, so the content
        // fills exactly one screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight);
        binding.detailPanel.detailContent.setLayoutParams(layoutParams);
    }

    /**
     * These factories run from the superclass field initializers, before detailKeyHandler and
     * screenHeight here are assigned; the returned handlers only read those fields when a key
     * arrives.
     */
    @Override
    protected VodDetailActivity.DefaultKeyHandler createDefaultKeyHandler() {
        return new DefaultKeyHandler();
    }

    @Override
    protected VodDetailActivity.MoreKeyHandler createMoreKeyHandler() {
        return new StalkerVodDetailActivity.MoreKeyHandler();
    }

    @Override
    protected VodDetailActivity.EpisodeKeyHandler createEpisodeKeyHandler() {
        return new StalkerVodDetailActivity.EpisodeKeyHandler();
    }

    @Override
    public void scrollToRecommend() {
        hideStalkerPanel();
        // Scrolls from the detail content down to the recommendation row: half a screen plus half
        // a row, plus one row per season. Example: screenHeight 1080, moreRowHeight 200 and 3
        // seasons give 540 + 100 + 600 = 1240 pixels, and episodeIndex becomes 2, the last season,
        // so UP from the recommendations lands on it.
        int scrollHeight = screenHeight / 2 + moreRowHeight / 2;
        if (!viewModel.isEmpty()) {
            scrollHeight += moreRowHeight * viewModel.getSeasonCount();
            episodeIndex = viewModel.getSeasonCount() - 1;
        }
        binding.scrollView.smoothScrollBy(0, scrollHeight);
        // Focus moves to the recommendation list only after the 300 ms scroll.
        binding.scrollView.postDelayed(this::focusRecommendList, 300);
    }

    @Override
    public void showSeasons() {
        keyHandler = episodeKeyHandler;
        // Unlike the base version, the panel is hidden here and the view then scrolls to four
        // fifths of the screen height.
        hideStalkerPanel();
        episodeIndex = 0;
        if (seasonFragment != null) {
            seasonFragment.onSeasonSelected(0);
        }
        scrollToBottomPanel();
    }

    public void scrollToTopAndShow() {
        incrementBusy();
        binding.scrollView.smoothScrollTo(0, 0);
        binding.scrollView.postDelayed(this::releaseBusyAfterTopScroll, 300);
    }

    public void hideStalkerPanel() {
        incrementBusy();
        ViewAnimations.slideY(binding.scrollView, 0.0F, 300L);
        ViewAnimations.slideY(binding.detailPanel.infoContainer, 0.0F, 300L);
        ViewAnimations.fadeTo(binding.backdrop, 0.0F, 150L);
        ViewAnimations.fadeTo(binding.overlay, 0.0F, 300L);
        // The 330 ms release outlasts the 300 ms slides, so keys resume only after the panel is
        // gone.
        binding.scrollView.postDelayed(this::releaseBusyAfterPanelHide, 330);
    }

    public void scrollToBottomPanel() {
        incrementBusy();
        // Multiplying before dividing keeps the fraction: 1080 * 4 / 5 = 864, while 4 / 5 alone
        // would be 0 in integer math.
        binding.scrollView.smoothScrollTo(0, screenHeight * 4 / 5);
        binding.scrollView.postDelayed(this::releaseBusyAfterBottomScroll, 300);
    }

    public void scrollUpOneRow() {
        incrementBusy();
        // Unary minus applies first, so a 200-pixel row scrolls up by 100.
        binding.scrollView.smoothScrollBy(0, -moreRowHeight / 2);
        binding.scrollView.postDelayed(this::releaseBusyAfterRowScroll, 300);
    }

    private void releaseBusyAfterTopScroll() {
        busyCount--;
    }

    private void releaseBusyAfterPanelHide() {
        busyCount--;
    }

    private void focusRecommendList() {
        binding.recommendRow.recyclerView.requestFocus();
    }

    private void releaseBusyAfterBottomScroll() {
        busyCount--;
    }

    private void releaseBusyAfterRowScroll() {
        busyCount--;
    }

    protected class EpisodeKeyHandler extends VodDetailActivity.EpisodeKeyHandler {
        @Override
        protected boolean moveUpEpisode(KeyEvent event) {
            // The inherited apply raised busyCount before calling this method; this posted
            // decrement is its matching release on every path.
            binding.scrollView.postDelayed(this::releaseBusy, 300);
            // At the top season, UP returns to the detail state rather than to the button panel as
            // in the base handler.
            if (episodeIndex <= 0) {
                keyHandler = detailKeyHandler;
                episodeIndex = 0;
                scrollToTopAndShow();
                return true;
            }
            episodeIndex--;
            return seasonFragment.onSeasonKey(episodeIndex, event);
        }

        private void releaseBusy() {
            busyCount--;
        }
    }

    /**
     * Active while the panel is hidden and the content sits at the top; every key is consumed, so
     * LEFT, RIGHT and the rest do nothing here.
     */
    protected class DetailKeyHandler implements Function<KeyEvent, Boolean> {
        @Override
        public Boolean apply(KeyEvent event) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP: {
                    keyHandler = defaultKeyHandler;
                    showRecommendPanel();
                    return true;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    if (viewModel.isEmpty()) {
                        // empty seasons, only one recommend row
                        keyHandler = moreKeyHandler;
                        scrollToRecommend();

                    } else {
                        showSeasons();
                    }
                    return true;
                }
            }
            return true;
        }
    }

    protected class MoreKeyHandler extends VodDetailActivity.MoreKeyHandler {
        @Override
        protected void handleSeasonKey() {
            // Entered on UP from the recommendation row. With seasons, the last one is selected
            // and the view moves up half a row; episodeIndex is not reset because
            // scrollToRecommend and moveDownEpisode both leave it at the last season before this
            // handler becomes active.
            if (viewModel.isEmpty()) {
                // empty seasons, only one recommend row
                keyHandler = detailKeyHandler;
                scrollToTopAndShow();
                return;
            }
            keyHandler = episodeKeyHandler;
            if (seasonFragment != null) {
                seasonFragment.onSeasonSelected(viewModel.getSeasonCount() - 1);
            }
            scrollUpOneRow();
        }
    }

    protected class DefaultKeyHandler extends VodDetailActivity.DefaultKeyHandler {
        @Override
        protected void handleDpadConfirm() {
            keyHandler = detailKeyHandler;
            hideStalkerPanel();
        }
    }
}

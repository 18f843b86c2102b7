/*
 * Shows a two-column picker over the player: seasons in secondRecyclerView and their episodes in
 * recyclerView, both fed from an activity-scoped VodPlayerViewModel. Focusing a season schedules a
 * delayed main-thread message, and on delivery that season is handed to the view model, which
 * drives the episode list. D-pad keys go to whichever of the two key handlers is current, and
 * moving left or right swaps the handler and the focused column. Key-downs are throttled by a
 * counter that each press raises and a 75 ms callback lowers. Clicking an episode asks the view
 * model to play it and closes the dialog on success.
 */
package com.belmetra.longanone.module.vod.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.lib.commons.cherry.api.entiy.VodEpisode;
import com.belmetra.lib.commons.cherry.api.entiy.VodSeason;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.lib.ui.recyclerview.diff.ListUpdate;
import com.belmetra.longanone.binding.VodPlayerBinding;
import com.belmetra.longanone.common.ViewAnimations;
import com.belmetra.longanone.module.vod.viewmodel.VodPlayerViewModel;
import com.belmetra.longanone.vod.ui.VodEpisodeOptionAdapter;
import com.belmetra.longanone.vod.ui.VodSeasonAdapter;
import com.belmetra.longanone.playback.PlaybackSelection;

import java.util.List;
import java.util.function.Function;

public class VodEpisodeListFragment extends HiltSecondaryRowBase {

    private VodPlayerBinding binding;
    private VodPlayerViewModel playerViewModel;
    private VodSeasonAdapter seasonAdapter;
    private VodEpisodeOptionAdapter episodeAdapter;

    /**
     * Current D-pad router: null until setupDialogViews sets it to seasonKeyHandler, then swapped
     * by the handlers as focus moves between columns.
     */
    protected Function<KeyEvent, Boolean> keyHandler;
    protected final SeasonKeyHandler seasonKeyHandler = new SeasonKeyHandler();
    protected final EpisodeKeyHandler episodeKeyHandler = new EpisodeKeyHandler();
    /**
     * Bound to the main looper so handleFocusMessage can read views and call the view model;
     * message code 1 is the only one sent.
     */
    protected final Handler messageHandler = new Handler(Looper.getMainLooper(), this::handleFocusMessage);

    /**
     * Number of key-downs whose 75 ms lock has not yet run out; onDialogKey consumes every key
     * while it is above zero.
     */
    private int pendingKeyEvents = 0;

    private void applyItemFocus(UIRecyclerView recyclerView, ItemViewHolder holder, boolean focused) {
        // Only a row that is not yet selected restarts the timer: removeMessages drops any earlier
        // pending selection, so sweeping across three seasons within 500 ms selects only the last
        // one.
        if (!holder.itemView.isSelected()) {
            // select the focused season after a short delay
            messageHandler.removeMessages(1);
            messageHandler.sendEmptyMessageDelayed(1, 500);
            // Clears selection across the list before marking this row, so at most one season row
            // carries the selected state.
            recyclerView.dispatchSetSelected(false);
            holder.itemView.setSelected(true);
        }

        // Scales the row to 1.1 when it gains focus and reverses the animation when it loses
        // focus, whether or not a selection was scheduled.
        ViewAnimations.toggleScaleFade(holder.itemView, 1.1F, focused);
    }

    private void showSeasons(UIRecyclerView recyclerView, ListUpdate updateResult) {
        seasonAdapter.dispatchUpdates(updateResult);

        PlaybackSelection pc = playerViewModel.getPlaybackContext();
        // Looks for the season currently playing by id; Math.max on the next line turns a negative
        // result into row 0.
        int i = ValueUtil.index(updateResult.getItems(), (position, season) -> ((VodSeason) season).id.equals(pc.season.id));
        recyclerView.focusPositionDelayed(Math.max(0, i));
    }

    private void releaseKeyLock() {
        --pendingKeyEvents;
    }

    /**
     * The clicked holder's adapter position is passed to playEpisode as the episode index.
     */
    private void onEpisodeSelected(ItemViewHolder holder) {
        // dismiss() runs only when playEpisode returns true.
        if (playerViewModel.playEpisode(holder.getAdapterPosition())) {
            dismiss();
        }
    }

    private void showEpisodes(UIRecyclerView recyclerView, ListUpdate updateResult) {
        // True only on the first fill of an empty adapter; later updates, such as appended pages,
        // return early and leave the scroll position alone.
        boolean scrollToTop = (episodeAdapter.getItemCount() == 0);
        episodeAdapter.dispatchUpdates(updateResult);
        if (!scrollToTop) {
            return;
        }

        List<VodEpisode> eps = episodeAdapter.getItems();
        int pos = 0;
        if (!ValueUtil.isListEmpty(eps)) {
            VodEpisode first = eps.get(0);
            PlaybackSelection pc = playerViewModel.getPlaybackContext();
            // Jumps to the playing episode only when the loaded list belongs to the playing
            // season. Example: same season with pc.index 4 scrolls to row 4, while another season
            // stays at 0.
            if (first.seasonId.equals(pc.season.id)) {
                pos = pc.index;
            }
        }

        scrollToPosition(recyclerView, pos);
    }

    protected void scrollToPosition(UIRecyclerView recyclerView, int pos) {
        // Posted to the view's queue so it runs after the current update pass; recording the last
        // focus position keeps the key handlers' edge checks in step with the scroll.
        recyclerView.post(() -> {
            recyclerView.scrollToPosition(pos);
            recyclerView.setLastFocusPosition(pos);
        });
    }

    protected void initEpisodeList() {
        UIRecyclerView recyclerView = binding.recyclerView;
        recyclerView.disableItemAnimator();

        episodeAdapter = new VodEpisodeOptionAdapter();
        // Episode rows only animate on focus; playback starts on click through onEpisodeSelected.
        episodeAdapter.setOnItemFocusListener((holder, focused) -> ViewAnimations.toggleScaleFade(holder.itemView, 1.1F, focused));
        episodeAdapter.setOnItemClickListener(this::onEpisodeSelected);
        recyclerView.setAdapter(episodeAdapter);
        playerViewModel.getEpisodesLiveData().observe(this, result -> showEpisodes(recyclerView, result));
    }

    protected void initSeasonList() {
        UIRecyclerView recyclerView = binding.secondRecyclerView;
        recyclerView.disableItemAnimator();

        seasonAdapter = new VodSeasonAdapter();
        // Season rows route focus through applyItemFocus, which schedules the delayed season
        // selection.
        seasonAdapter.setOnItemFocusListener((holder, focused) -> applyItemFocus(recyclerView, holder, focused));
        recyclerView.setAdapter(seasonAdapter);
        playerViewModel.getSeasonsLiveData().observe(this, result -> showSeasons(recyclerView, result));
    }

    @Override
    protected boolean onDialogKey(DialogInterface dlg, int keyCode, KeyEvent event) {
        // This test comes before the ACTION_UP test, so key-ups are consumed too while the lock is
        // held.
        if (pendingKeyEvents > 0) {
            // consume key events until there is no pending key event
            return true;
        }

        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }

        // Example: two key-downs 30 ms apart; the first raises the count to 1 and is handled, the
        // second sees 1 and is swallowed, and 75 ms after the first the count is back to 0.
        ++pendingKeyEvents;
        binding.getRoot().postDelayed(this::releaseKeyLock, 75);

        if (keyHandler == null) {
            return super.onDialogKey(dlg, keyCode, event);
        }

        // Only the four D-pad directions go to keyHandler; every other key is passed to the dialog
        // base.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return keyHandler.apply(event);

            default:
                return super.onDialogKey(dlg, keyCode, event);
        }
    }

    @Override
    protected void setupDialogViews() {
        super.setupDialogViews();

        // Scoped to the activity, so this dialog shares the view model instance the player host
        // uses.
        playerViewModel = new ViewModelProvider(requireActivity()).get(VodPlayerViewModel.class);

        binding.setLifecycleOwner(this);
        binding.setViewModel(playerViewModel);

        initSeasonList();
        initEpisodeList();
        // The season column owns the keys first, matching the season list being set up before the
        // episode list.
        keyHandler = seasonKeyHandler;
    }

    protected boolean handleFocusMessage(Message msg) {
        if (msg.what == 1) {
            // Reads the last focused position when the message is delivered, not when it was sent,
            // so the season chosen is where focus rested once the 500 ms delay ran out.
            int pos = binding.secondRecyclerView.getLastFocusPosition();
            playerViewModel.selectSeason(seasonAdapter.getItem(pos));
        }

        // Returns true for every message, so the Handler treats each one as handled.
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = VodPlayerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops any pending season selection so it cannot fire after the views are gone.
        messageHandler.removeCallbacksAndMessages(null);

        playerViewModel.reloadEpisodes();
    }

    protected class EpisodeKeyHandler implements Function<KeyEvent, Boolean> {
        /**
         * A true result consumes the key. Up on row 0 and down on the last row are consumed, so
         * focus cannot leave the list at its ends.
         */
        @Override
        public Boolean apply(KeyEvent keyEvent) {
            UIRecyclerView lv = binding.recyclerView;
            int keyCode = keyEvent.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    return lv.getLastFocusPosition() == 0;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Asks for more episodes when fewer than 8 rows lie below focus. Example: 40
                    // items with focus on 33 gives 7, which triggers a reload.
                    if (episodeAdapter.getItemCount() - lv.getLastFocusPosition() < 8) {
                        playerViewModel.reloadSeasonEpisodes();
                    }

                    return lv.getLastFocusPosition() >= (episodeAdapter.getItemCount() - 1);

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return true;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left hands the keys back to the season column and moves focus there.
                    keyHandler = seasonKeyHandler;
                    binding.secondRecyclerView.requestFocus();

                    return true;
            }

            return false;
        }
    }

    protected class SeasonKeyHandler implements Function<KeyEvent, Boolean> {
        /**
         * Mirrors EpisodeKeyHandler for the season column: edge keys are consumed, and more
         * seasons are requested when focus is within 8 rows of the end.
         */
        @Override
        public Boolean apply(KeyEvent keyEvent) {
            UIRecyclerView rv = binding.secondRecyclerView;
            int keyCode = keyEvent.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    return rv.getLastFocusPosition() == 0;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (seasonAdapter.getItemCount() - rv.getLastFocusPosition() < 8) {
                        playerViewModel.reloadSeasons();
                    }

                    return rv.getLastFocusPosition() >= (seasonAdapter.getItemCount() - 1);

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return true;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Right moves to the episode column only when it has rows, but the key is
                    // consumed either way.
                    if (episodeAdapter.getItemCount() != 0) {
                        keyHandler = episodeKeyHandler;
                        binding.recyclerView.requestFocus();
                    }

                    return true;
            }

            return false;
        }
    }
}

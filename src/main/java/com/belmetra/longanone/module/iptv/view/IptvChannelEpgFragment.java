/*
 * Shows a channel's programme guide as a dialog with two lists: a week strip (binding.epgList) and
 * the programmes of the selected week (binding.channelList), both fed by IptvViewModel LiveData.
 * D-pad keys go to whichever of WeekKeyHandler or EpgKeyHandler is current in keyHandler, and the
 * handlers swap it as focus crosses between the lists. Focusing a week posts a delayed message so
 * handleMessage loads that week. Clicking a programme plays it and closes the dialog, and
 * dismissal releases the view model.
 */
package com.belmetra.longanone.module.iptv.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpg;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpgWeek;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.lib.ui.recyclerview.UIGridLayoutManager;
import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.lib.ui.recyclerview.data.ListData;
import com.belmetra.longanone.binding.IptvEpgBinding;
import com.belmetra.longanone.common.ListDataUtil;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModelFactory;
import com.belmetra.longanone.remote.keys.KeyCode;
import com.belmetra.longanone.ui.list.adapter.TvEpgAdapter;
import com.belmetra.longanone.ui.list.adapter.TvEpgWeekAdapter;

import java.util.function.Function;

public class IptvChannelEpgFragment extends IptvOverlayFragment {
    protected IptvViewModelFactory viewModelFactory;
    /**
     * Clock source; onEpgsLoaded passes its now() to each programme's checkIsNow to find the one
     * airing.
     */
    protected AppContext appContext;

    protected IptvViewModel viewModel;
    protected IptvEpgBinding binding;

    protected TvEpgWeekAdapter weekAdapter;
    protected TvEpgAdapter epgAdapter;

    /**
     * Current D-pad handler. It starts as weekKeyHandler in setupDialogViews and is afterwards
     * switched only inside the two handler classes.
     */
    protected Function<KeyEvent, Boolean> keyHandler;
    protected final WeekKeyHandler weekKeyHandler = new WeekKeyHandler();
    protected final EpgKeyHandler epgKeyHandler = new EpgKeyHandler();

    /**
     * Bound to the main looper, so the delayed week selection in handleMessage runs on the UI
     * thread.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);

    private void onWeeksLoaded(UIRecyclerView recyclerView, ListData data) {
        // After the update, focus is posted to the position ValueUtil.index finds for the week
        // whose isToday() holds.
        weekAdapter.dispatchUpdates(data);
        recyclerView.focusPositionPosted(ValueUtil.index(weekAdapter.getItems(),
            (i, item) -> item.isToday()));
    }

    private void onEpgClicked(ItemViewHolder vh) {
        viewModel.playEpg((TvEpg) vh.getData());
        dismiss();
    }

    private void onEpgFocusChanged(ItemViewHolder vh, boolean focused) {
        viewModel.setFocusedEpg((TvEpg) vh.getData());
    }

    private void onEpgsLoaded(UIRecyclerView recyclerView, ListData data) {
        // Clears the remembered focus position first, so a new programme list does not reuse the
        // previous week's row.
        recyclerView.resetLastFocusPosition();
        epgAdapter.dispatchUpdates(data);

        // With no programmes there is nothing to focus, and the focused programme is left as it
        // was.
        if (ValueUtil.isListEmpty(ListDataUtil.getItemsOrEmpty(data))) return;

        final long now = appContext.now();
        int index = ValueUtil.index(epgAdapter.getItems(), (i, item) -> item.checkIsNow(now), 0);
        // Scrolls so the airing programme sits three rows below the top: index 10 scrolls to 7,
        // and index 2 is clamped to 0. Marking it as the last focus position makes focus land on
        // it when the list is entered.
        if (index > 0) {
            recyclerView.scrollToPosition(Math.max(0, index - 3));
            recyclerView.setLastFocusPosition(index);
        }

        // Marks the programme at index as focused in the view model before the list itself has
        // focus.
        TvEpg epg = epgAdapter.getItem(index);
        viewModel.setFocusedEpg(epg);
    }

    private void onFavoriteKey() {
        // Closes the guide first, then toggles the current favourite and shows the info banner.
        dismiss();
        viewModel.toggleCurrentFavorite();
        viewModel.setInfoVisible(true);
    }

    private void onWeekFocusChanged(UIRecyclerView recyclerView, ItemViewHolder vh, boolean focused) {
        if (focused) {
            // dispatchSetSelected(false) clears the selected state of every week view, leaving
            // only the focused one selected.
            recyclerView.dispatchSetSelected(false);
            vh.itemView.setSelected(true);
            // The programme focus is cleared while the newly focused week is waiting to load.
            viewModel.setFocusedEpg(null);
            // load the focused week after a short delay
            handler.removeMessages(1);
            // Because any pending message 1 was removed just before, moving across three weeks
            // within 500 ms loads only the last one.
            handler.sendMessageDelayed(handler.obtainMessage(1, vh.getData()), 500);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = IptvEpgBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void setupDialogViews() {
        viewModel = createViewModel();

        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);

        // Keys start with the week list, which is also the list focused by default.
        keyHandler = weekKeyHandler;

        initWeekList();
        initEpgList();
    }

    protected void initEpgList() {
        final UIRecyclerView recyclerView = binding.channelList;

        epgAdapter = new TvEpgAdapter();
        epgAdapter.setOnItemClickListener(this::onEpgClicked);
        epgAdapter.setOnItemFocusListener(this::onEpgFocusChanged);
        recyclerView.setAdapter(epgAdapter);

        // observe epg list data
        viewModel.getEpgs().observe(getViewLifecycleOwner(), it -> onEpgsLoaded(recyclerView, it));
    }

    protected void initWeekList() {
        final UIRecyclerView recyclerView = binding.epgList;

        weekAdapter = new TvEpgWeekAdapter();
        weekAdapter.setOnItemFocusListener((vh, focused) -> onWeekFocusChanged(recyclerView, vh, focused));
        recyclerView.setAdapter(weekAdapter);
        recyclerView.setLayoutManager(new UIGridLayoutManager(requireContext(), 13));
        // The week strip takes initial focus when the dialog opens, matching the starting value of
        // keyHandler.
        recyclerView.setFocusedByDefault(true);
        recyclerView.disableItemAnimator();

        // observe week list data
        viewModel.getEpgWeeks().observe(getViewLifecycleOwner(), it -> onWeeksLoaded(recyclerView, it));

        viewModel.loadEpgWeeks();
        // Both loads start only after the week observer is registered; the channel is the current
        // value of the view model's current-channel LiveData.
        viewModel.loadChannelEpg(viewModel.getCurrentChannel().getValue());
    }

    @Override
    protected void setupDialogData() {
        // Clears earlier actions, then makes the Epg key consumed with no action and maps Fav to
        // onFavoriteKey.
        keyActions.clear();

        keyActions.consume(KeyCode.Epg);
        keyActions.register(KeyCode.Fav, this::onFavoriteKey);
    }

    @Override
    protected boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        // Only key-down events are acted on; key-up returns false and is left unhandled.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) return false;
        // Registered key actions take precedence over D-pad routing.
        if (keyActions.handleKey(keyCode)) return true;

        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // The handler's result is returned as is: true consumes the key, false leaves it
                // to the default focus handling.
                return keyHandler.apply(keyEvent);
            default:
                return super.onDialogKey(dialog, keyCode, keyEvent);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Releases the view model however the dialog closes, including dismiss() after a click or
        // the Fav key.
        viewModel.release();
    }

    /**
     * Create {@link IptvViewModel} for current fragment.
     *
     * @return current viewModel
     */
    protected IptvViewModel createViewModel() {
        return viewModelFactory.create(requireActivity());
    }

    /**
     * Handle message sent to this fragment instance.
     *
     * @param msg incoming message
     * @return always true
     */
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // msg.obj is the TvEpgWeek attached in onWeekFocusChanged.
                TvEpgWeek week = (TvEpgWeek) msg.obj;
                viewModel.selectEpgWeek(week);
                break;
            }
        }
        return true;
    }

    protected class WeekKeyHandler implements Function<KeyEvent, Boolean> {
        @Override
        public Boolean apply(KeyEvent keyEvent) {
            final UIRecyclerView weekList = binding.epgList;

            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // At the first week LEFT is consumed so focus stays in the strip. At any other
                    // position it returns false.
                    return weekList.getLastFocusPosition() == 0;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Consumed at or past the last week, for example at position 6 when there are
                    // 7 weeks.
                    return weekAdapter.getItemCount() - 1 <= weekList.getLastFocusPosition();
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // DOWN enters the programme list only when it has items, and the key is
                    // consumed either way.
                    if (epgAdapter.getItemCount() != 0) {
                        keyHandler = epgKeyHandler;
                        binding.channelList.requestFocus();
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // UP is always consumed while the week strip has the keys.
                    return true;
            }

            return false;
        }
    }

    protected class EpgKeyHandler implements Function<KeyEvent, Boolean> {
        @Override
        public Boolean apply(KeyEvent keyEvent) {
            final UIRecyclerView epgList = binding.channelList;

            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    int position = binding.epgList.getLastFocusPosition();
                    // LEFT and RIGHT from a programme step the week strip by one and hand keys
                    // back to it. At the strip's ends, for example RIGHT at position 6 of 7 weeks,
                    // the key is only consumed.
                    if (position + 1 > weekAdapter.getItemCount() - 1) return true;

                    keyHandler = weekKeyHandler;
                    binding.epgList.requestFocus();
                    binding.epgList.focusPositionPosted(position + 1);

                    return true;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    final int position = binding.epgList.getLastFocusPosition();
                    if (position - 1 < 0) return true;

                    keyHandler = weekKeyHandler;
                    binding.epgList.requestFocus();
                    binding.epgList.focusPositionPosted(position - 1);

                    return true;
                }
                case KeyEvent.KEYCODE_DPAD_UP: {
                    final int position = epgList.getLastFocusPosition();

                    // If current focused at first epg and user key UP,
                    // then switch keyHandler to WEEK KeyHandler and
                    // request focus to the week list.
                    if (position == 0) {
                        keyHandler = weekKeyHandler;
                        binding.epgList.requestFocus();
                    }

                    // Returns false whether or not it switched, leaving the key to the default
                    // handling.
                    return false;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    final int position = epgList.getLastFocusPosition();

                    // Return TRUE if focus is at last position
                    // so that focus won't be moved.
                    return epgAdapter.getItemCount() - 1 <= position;
                }
            }

            return false;
        }
    }

}

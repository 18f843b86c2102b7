/*
 * Search screen for VOD titles, driven by a remote control. initViews reads the VOD type and
 * category from the launch arguments, wires a debounced text field to VodSearchViewModel, and
 * binds the view model's results to a grid of VodCardAdapter cards. Key-down presses go through
 * dispatchKeyEvent to one of two handlers held in keyHandler: the default one while the search
 * field has focus and the grid one while the results do. Each handler switches to the other at the
 * boundary. Grid navigation asks for more results as the cursor nears the last rows, and voice
 * progress scales the right-hand container.
 */
package com.belmetra.longanone.module.vod.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.belmetra.lib.commons.cherry.api.constants.SpecialVodCategoryId;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.lib.ui.recyclerview.FocusHelper;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.lib.ui.recyclerview.UIGridLayoutManager;
import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.binding.VodSearchBinding;
import com.belmetra.longanone.common.UiUtils;
import com.belmetra.longanone.common.ViewAnimations;
import com.belmetra.longanone.module.vod.viewmodel.VodSearchViewModel;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.vod.ui.VodCardAdapter;
import com.belmetra.longanone.xtream_pure.R;

import java.util.List;
import java.util.function.Function;

public class VodSearchActivity extends VodSearchActivityBase {
    ISettings settings2;
    NavigationRouter appState;
    /**
     * Starting at -1 lets the first progress update pass the 100 ms throttle.
     */
    protected long lastVolumeChangeTime = -1L;
    protected VodCardAdapter adapter;
    private final DefaultKeyHandler defaultKeyHandler = new DefaultKeyHandler();
    private final GridKeyHandler gridKeyHandler = new GridKeyHandler();
    private final FocusHelper focusHelper = new FocusHelper();
    private VodSearchBinding binding;
    private VodSearchViewModel viewModel;
    /**
     * Null until initViews finishes its setup; until then dispatchKeyEvent leaves every key to the
     * superclass.
     */
    private Function<KeyEvent, Boolean> keyHandler;
    /**
     * 列数
     */
    private int columnCount;
    /**
     * 数据是否接近末尾的阈值，大于该值不加载新数据，低于该值加载更多数据
     */
    private final int prefetchThreshold = 6;
    /**
     * The what value of the debounced search message, matched in handleMessage.
     */
    private final int searchMessage = 1;

    /**
     * Runs handleMessage on the main looper, so debounced searches start on the UI thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper(), this::handleMessage);

    /**
     * Number of scrolls in progress reported by focusHelper; while it is positive, key-down events
     * are swallowed.
     */
    private int scrollDepth = 0;

    /**
     * 点击按钮后收起软键盘并开始语音输入
     */
    private void onClearClicked(View v) {
        clearSearch();
    }

    /**
     * 点击视频列表Item后跳转到该视频
     */
    private void onVodItemClicked(ItemViewHolder<Vod> item) {
        // Opens the detail page for the clicked title under the ALL special category id.
        appState.openVodDetail(item.getData(), SpecialVodCategoryId.ALL.getId());
    }

    /**
     * 监听软键盘搜索按键，收起软键盘，开始下一轮搜索
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            UiUtils.hideSoftInput(v);
            viewModel.onKeywordChanged();
            return true;
        }

        // Other editor actions return false, so the default editor handling still runs.
        return false;
    }

    private void onScrollStarted(UIRecyclerView r) {
        // Paired with onScrollStopped through the callbacks set on focusHelper in setupResultList.
        scrollDepth++;
    }

    private void onScrollStopped(UIRecyclerView r) {
        scrollDepth--;
    }

    @SuppressWarnings("unchecked")
    private void appendResults(List items) {
        // items is treated as the whole list so far, and only the part past the current count is
        // reported as inserted; for example, 12 shown and 24 received inserts 12 items starting at
        // position 12.
        int start = adapter.getItemCount();
        int count = items.size() - adapter.getItemCount();
        adapter.setItems(items);
        adapter.notifyItemRangeInserted(start, count);
    }

    /**
     * 监听搜索结果，当搜索到新的视频搜索结果时，更新列表数据源
     */
    @SuppressWarnings("unchecked")
    private void onSearchResults(UIRecyclerView recyclerView, List items) {
        // An empty result list resets the remembered focus position and clears the grid.
        if (ValueUtil.isListEmpty(items)) {
            recyclerView.resetLastFocusPosition();
            adapter.clearItems();
            return;
        }

        // focusHelper is attached again on every non-empty result.
        focusHelper.attachTo(recyclerView);

        // Posting runs the adapter update later on the recycler view's UI queue, not inside the
        // observer callback.
        recyclerView.post(() -> {
            appendResults(items);
        });
    }

    /**
     * 音量变化时，依据音量的大小缩放视图
     */
    private void onVolumeChanged(Float volume) {
        long currentTime = System.currentTimeMillis();

        // Updates within 100 ms of the last applied scale are dropped; only the active branch
        // records the time.
        if (currentTime - lastVolumeChangeTime < 100) {
            return;
        }

        if (ValueUtil.isTrue(viewModel.isSourceActive())) {
            lastVolumeChangeTime = currentTime;
            // For example, a volume of 5 gives a scale of 1.1; when voice input is inactive, the
            // scale goes back to 1.
            float scale = 1 + 0.02f * volume;
            ViewAnimations.scaleFadeIn(binding.rightContainer, scale, 90);
        } else {
            ViewAnimations.scaleFadeIn(binding.rightContainer, 1, 90);
        }
    }

    protected void onItemFocusChanged(ItemViewHolder<Vod> w, boolean focused) {
        // A focused card grows to 1.1 times its size and shrinks back when focus leaves.
        ViewAnimations.toggleScaleFade(w.itemView, 1.1f, focused);
    }

    protected void onItemSelected(ItemViewHolder<Vod> w) {
        onVodItemClicked(w);
    }

    /**
     * RequestOptions gives every card a placeholder drawable while its image loads.
     */
    @SuppressLint("CheckResult")
    protected void setupResultList() {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.video_big_item_bg);

        focusHelper.setOnScrollStarted(this::onScrollStarted);
        focusHelper.setOnScrollStopped(this::onScrollStopped);

        UIRecyclerView recyclerView = binding.recyclerView;
        adapter = new VodCardAdapter(options);
        adapter.setOnItemClickListener(this::onItemSelected);
        adapter.setOnItemFocusListener(this::onItemFocusChanged);
        recyclerView.setAdapter(adapter);
        // columnCount from initViews sets the span count, so it must be assigned before this runs.
        recyclerView.setLayoutManager(new UIGridLayoutManager(this, columnCount));
        recyclerView.disableItemAnimator();
        // Results are observed with the activity as owner and passed with this recycler view.
        viewModel.getResults().observe(this, items -> {
            onSearchResults(recyclerView, items);
        });
    }

    protected void setupListeners() {
        // The source is bound before its progress is observed.
        viewModel.bindSource();
        viewModel.getProgress().observe(this, this::onVolumeChanged);
        binding.leftContainer.setOnClickListener(this::onClearClicked);

        // getBooleanArg is called with false; when the argument is true, voice input starts 100 ms
        // after setup.
        boolean autoStartVoiceSearch = getBooleanArg(false);

        if (!autoStartVoiceSearch) return;

        binding.searchEditText.postDelayed(this::clearSearch, 100);
    }

    protected void clearSearch() {
        // Hides the keyboard before starting voice input through the view model.
        UiUtils.hideSoftInput(binding.searchEditText);
        viewModel.startVoice();
    }

    @Override
    protected void initViews() {
        binding = VodSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.setLifecycleOwner(this);

        viewModel = new ViewModelProvider(this).get(VodSearchViewModel.class);
        binding.setViewModel(viewModel);
        // The view model's suggestion limit is reused as the grid's column count.
        columnCount = viewModel.getSuggestionLimit();
        VodType vodType;

        {
            String typeArg = getStringArg();
            // With no type argument, setup stops here: no text listener, no result list, and
            // keyHandler stays null.
            if (typeArg == null) return;
            // valueOf throws IllegalArgumentException when the string matches no VodType constant.
            vodType = VodType.valueOf(typeArg);
        }

        binding.searchEditText.requestFocus();
        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 延迟500ms执行搜索
                uiHandler.removeMessages(searchMessage);
                // Each edit cancels the pending message and schedules a new one, so a search runs
                // 500 ms after the last edit; for example, edits at 0 and 300 ms give one search
                // at about 800 ms.
                uiHandler.sendEmptyMessageDelayed(searchMessage, 500);
            }
        });
        binding.searchEditText.setOnEditorActionListener(this::onEditorAction);

        // Type and category reach the view model before the result list starts observing.
        viewModel.setVodType(vodType);
        VodCategory category = (VodCategory) getSerializableArg();
        viewModel.setCategory(category);
        setupResultList();
        // Key handling starts in search-field mode.
        keyHandler = defaultKeyHandler;
        setupListeners();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Key-up events always go to the superclass, so everything below sees only key-down and
        // other actions.
        if (e.getAction() == KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(e);
        }

        // While a scroll is in progress, every non-up key event is swallowed.
        if (scrollDepth > 0) return true;
        if (keyHandler == null) return super.dispatchKeyEvent(e);
        int code = e.getKeyCode();

        switch (code) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                // stop vocal search
                if (viewModel.isSourceActive()) {
                    // Back or Escape during voice input only stops the voice input; otherwise the
                    // key goes on to the superclass.
                    viewModel.stopVoice();
                    return true;
                }

                break;
            case KeyEvent.KEYCODE_SEARCH:
                clearSearch();
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Only the four arrow keys reach the current handler.
                return keyHandler.apply(e);
            default:
                break;
        }

        return super.dispatchKeyEvent(e);
    }

    /**
     * Returns true for every message; only searchMessage starts a search.
     */
    public boolean handleMessage(Message msg) {
        if (msg.what == searchMessage) {
            viewModel.onKeywordChanged();
        }

        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropping all pending messages keeps a debounced search from firing after the screen
        // stops.
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Mode used while focus is on the search field.
     */
    class DefaultKeyHandler implements Function<KeyEvent, Boolean> {

        /**
         * @param e {@link KeyEvent}
         * @return 在UP按键以及DOWN按键按下时进行按键分发处理，返回值为true表示按键被处理，false为未处理
         * @see VodSearchActivity#dispatchKeyEvent(KeyEvent)
         */
        @Override
        public Boolean apply(KeyEvent e) {
            int code = e.getKeyCode();
            switch (code) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up is consumed, so focus stays on the field.
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Down moves into the grid and switches handlers only if there are results;
                    // the key is consumed either way.
                    if (adapter.getItemCount() != 0) {
                        keyHandler = gridKeyHandler;
                        binding.recyclerView.requestFocus();
                    }

                    return true;
                default:
                    // Left and right go to the superclass dispatch, skipping this class's
                    // override.
                    return VodSearchActivity.super.dispatchKeyEvent(e);
            }
        }
    }

    class GridKeyHandler implements Function<KeyEvent, Boolean> {

        /**
         * @param e {@link KeyEvent}
         * @return 上下左右按键分发处理，返回值为true表示按键被处理，false为未处理
         * @see VodSearchActivity#dispatchKeyEvent(KeyEvent)
         */
        @Override
        public Boolean apply(KeyEvent e) {
            UIRecyclerView recyclerView = binding.recyclerView;
            // The cursor is read before any move, so the checks below use the position focus is
            // leaving.
            int cursor = recyclerView.getLastFocusPosition();
            RecyclerView.LayoutManager manager = (UIGridLayoutManager) recyclerView.getLayoutManager();

            // Without a layout manager, the key is swallowed.
            if (manager == null) return true;

            switch (e.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    focusHelper.moveFocus(recyclerView, FocusHelper.Direction.Down);
                    // 移动光标后需要确定当前是否需要加载新数据
                    int total = (manager.getItemCount() - 1) / columnCount + 1;
                    // For example, 40 items in 5 columns make 8 rows; a cursor of 12 is in row 3,
                    // leaving 5 rows, which is below the threshold of 6, so more results are
                    // requested.
                    int remaining = total - (cursor / columnCount + 1);

                    if (remaining < prefetchThreshold) {
                        viewModel.searchIfNeeded();
                    }

                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // The first row is the positions below columnCount; Up from there hands focus
                    // and key handling back to the search field.
                    if (cursor < columnCount) {
                        keyHandler = defaultKeyHandler;
                        binding.searchEditText.requestFocus();
                    } else {
                        focusHelper.moveFocus(recyclerView, FocusHelper.Direction.Up);
                    }

                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    focusHelper.moveFocus(recyclerView, FocusHelper.Direction.Right);
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    focusHelper.moveFocus(recyclerView, FocusHelper.Direction.Left);
                    return true;
                default:
                    return VodSearchActivity.super.dispatchKeyEvent(e);
            }
        }
    }
}

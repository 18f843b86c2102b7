/*
 * Runs a channel menu dialog with two lists: the menu items, and an animated panel of option
 * values, fed by the view model's options, placed beside the focused toggleable item. Focus gains
 * on the menu are debounced through a main-thread Handler, so the panel opens only 500 ms after
 * focus settles. D-pad keys are routed through keyInterceptor, which points at
 * ChannelListKeyHandler while the menu has the keys and at MenuKeyHandler while the option panel
 * does; RIGHT and LEFT switch between them. The Fav, Audio and Subtitle remote keys are registered
 * with keyHandler and are tried before any d-pad routing.
 */
package com.belmetra.longanone.module.iptv.view;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.binding.OptionsDialogBinding;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModelFactory;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.ui.base.anim.ViewWidthAnimator;
import com.belmetra.longanone.remote.keys.KeyCode;
import com.belmetra.longanone.ui.options.OptionItem;
import com.belmetra.longanone.ui.list.adapter.ChannelMenuAdapter;
import com.belmetra.longanone.ui.list.adapter.OptionItemAdapter;
import com.belmetra.longanone.channelmenu.ChannelMenuItem;
import com.belmetra.longanone.xtream_pure.R;

import java.util.List;
import java.util.function.Function;

/**
 * Channel menu dialog.
 * <p>
 * Items with options show an option list beside the focused item; the other items run an
 * action when clicked.
 */
public class IptvEpgFragment extends IptvEpgFragmentBase {
    protected NavigationRouter router;
    protected IptvViewModelFactory viewModelFactory;

    protected IptvViewModel viewModel;

    protected OptionsDialogBinding binding;
    protected ChannelMenuAdapter menuAdapter;
    protected OptionItemAdapter optionAdapter;

    /**
     * Target width in pixels for the option panel's open animation, read from a dimension resource
     * in setupDialogViews.
     */
    protected int valueListWidth;

    /**
     * Menu item that receives focus when the menu list is first set up.
     */
    protected final ChannelMenuItem initialMenuItem;

    /**
     * Current d-pad router, reassigned by the two key handlers to move key ownership between the
     * menu list and the option list; it is null until setupDialogViews runs, so onDialogKey relies
     * on that setup having happened.
     */
    protected Function<KeyEvent, Boolean> keyInterceptor;

    /**
     * Main-looper handler whose message 1 carries a menu position and opens the option panel for
     * it after a delay.
     */
    protected Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);

    /**
     * Menu position whose option panel was last opened; -1 until the first one opens.
     */
    protected int shownMenuIndex = -1;

    protected ChannelListKeyHandler channelListKeyHandler = new ChannelListKeyHandler();
    protected MenuKeyHandler menuKeyHandler = new MenuKeyHandler();

    /**
     * While above zero, every key-down is swallowed before any other handling.
     */
    protected int pendingKeys = 0;

    public IptvEpgFragment(ChannelMenuItem initialMenuItem) {
        this.initialMenuItem = initialMenuItem;
    }

    /**
     * Key-ups are left unhandled and only key-downs are routed: registered remote keys first, then
     * the four d-pad directions to keyInterceptor, whose true result consumes the key and whose
     * false result leaves it to the default dispatch; any other key goes to the base dialog.
     */
    @Override
    protected boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) return false;
        if (pendingKeys > 0) return true;

        if (keyHandler.consume(keyCode)) return true;

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return keyInterceptor.apply(event);
        }
        return super.onDialogKey(dialog, keyCode, event);
    }

    /**
     * The view model is created before the lists because setupMenuList reads its menu items and
     * setupOptionList observes its options; keyInterceptor starts on the menu list.
     */
    @Override
    protected void setupDialogViews() {
        viewModel = createViewModel();
        binding.setLifecycleOwner(this);

        Resources res = getResources();
        valueListWidth = (int) res.getDimension(R.dimen.iptv_settings_value_list_width);

        keyInterceptor = channelListKeyHandler;
        setupMenuList();
        setupOptionList();
    }

    /**
     * Clears earlier registrations first so each setup leaves just these three remote keys bound.
     */
    @Override
    protected void setupDialogData() {
        keyHandler.clear();
        keyHandler.register(KeyCode.Fav, this::toggleFavorite);
        keyHandler.register(KeyCode.Audio, this::selectAudioTrack);
        keyHandler.register(KeyCode.Subtitle, this::selectSubtitle);
    }

    /**
     * Toggleable items are the ones that open an option panel; clicking them runs no action.
     */
    protected boolean isMenuItemToggleable(int position) {
        ChannelMenuItem item = menuAdapter.getItem(position);
        return item.isToggleable();
    }

    protected IptvViewModel createViewModel() {
        return viewModelFactory.create(requireActivity());
    }

    /**
     * Ignored while the option panel owns the keys. Because RIGHT switches the interceptor before
     * focus moves into the panel, the menu item's focus loss at that moment leaves the panel open.
     */
    protected void onMenuItemFocusChanged(ItemViewHolder<ChannelMenuItem> holder, boolean hasFocus) {
        if (keyInterceptor != channelListKeyHandler) return;

        if (hasFocus) {
            // Each focus gain restarts a 500 ms delay carrying holder.getAdapterPosition(), so the panel opens only
            // for the item where focus rests.
            handler.removeMessages(1);
            handler.sendMessageDelayed(handler.obtainMessage(1, holder.getAdapterPosition()), 500);
        } else {
            // Losing focus collapses the panel, and onWidthAnimationEnd then tells the view model
            // the menu is hidden.
            ViewWidthAnimator.collapseWidthWithCallback(binding.optionsContainer, this::onWidthAnimationEnd);
        }
    }

    /**
     * Opens the option panel for a toggleable menu item, and skips the work when that same item's
     * panel is already open, meaning its width is above zero.
     */
    protected void showMenuForChannel(int position) {
        if (!isMenuItemToggleable(position)) return;

        ChannelMenuItem menuItem = menuAdapter.getItem(position);
        if (shownMenuIndex == position && binding.optionsContainer.getWidth() > 0) return;

        shownMenuIndex = position;

        // Aligns the panel's left edge with the right edge of the list's child at that index and
        // its top with that child's top; with no child there, the panel keeps its last place.
        View view = binding.optionList.getChildAt(position);
        if (view != null) {
            binding.optionsContainer.setX(view.getX() + view.getWidth());
            binding.optionsContainer.setY(binding.optionList.getY() + view.getY());
        }

        ViewWidthAnimator.animateWidth(binding.optionsContainer, valueListWidth);
        // Passes the item to the view model; the option list then shows whatever getOptions emits,
        // through the observer set in setupOptionList.
        viewModel.onMenuItemSelected(menuItem);
    }

    /**
     * Always reports the message as handled; any other queued 1 messages are dropped before the
     * panel opens.
     */
    protected boolean handleMessage(Message message) {
        if (message.what == 1) {
            handler.removeMessages(1);
            showMenuForChannel((Integer) message.obj);
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = OptionsDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    /**
     * Toggleable items return early because their panel opens on focus; Fav keeps the dialog open,
     * every other listed action closes it, and items not in the switch do nothing.
     */
    protected void onMenuItemClick(ItemViewHolder<ChannelMenuItem> holder) {
        ChannelMenuItem item = holder.getData();
        if (item.isToggleable()) return;

        switch (item) {
            case Search:
                viewModel.openSearch();
                dismissDialog();
                break;
            case Epg:
                router.openEpg();
                dismissDialog();
                break;
            case Fav:
                toggleFavorite();
                break;
            case ClearHistory:
                // Hands the view model's clearHistory to the router as a callback instead of
                // clearing here.
                router.clearHistory(false, viewModel::clearHistory);
                dismissDialog();
                break;
            case EditCategory:
                router.openCategoryEditor();
                dismissDialog();
                break;
            case TimeShift:
                viewModel.openTimeShift();
                dismissDialog();
                break;
        }
    }

    /**
     * Builds the menu adapter from the view model's items and focuses initialMenuItem;
     * setFocusedByDefault makes this list the default focus target.
     */
    protected void setupMenuList() {
        UIRecyclerView menuList = binding.optionList;
        List<ChannelMenuItem> items = viewModel.getMenuItems();
        menuAdapter = new ChannelMenuAdapter(items);
        menuAdapter.setOnItemClickListener(this::onMenuItemClick);
        menuAdapter.setOnItemFocusListener(this::onMenuItemFocusChanged);
        menuList.setAdapter(menuAdapter);
        menuList.disableItemAnimator();
        menuList.setFocusedByDefault(true);
        selectMenuItem(initialMenuItem);
    }

    /**
     * Passes the clicked option's value to the view model.
     */
    protected void onOptionItemClick(ItemViewHolder<OptionItem<Object>> holder) {
        viewModel.applyOption(holder.getData().getValue());
    }

    protected void setupOptionList() {
        UIRecyclerView optionList = binding.optionValueList;
        optionAdapter = new OptionItemAdapter();
        optionAdapter.setOnItemClickListener(this::onOptionItemClick);
        optionList.setAdapter(optionAdapter);
        optionList.disableItemAnimator();
        optionList.setFocusedByDefault(true);

        // Every options emission replaces the option list's items, for as long as this fragment's
        // lifecycle allows.
        viewModel.getOptions().observe(this, optionAdapter::setItems);
    }

    private void onWidthAnimationEnd(Animator animator) {
        viewModel.onMenuHidden();
    }

    /**
     * Does nothing while no channel is current. Otherwise the Fav item's selected mark is set to
     * the opposite of the channel's isFav before toggleFavoriteChannel runs: for a channel with
     * isFav false the item becomes selected, then the view model toggles the channel.
     */
    protected void toggleFavorite() {
        TvChannel channel = viewModel.getCurrentChannel().getValue();
        if (channel == null) return;

        List<ChannelMenuItem> items = menuAdapter.getItems();
        int position = ValueUtil.index(items, (idx, ele) -> ele == ChannelMenuItem.Fav);

        boolean isFav = !channel.isFav;
        ChannelMenuItem item = menuAdapter.getItem(position);
        item.setSelected(isFav);
        // Redraws the Fav item.
        menuAdapter.notifyItemChanged(position);

        viewModel.toggleFavoriteChannel();
    }

    /**
     * Looks up the item's index in the adapter list and focuses that position through
     * focusPositionPosted.
     */
    protected void selectMenuItem(ChannelMenuItem menuItem) {
        List<ChannelMenuItem> items = menuAdapter.getItems();
        int index = ValueUtil.index(items, (idx, ele) -> ele == menuItem);
        binding.optionList.focusPositionPosted(index);
    }

    /**
     * Bound to the Audio remote key: moves focus to the AudioTrack item, which opens its panel
     * through the focus delay when that item is toggleable.
     */
    private void selectAudioTrack() {
        selectMenuItem(ChannelMenuItem.AudioTrack);
    }

    private void selectSubtitle() {
        selectMenuItem(ChannelMenuItem.Subtitle);
    }

    /**
     * Drops pending messages so no panel opens after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Handles d-pad keys while the option list owns them. UP on the first value and DOWN on the
     * last are consumed so focus cannot leave the panel; with 4 values and last focus 3, 3 >= 4 -
     * 1 consumes DOWN. LEFT returns key ownership to the menu list, switching the interceptor
     * before focus moves.
     */
    protected class MenuKeyHandler implements Function<KeyEvent, Boolean> {
        @Override
        public Boolean apply(KeyEvent event) {
            UIRecyclerView optionList = binding.optionValueList;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    return optionList.getLastFocusPosition() == 0;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return optionList.getLastFocusPosition() >= optionAdapter.getItemCount() - 1;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    keyInterceptor = channelListKeyHandler;
                    binding.optionList.requestFocus();
                    return true;
            }
            return false;
        }
    }

    /**
     * Handles d-pad keys while the menu list owns them: UP and DOWN at the list ends and LEFT are
     * always consumed; RIGHT is consumed too, but it hands the keys to the option list only when
     * the focused item is toggleable.
     */
    protected class ChannelListKeyHandler implements Function<KeyEvent, Boolean> {
        @Override
        public Boolean apply(KeyEvent event) {
            UIRecyclerView menuList = binding.optionList;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    return menuList.getLastFocusPosition() == 0;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return menuList.getLastFocusPosition() >= menuAdapter.getItemCount() - 1;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // While a show message is pending the panel is not open yet, so RIGHT is
                    // swallowed until it opens.
                    if (handler.hasMessages(1)) return true;
                    int position = menuList.getLastFocusPosition();
                    if (isMenuItemToggleable(position)) {
                        // The interceptor switches before focus is requested so the menu item's
                        // focus loss does not collapse the panel, and the option list's remembered
                        // position is cleared before it takes focus.
                        keyInterceptor = menuKeyHandler;
                        binding.optionValueList.resetLastFocusPosition();
                        binding.optionValueList.requestFocus();
                    }
                    return true;
            }
            return false;
        }
    }
}

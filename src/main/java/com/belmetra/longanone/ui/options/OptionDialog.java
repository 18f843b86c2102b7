/*
 * Base fragment for a dialog that lists an OptionModel's choices. Subclasses supply the data
 * binding in onCreateView. setupDialogViews then fills the title, builds the adapter, scrolls to
 * four rows before the selected one and focuses the selected row after layout. A row click selects
 * that index in the model and applies the model's action. Its OptionAction result then dismisses
 * the dialog, redraws the old and new selected rows, or does nothing.
 */
package com.belmetra.longanone.ui.options;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belmetra.lib.ui.recyclerview.InflatingListAdapter;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.common.BlurHelper;
import com.belmetra.longanone.common.UiUtils;
import com.belmetra.longanone.ui.base.BaseFragment;

import eightbitlab.com.blurview.BlurView;

import java.util.List;

public abstract class OptionDialog<T, B extends ViewDataBinding> extends BaseFragment {
    protected final OptionModel<T> options;
    protected InflatingListAdapter<OptionItem<T>> adapter;
    protected UIRecyclerView recyclerView;
    protected B binding;

    public OptionDialog(OptionModel<T> options) {
        this.options = options;
    }

    /**
     * Focuses the row at position and marks it selected. If that row has no bound view holder yet,
     * for example because it is off screen or not laid out, nothing happens.
     */
    private void focusItem(final int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return;
        }
        holder.itemView.requestFocus();
        holder.itemView.setSelected(true);
    }

    @Override
    protected void setupDialogViews() {
        // Re-created by the system: the options did not survive it.
        if (options == null) {
            dismiss();
            return;
        }
        View root = binding.getRoot();
        TextView titleView = root.findViewById(com.belmetra.lib.commons.webapi.R.id.title);
        UiUtils.setTextOrHide(titleView, options.getTitle(), options.getTitleRes());

        recyclerView = root.findViewById(com.belmetra.longanone.xtream_pure.R.id.option_list);
        adapter = createAdapter(options.getItems());
        adapter.setOnItemClickListener(this::onOptionClicked);

        recyclerView.setAdapter(adapter);
        recyclerView.setFocusedByDefault(true);
        recyclerView.disableItemAnimator();
        //keep an offset of 4 items when scrolling
        int selected = options.getSelectedIndex();
        // Example: a selected index of 10 scrolls to 6, leaving four rows above it; the clamp only
        // changes the result when the selected index minus four reaches the item count.
        int offset = selected - 4;
        if (offset >= adapter.getItemCount()) {
            offset = adapter.getItemCount() - 1;
        }
        recyclerView.scrollToPosition(offset);
        // Posted so that focusing runs after the scroll and layout, when the selected row's view
        // holder can exist.
        recyclerView.post(() -> this.focusItem(selected));
        // The model's dismissOnSelect flag is passed as the condition for blurring the background.
        BlurHelper.applyBlurIf(requireActivity(),
                (BlurView) root.findViewById(com.belmetra.longanone.xtream_pure.R.id.blurView),
                options.dismissOnSelect);
    }

    public InflatingListAdapter<OptionItem<T>> createAdapter(List<OptionItem<T>> options) {
        return new OptionAdapter<>(options);
    }

    public void onOptionClicked(ItemViewHolder<OptionItem<T>> vh) {
        int index = vh.getAdapterPosition();
        // The clicked position becomes the model's selection before the action runs, so the action
        // sees it as the selected index and the old selection as the previous index.
        options.select(index);
        // A None result matches no case and leaves the dialog unchanged.
        switch (options.getAction().apply(options)) {
            case Refresh:
                // Refresh passes the previous index to adapter.notifyItemChanged, unless it is -1, and then the
                // clicked index.
                if (options.getPreviousIndex() > -1) {
                    adapter.notifyItemChanged(options.getPreviousIndex());
                }
                adapter.notifyItemChanged(index);
                break;
            case Dismiss:
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupDialogViews reads this binding's root, so it relies on this having run first.
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    public abstract B createBinding(LayoutInflater inflater, ViewGroup container);
}

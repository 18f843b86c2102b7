package com.belmetra.lib.ui.recyclerview;

import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import java.util.List;

/** Base class for list adapters to work with data binding. */
public abstract class BindingListAdapter<B extends ViewDataBinding, T> extends BaseListAdapter<T> {

  public BindingListAdapter(List<T> items) {
    super(items);
  }

  /**
   * Create DataBinding ViewHolder for the given type.
   *
   * @param viewGroup viewGroup
   * @param viewType viewType
   * @return new ViewHolder
   */
  public abstract BindingViewHolder<B, T> createBindingViewHolder(ViewGroup viewGroup, int viewType);

  @Override
  public ItemViewHolder<T> onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // Same wiring as InflatingListAdapter: listeners are copied into each holder only at creation,
    // and the setters skip null ones.
    final ItemViewHolder<T> vh = createBindingViewHolder(viewGroup, viewType);
    vh.setFocusChangeListener(itemFocusListener);
    vh.setClickListener(itemClickListener);
    vh.setLongClickListener(itemLongClickListener);
    vh.setKeyListener(itemKeyListener);
    return vh;
  }
}

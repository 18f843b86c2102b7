package com.belmetra.lib.ui.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Use this list adapter base class for item views that are NOT DataBound. The item views are
 * inflated from layout resources when the ViewHolder is created.
 *
 * @param <T> any data object
 */
public abstract class InflatingListAdapter<T> extends BaseListAdapter<T> {

  public InflatingListAdapter(List<T> items) {
    super(items);
  }

  @Override
  public ItemViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
    // Listeners are read once here. Ones set after a holder is created never reach that holder.
    final View view = inflateItemView(parent, getLayoutRes(viewType), viewType);
    final ItemViewHolder<T> vh = createViewHolder(view, viewType);
    vh.setFocusChangeListener(itemFocusListener);
    vh.setClickListener(itemClickListener);
    vh.setLongClickListener(itemLongClickListener);
    vh.setKeyListener(itemKeyListener);
    return vh;
  }

  /**
   * Inflate item view from the given parent.
   *
   * @param parent parent
   * @param layout layout
   * @param viewType viewType
   * @return new view
   */
  protected View inflateItemView(ViewGroup parent, int layout, int viewType) {
    // attachToRoot is false, leaving attaching to RecyclerView.
    return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
  }

  /**
   * Create only ViewHolder.
   *
   * @param view view to make ViewHolder from
   * @param viewType viewType
   * @return new ViewHolder
   */
  protected abstract ItemViewHolder<T> createViewHolder(View view, int viewType);

  /**
   * Create layout resource for item.
   *
   * @param viewType viewType
   * @return layout resource id
   */
  protected abstract int getLayoutRes(int viewType);
}

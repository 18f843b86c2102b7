/*
 * Supplies the reorder list's rows: an adapter over ReorderItem values that starts with an empty
 * list, gets its contents later through the base adapter's update calls, and builds one
 * ReorderViewHolder per row.
 */
package com.belmetra.longanone.category;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belmetra.lib.ui.recyclerview.BindingListAdapter;
import com.belmetra.lib.ui.recyclerview.BindingViewHolder;
import com.belmetra.longanone.binding.ReorderItemBinding;

import java.util.ArrayList;

public class ReorderAdapter extends BindingListAdapter<ReorderItemBinding, ReorderItem> {

  public ReorderAdapter() {
    super(new ArrayList<>());
  }

  @Override
  public BindingViewHolder<ReorderItemBinding, ReorderItem> createBindingViewHolder(ViewGroup parent,
      int viewType) {
    // The row is inflated without attaching it, because the RecyclerView adds the row view itself.
    ReorderItemBinding binding = ReorderItemBinding.inflate(LayoutInflater.from(
        parent.getContext()), parent, false);
    return new ReorderViewHolder(binding);
  }
}

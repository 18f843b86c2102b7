/*
 * Builds an OptionsDialogBinding from an inflated root. mapBindings fills an array of views using
 * sViewsWithIds, and the private constructor casts entries of it into the container, the two lists
 * and a FrameLayout kept only in this class. With no variables or observed fields, invalidateAll,
 * hasPendingBindings and executeBindings just set, test and clear one dirty flag.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.xtream_pure.R;

public class OptionsDialogBindingImpl extends OptionsDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Slots 1, 2 and 3 of the bindings array receive the option list, the view with id expand and
   * the option value list, in that order.
   */
  static
  {
    sViewsWithIds.put(R.id.option_list, 1);
    sViewsWithIds.put(R.id.expand, 2);
    sViewsWithIds.put(R.id.option_value_list, 3);
  }

  // views
  @NonNull
  private final FrameLayout expandLayout;

  public OptionsDialogBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
        DataBinderLayoutIdLoader.getBindingId(OptionsDialogBindingImpl.class, -29385862), sIncludes, sViewsWithIds));
  }
  private OptionsDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(OptionsDialogBindingImpl.class, -1940889687)
        , (LinearLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(OptionsDialogBindingImpl.class, -1919414924)]
        , (UIRecyclerView) bindings[DataBinderLayoutIdLoader.getBindingId2(OptionsDialogBindingImpl.class, -2041380730)]
        , (UIRecyclerView) bindings[DataBinderLayoutIdLoader.getBindingId2(OptionsDialogBindingImpl.class, -1947100341)]
        );
    // The FrameLayout is kept privately; clearing its tag and then calling setRootTag ties the
    // root view to this binding before invalidateAll queues the first bind.
    this.expandLayout = (FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(OptionsDialogBindingImpl.class, -1940889687)];
    this.expandLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Begins at -1 so a pending bind is reported even before the constructor finishes;
   * executeBindings resets it to 0.
   */
  private long mDirtyFlags = -1L;
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Every variable id is reported as handled, while nothing is stored.
    return true;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false ;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}

/*
 * Builds an ImageTitleItemBinding from an already inflated root view. mapBindings walks the view
 * tree into an array, and the private constructor picks the image view, the title view and the
 * root LinearLayout out of it. No variables or observed fields exist, so the dirty-flag methods
 * only set, test and clear a single flag.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.commons.webapi.R;

public class ImageTitleItemBindingImpl extends ImageTitleItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Tells mapBindings to place the views with ids image and title at slots 1 and 2 of the bindings
   * array it fills, which is where the constructor reads views from.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static
  {
    sViewsWithIds.put(R.id.image, 1);
    sViewsWithIds.put(R.id.title, 2);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ImageTitleItemBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
        DataBinderLayoutIdLoader.getBindingId(ImageTitleItemBindingImpl.class, 837084277), sIncludes, sViewsWithIds));
  }
  private ImageTitleItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(ImageTitleItemBindingImpl.class, -1074419549)
        , (AppCompatImageView) bindings[DataBinderLayoutIdLoader.getBindingId2(ImageTitleItemBindingImpl.class, -1174910592)]
        , (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(ImageTitleItemBindingImpl.class, -1052944786)]
        );
    this.mboundView0 = (LinearLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(ImageTitleItemBindingImpl.class, -1074419549)];
    // Clearing the root's tag and then calling setRootTag leaves the root tagged with this
    // binding, and invalidateAll then queues the first bind.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Starts at -1 so hasPendingBindings already reports true before the constructor's invalidateAll
   * runs; any nonzero value means a bind is pending.
   */
  private long mDirtyFlags = -1L;
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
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
    // Reports every variable id as handled and stores nothing, since the class keeps no variable
    // fields.
    return true;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false ;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only clears the flag, under the same lock invalidateAll uses, because there are no
      // expressions to evaluate.
      mDirtyFlags = 0;
    }
  }
}

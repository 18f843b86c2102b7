/*
 * Shows the website URL and access code from the view model's WebAddData LiveData in two text
 * views. setViewModel, invalidateAll and a change on that LiveData each set a dirty bit and
 * request a rebind. executeBindings clears the bits under the lock, registers the LiveData again
 * in local slot 0 and writes both texts. A null view model, LiveData or value sets both texts to
 * null.
 */
package com.belmetra.lib.commons.mga.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belmetra.lib.commons.mga.StateCodes;
import com.belmetra.lib.commons.mga.webadd.WebAddViewModel;

public class OnWebFragmentBindingImpl extends OnWebFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout container;

  @NonNull
  private final TextView urlText;

  @NonNull
  private final TextView accessCodeText;

  /**
   * Bit 1 marks a LiveData change, bit 2 a new view model and bit 4 a full invalidation; the
   * initial -1 keeps every bit set until the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public OnWebFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three view slots: 0 is the root LinearLayout, and 1 and 2 are the URL and access code text
    // views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private OnWebFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The single local field slot holds the observer for the WebAddData LiveData.
    super(bindingComponent, root, 1
        );
    this.container = (android.widget.LinearLayout) bindings[0];
    this.container.setTag(null);
    this.urlText = (android.widget.TextView) bindings[1];
    this.urlText.setTag(null);
    this.accessCodeText = (android.widget.TextView) bindings[2];
    this.accessCodeText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only StateCodes.STATE_DONE is accepted; other ids return false.
    if (StateCodes.STATE_DONE == variableId) {
      setViewModel((WebAddViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable WebAddViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(StateCodes.STATE_DONE);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only registered LiveData; any other slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelData((androidx.lifecycle.LiveData<com.belmetra.lib.commons.mga.webadd.WebAddData>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelData(androidx.lifecycle.LiveData<com.belmetra.lib.commons.mga.webadd.WebAddData> ViewModelData, int fieldId) {
    // Only fieldId StateCodes.STATE_INITIAL marks bit 1; the true result makes the library
    // schedule a rebind.
    if (fieldId == StateCodes.STATE_INITIAL) {
      synchronized(this) {
        mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String dataAccessCode = null;
    com.belmetra.lib.commons.mga.webadd.WebAddData dataValue = null;
    java.lang.String dataWebsiteUrl = null;
    WebAddViewModel viewModel = this.viewModel;
    androidx.lifecycle.LiveData<com.belmetra.lib.commons.mga.webadd.WebAddData> viewModelData = null;

    // Mask 7 means any of the three bits reloads both fields together.
    if ((dirtyFlags & 7L) != 0) {

            if (viewModel != null) {
                // read viewModel.data
                viewModelData = viewModel.getWebAddData();
            }
        // Registering on each pass follows the LiveData of a replaced view model; null unregisters
        // slot 0.
        updateLiveDataRegistration(0, viewModelData);

             if (viewModelData != null) {
                 dataValue = viewModelData.getValue();
             }

            if (dataValue != null) {
                // read data.accessCode
                dataAccessCode = dataValue.accessCode;
            }
            if (dataValue != null) {
                // read data.websiteUrl
                dataWebsiteUrl = dataValue.websiteUrl;
            }

    }
    if ((dirtyFlags & 7L) != 0) {
      // Both fields are written on every pass, null included, so data that disappears empties both
      // views.
      TextViewBindingAdapter.setText(this.urlText, dataWebsiteUrl);
      TextViewBindingAdapter.setText(this.accessCodeText, dataAccessCode);
    }
  }
}

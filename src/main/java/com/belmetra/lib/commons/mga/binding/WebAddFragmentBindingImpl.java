/*
 * Binds the web-add screen to a WebAddViewModel. Four LiveData values (title, server address,
 * error message and loading flag) set texts and switch which panels are visible, and the same view
 * model is handed to two included layouts, OnWebFragmentBinding and ScanQrCodeFragmentBinding.
 * Each LiveData has its own local field slot and dirty bit, with bit 16 for a new view model and
 * bit 32 for a full invalidation, so executeBindings recomputes only the outputs whose bits are
 * set. Pending checks, invalidation, the lifecycle owner and execution are all passed on to the
 * two included bindings. A click on the button goes through an IndexedClickListener to
 * onItemClick, which asks the view model to retry.
 */
package com.belmetra.lib.commons.mga.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.belmetra.lib.commons.mga.ErrorStrings;
import com.belmetra.lib.commons.mga.StateCodes;
import com.belmetra.lib.commons.mga.click.indexed.IndexedClickListener;
import com.belmetra.lib.commons.mga.webadd.WebAddViewModel;

public class WebAddFragmentBindingImpl extends WebAddButtonBinding implements IndexedClickListener.Callback2 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(13);

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The on-web layout is included inside slot 6 (qrContainer) with its binding in slot 11; the
    // scan layout goes inside slot 7 (scanContainer) with its binding in slot 12.
    sIncludes.setIncludes(6, new String[] {"webadd_on_web_fragment"},
        new int[] {11}, new int[] {com.belmetra.lib.commons.mga.LayoutIds.LAYOUT_WEBADD_ON_WEB_FRAGMENT});
    sIncludes.setIncludes(7, new String[] {"webadd_scan_qr_code_fragment"},
        new int[] {12}, new int[] {com.belmetra.lib.commons.mga.LayoutIds.LAYOUT_WEBADD_SCAN_QR_CODE_FRAGMENT});
    // No view is looked up by id; mapBindings fills every slot from the layout and the includes.
    sViewsWithIds = null;
  }

  @NonNull
  private final FrameLayout container;

  @NonNull
  private final ContentLoadingProgressBar progressBar;

  @NonNull
  private final LinearLayout contentLayout;

  @NonNull
  private final LinearLayout buttonLayout;

  @NonNull
  private final TextView errorText;

  @NonNull
  private final LinearLayout inputLayout;

  @NonNull
  private final FrameLayout qrContainer;

  @NonNull
  private final OnWebFragmentBinding onWebFragment;

  @NonNull
  private final FrameLayout scanContainer;

  @NonNull
  private final ScanQrCodeFragmentBinding scanQrCodeFragment;

  @NonNull
  private final TextView versionText;

  @NonNull
  private final TextView macAddressText;

  /**
   * Built once in the constructor and attached to the button only on a full invalidation (bit 32).
   */
  @Nullable
  private final View.OnClickListener onClickListener;

  /**
   * Bits 1, 2, 4 and 8 mark changes on the title, server address, error message and loading
   * LiveData in slots 0 to 3; 16 marks a new view model and 32 a full invalidation. Bits from 64
   * upward exist only in the local copy inside executeBindings.
   */
  private long mDirtyFlags = -1L;

  public WebAddFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private WebAddFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Four local field slots, one for each observed LiveData; slot 10 becomes the public button.
    super(bindingComponent, root, 4
        , (android.widget.Button) bindings[10]
        );
    this.container = (android.widget.FrameLayout) bindings[0];
    this.container.setTag(null);
    this.progressBar = (androidx.core.widget.ContentLoadingProgressBar) bindings[1];
    this.progressBar.setTag(null);
    this.contentLayout = (android.widget.LinearLayout) bindings[2];
    this.contentLayout.setTag(null);
    this.buttonLayout = (android.widget.LinearLayout) bindings[3];
    this.buttonLayout.setTag(null);
    this.errorText = (android.widget.TextView) bindings[4];
    this.errorText.setTag(null);
    this.inputLayout = (android.widget.LinearLayout) bindings[5];
    this.inputLayout.setTag(null);
    this.qrContainer = (android.widget.FrameLayout) bindings[6];
    this.qrContainer.setTag(null);
    this.onWebFragment = (com.belmetra.lib.commons.mga.binding.OnWebFragmentBinding) bindings[11];
    // Marks the included binding as contained in this one; executeBindingsOn at the end of each
    // pass then runs its pending work.
    setContainedBinding(this.onWebFragment);
    this.scanContainer = (android.widget.FrameLayout) bindings[7];
    this.scanContainer.setTag(null);
    this.scanQrCodeFragment = (com.belmetra.lib.commons.mga.binding.ScanQrCodeFragmentBinding) bindings[12];
    setContainedBinding(this.scanQrCodeFragment);
    this.versionText = (android.widget.TextView) bindings[8];
    this.versionText.setTag(null);
    this.macAddressText = (android.widget.TextView) bindings[9];
    this.macAddressText.setTag(null);
    this.button.setTag(null);
    setRootTag(root);
    // Created once with index 1 and reused for the lifetime of the binding.
    this.onClickListener = new IndexedClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reports pending work when this binding or either included binding has unbound changes, so
    // waiting on this binding also waits for the nested views.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (onWebFragment.hasPendingBindings()) {
        return true;
    }
    if (scanQrCodeFragment.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 32 alone falls inside every mask in executeBindings (49, 50, 52, 56, 48 and 32), so
      // every output is recomputed and the click listener is attached again.
      mDirtyFlags = 32L;
    }
    // The included bindings are invalidated too, because their view model comes from this binding.
    onWebFragment.invalidateAll();
    scanQrCodeFragment.invalidateAll();
    requestRebind();
  }

  @Override
  public void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
    // The lifecycle owner is forwarded so LiveData observers in the included bindings follow the
    // same lifecycle as this one.
    super.setLifecycleOwner(lifecycleOwner);
    onWebFragment.setLifecycleOwner(lifecycleOwner);
    scanQrCodeFragment.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only StateCodes.STATE_DONE sets the view model; other ids return false.
    if (StateCodes.STATE_DONE == variableId) {
      setViewModel((WebAddViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable WebAddViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 16 falls inside masks 49, 50, 52, 56 and 48, so a new view model reloads all four
      // LiveData values and is pushed into both included bindings; the click listener, under mask
      // 32, is left as it is.
      mDirtyFlags |= 16L;
    }
    notifyPropertyChanged(StateCodes.STATE_DONE);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local slots 0 to 3 match the registrations in executeBindings: title, server address, error
    // message and loading.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelLiveText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeViewModelFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
    // Each handler marks its own bit only for fieldId StateCodes.STATE_INITIAL and returns true so
    // the library schedules a rebind; other field ids are ignored.
    if (fieldId == StateCodes.STATE_INITIAL) {
      synchronized(this) {
        mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelLiveText(androidx.lifecycle.LiveData<java.lang.String> ViewModelLiveText, int fieldId) {
    if (fieldId == StateCodes.STATE_INITIAL) {
      synchronized(this) {
        mDirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelText, int fieldId) {
    if (fieldId == StateCodes.STATE_INITIAL) {
      synchronized(this) {
        mDirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFlag, int fieldId) {
    if (fieldId == StateCodes.STATE_INITIAL) {
      synchronized(this) {
        mDirtyFlags |= 8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags under the lock lets changes that arrive mid-pass set new bits
    // for a later pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelTitleValue = null;
    java.lang.String viewModelServerAddressValue = null;
    java.lang.String viewModelErrorMessageValue = null;
    int viewModelErrorMessageNotNullViewGONEViewVISIBLE = 0;
    int viewModelErrorMessageNullViewGONEViewVISIBLE = 0;
    java.lang.String viewModelErrorMessageButtonResourcesGetStringButtonError_NONEButtonResourcesGetStringButtonError_RETRY = null;
    int viewModelLoadingViewGONEViewVISIBLE = 0;
    int viewModelLoadingViewVISIBLEViewGONE = 0;
    WebAddViewModel viewModel = this.viewModel;

    // Mask 63 is the union of all six trigger bits; each inner block then tests its own bit
    // together with 16 and 32.
    if ((dirtyFlags & 63L) != 0) {

        if ((dirtyFlags & 49L) != 0) {
            LiveData<java.lang.String> viewModelTitle = null;
            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
            }
            // Registering on each pass follows the LiveData of a replaced view model; a null
            // LiveData unregisters slot 0, and the same holds for slots 1 to 3 below.
            updateLiveDataRegistration(0, viewModelTitle);

            if (viewModelTitle != null) {
                // read viewModel.title.value
                viewModelTitleValue = viewModelTitle.getValue();
            }
        }
        if ((dirtyFlags & 50L) != 0) {
            LiveData<java.lang.String> viewModelServerAddress = null;
            if (viewModel != null) {
                // read viewModel.serverAddress
                viewModelServerAddress = viewModel.getServerAddress();
            }
            updateLiveDataRegistration(1, viewModelServerAddress);

            if (viewModelServerAddress != null) {
                // read viewModel.serverAddress.value
                viewModelServerAddressValue = viewModelServerAddress.getValue();
            }
        }
        if ((dirtyFlags & 52L) != 0) {
            LiveData<java.lang.String> viewModelErrorMessage = null;
            if (viewModel != null) {
                // read viewModel.errorMessage
                viewModelErrorMessage = viewModel.getErrorMessage();
            }
            updateLiveDataRegistration(2, viewModelErrorMessage);

            if (viewModelErrorMessage != null) {
                // read viewModel.errorMessage.value
                viewModelErrorMessageValue = viewModelErrorMessage.getValue();
            }

            // read viewModel.errorMessage.value != null
            boolean viewModelErrorMessageNotNull = (viewModelErrorMessageValue) != (null);
            // read viewModel.errorMessage.value == null
            boolean viewModelErrorMessageNull = (viewModelErrorMessageValue) == (null);
            if((dirtyFlags & 52L) != 0) {
                if(viewModelErrorMessageNotNull) {
                        dirtyFlags |= 128L;
                }
                else {
                        dirtyFlags |= 64L;
                }
            }
            if((dirtyFlags & 52L) != 0) {
                if(viewModelErrorMessageNull) {
                        dirtyFlags |= 512L;
                        dirtyFlags |= 8192L;
                }
                else {
                        dirtyFlags |= 256L;
                        dirtyFlags |= 4096L;
                }
            }

            // read viewModel.errorMessage.value != null ? View.GONE : View.VISIBLE
            viewModelErrorMessageNotNullViewGONEViewVISIBLE = ((viewModelErrorMessageNotNull) ? (8) : (0));
            // read viewModel.errorMessage.value == null ? View.GONE : View.VISIBLE
            viewModelErrorMessageNullViewGONEViewVISIBLE = ((viewModelErrorMessageNull) ? (8) : (0));
            // The button label follows the same null test: a null message reads
            // ErrorStrings.ERROR_NONE and any non-null message reads ErrorStrings.ERROR_RETRY,
            // both looked up through the button's resources.
            viewModelErrorMessageButtonResourcesGetStringButtonError_NONEButtonResourcesGetStringButtonError_RETRY = ((viewModelErrorMessageNull) ? (this.button.getResources().getString(ErrorStrings.ERROR_NONE)) : (this.button.getResources().getString(ErrorStrings.ERROR_RETRY)));
        }
        if ((dirtyFlags & 56L) != 0) {
            LiveData<java.lang.Boolean> viewModelLoading = null;
            if (viewModel != null) {
                // read viewModel.loading
                viewModelLoading = viewModel.getLoading();
            }
            updateLiveDataRegistration(3, viewModelLoading);

            // read viewModel.loading.value
            boolean android_databinding_viewDataBindingSafeUnboxViewModelLoading = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
            if((dirtyFlags & 56L) != 0) {
                if(android_databinding_viewDataBindingSafeUnboxViewModelLoading) {
                        dirtyFlags |= 2048L;
                        dirtyFlags |= 32768L;
                }
                else {
                        dirtyFlags |= 1024L;
                        dirtyFlags |= 16384L;
                }
            }

            // read viewModel.loading.value ? View.GONE : View.VISIBLE
            viewModelLoadingViewGONEViewVISIBLE = ((android_databinding_viewDataBindingSafeUnboxViewModelLoading) ? (8) : (0));
            // read viewModel.loading.value ? View.VISIBLE : View.GONE
            viewModelLoadingViewVISIBLEViewGONE = ((android_databinding_viewDataBindingSafeUnboxViewModelLoading) ? (0) : (8));
        }
    }
    if ((dirtyFlags & 56L) != 0) {
      // Example: loading true gives progressBar 0 (View.VISIBLE) and contentLayout 8 (View.GONE);
      // false or null swaps them.
      this.progressBar.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
      this.contentLayout.setVisibility(viewModelLoadingViewGONEViewVISIBLE);
    }
    // A null error message hides buttonLayout and shows inputLayout, and a non-null one reverses
    // both. errorText shows the message itself and is set to null when there is none.
    if ((dirtyFlags & 52L) != 0) {
      this.buttonLayout.setVisibility(viewModelErrorMessageNullViewGONEViewVISIBLE);
      TextViewBindingAdapter.setText(this.errorText, viewModelErrorMessageValue);
      this.inputLayout.setVisibility(viewModelErrorMessageNotNullViewGONEViewVISIBLE);
      TextViewBindingAdapter.setText(this.button, viewModelErrorMessageButtonResourcesGetStringButtonError_NONEButtonResourcesGetStringButtonError_RETRY);
    }
    // Only a new view model or a full invalidation (mask 48) pushes the view model into both
    // included bindings; changes on the LiveData values alone do not.
    if ((dirtyFlags & 48L) != 0) {
          this.onWebFragment.setViewModel(viewModel);
          this.scanQrCodeFragment.setViewModel(viewModel);
    }
    if ((dirtyFlags & 49L) != 0) {
          // versionText shows the title value; like macAddressText below, it is rewritten only
          // when its own bit, 16 or 32 is set.
          TextViewBindingAdapter.setText(this.versionText, viewModelTitleValue);
    }
    if ((dirtyFlags & 50L) != 0) {
          TextViewBindingAdapter.setText(this.macAddressText, viewModelServerAddressValue);
    }
    if ((dirtyFlags & 32L) != 0) {
                // The listener instance never changes, so a later view model swap needs no new
                // attachment.
                this.button.setOnClickListener(this.onClickListener);
    }
    // Runs after the view model has been pushed down, so the included bindings bind against the
    // current view model in the same pass.
    executeBindingsOn(this.onWebFragment);
    executeBindingsOn(this.scanQrCodeFragment);
  }

  @Override
  public final void onItemClick(int index, View v) {
    // localize variables for thread safety
    WebAddViewModel viewModel = this.viewModel;
    boolean viewModelNotNull = (viewModel != null) ? true : false;
    // viewModel != null
    if(viewModelNotNull) {
        // Without a view model the click does nothing; the index passed in is never read.
        viewModel.onRetryClick();
    }
  }
}

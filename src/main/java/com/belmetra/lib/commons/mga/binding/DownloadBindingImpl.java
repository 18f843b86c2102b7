/*
 * Drives the download screen from one LiveData of DownloadInfo supplied by the DownloadViewModel,
 * using the download state to choose which of three views is visible. setViewModel, invalidateAll
 * and a change on that LiveData each set a bit in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears the flags under the lock, walks the state through a chain
 * of comparisons and writes the visibilities. The number progress bar shows only in DOWNLOADING
 * and the status text only in ERROR, while the plain ProgressBar covers the other states tested. A
 * missing view model, LiveData value or state hides all three views.
 */
package com.belmetra.lib.commons.mga.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.belmetra.lib.commons.filedownloader.DownloadInfo;
import com.belmetra.lib.commons.filedownloader.DownloadInfo.DownloadState;
import com.belmetra.lib.commons.mga.StateCodes;
import com.belmetra.lib.commons.mga.market.impl.mga.entry.MarketApp;
import com.belmetra.lib.commons.mga.ui.DownloadViewModel;

public class DownloadBindingImpl extends DownloadBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(com.belmetra.lib.commons.mga.ResourceIds.ID_TITLE, 4);
    sViewsWithIds.put(com.belmetra.lib.commons.mga.ResourceIds.ID_LOGO, 5);
  }

  @NonNull
  private final FrameLayout container;

  @NonNull
  private final TextView statusText2;

  @NonNull
  private final ProgressBar progressBar2;

  /**
   * Bit 1 marks a change on the observed LiveData, bit 2 a new view model and bit 4 a full
   * invalidation. Starting at -1 sets every bit, so hasPendingBindings stays true until the
   * constructor's invalidateAll narrows the flags to 4.
   */
  private long mDirtyFlags = -1L;

  public DownloadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a six-slot array from the layout, using sViewsWithIds for slots 4 and 5.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private DownloadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot is reserved for the single LiveData registered in executeBindings;
    // slots 5, 4 and 1 become the public button, statusText and progressBar fields.
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (com.daimajia.numberprogressbar.NumberProgressBar) bindings[1]
        );
    this.container = (android.widget.FrameLayout) bindings[0];
    // Each mapped view's tag is cleared once the view is captured, so the tag no longer carries
    // binding data.
    this.container.setTag(null);
    this.statusText2 = (android.widget.TextView) bindings[2];
    this.statusText2.setTag(null);
    this.progressBar2 = (android.widget.ProgressBar) bindings[3];
    this.progressBar2.setTag(null);
    this.progressBar.setTag(null);
    setRootTag(root);
    // Schedules the first full bind, so the views are set even before any view model arrives, and
    // with none all three are hidden.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads under the same lock that executeBindings holds while it takes and clears the flags.
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, because bit 4 alone already falls inside mask 7 and forces every
      // view to be recomputed.
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (StateCodes.STATE_DONE == variableId) {
      setViewModel((DownloadViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable DownloadViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 2L;
    }
    // Announces the change to callbacks registered on this binding, then requests the rebind that
    // picks up bit 2.
    notifyPropertyChanged(StateCodes.STATE_DONE);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the downloadInfo LiveData registered in executeBindings; no other slot
    // exists, so any other slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelDownloadInfo((androidx.lifecycle.LiveData<DownloadInfo<MarketApp>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelDownloadInfo(androidx.lifecycle.LiveData<DownloadInfo<MarketApp>> ViewModelDownloadInfo, int fieldId) {
    // Only a fieldId equal to StateCodes.STATE_INITIAL marks bit 1; returning true makes the
    // library request a rebind.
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
    // Copying and zeroing the flags under the lock means a change that arrives during the bind
    // sets fresh bits for another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DownloadState viewModelState = null;
    boolean viewModelStateInit = false;
    boolean viewModelStateReady = false;
    boolean viewModelStateInitOrReady = false;
    boolean viewModelStateParsingUrl = false;
    boolean viewModelStateInitReadyOrParsingUrl = false;
    boolean viewModelStateDone = false;
    boolean viewModelStateInitReadyParsingUrlOrDone = false;
    int viewModelStateDownloadingViewVISIBLEViewGONE = 0;
    int android_databinding_viewDataBindingSafeUnboxViewModelStateErrorViewVISIBLEViewGONE = 0;
    int viewModelStateInitReadyParsingUrlOrDoneViewVISIBLEViewGONE = 0;
    DownloadViewModel viewModel = this.viewModel;

    // Mask 7 is the union of the three trigger bits, so any trigger recomputes the state.
    if ((dirtyFlags & 7L) != 0) {
        LiveData<DownloadInfo<MarketApp>> viewModelDownloadInfo = null;
        DownloadInfo<MarketApp> viewModelDownloadInfoValue = null;
        boolean viewModelStateDownloading = false;
        boolean viewModelStateError = false;

        if (viewModel != null) {
          // read viewModel.downloadInfo
          viewModelDownloadInfo = viewModel.getDownloadInfo();
        }
        // Registering on every pass moves the observer to whatever LiveData the current view model
        // returns; passing null drops the previous registration.
        updateLiveDataRegistration(0, viewModelDownloadInfo);

        if (viewModelDownloadInfo != null) {
          // read viewModel.downloadInfo.value
          viewModelDownloadInfoValue = viewModelDownloadInfo.getValue();
        }

        if (viewModelDownloadInfoValue != null) {
          // read viewModel.downloadInfo.value.state
          viewModelState = viewModelDownloadInfoValue.state;
        }

        // read viewModel.state == DownloadState.INIT
        viewModelStateInit = (viewModelState) == (DownloadState.INIT);
        // read viewModel.state == DownloadState.DOWNLOADING
        viewModelStateDownloading = (viewModelState) == (DownloadState.DOWNLOADING);
        // read viewModel.state == DownloadState.ERROR
        viewModelStateError = (viewModelState) == (DownloadState.ERROR);
      // The local copy of dirtyFlags also carries helper bits that gate the later comparisons: any
      // state other than INIT sets 128, which lets the READY test run.
      if((dirtyFlags & 7L) != 0) {
        if(viewModelStateInit) {
                dirtyFlags |= 256L;
        }
        else {
                dirtyFlags |= 128L;
        }
      }
      if((dirtyFlags & 7L) != 0) {
        if(viewModelStateDownloading) {
                dirtyFlags |= 4096L;
        }
        else {
                dirtyFlags |= 2048L;
        }
      }
      if((dirtyFlags & 7L) != 0) {
        if(viewModelStateError) {
                dirtyFlags |= 16L;
        }
        else {
                dirtyFlags |= 8L;
        }
      }
        // read viewModel.state == DownloadState.DOWNLOADING ? View.VISIBLE : View.GONE
        viewModelStateDownloadingViewVISIBLEViewGONE = ((viewModelStateDownloading) ? (0) : (8));
        // read viewModel.state == DownloadState.ERROR ? View.VISIBLE : View.GONE
        android_databinding_viewDataBindingSafeUnboxViewModelStateErrorViewVISIBLEViewGONE = ((viewModelStateError) ? (0) : (8));
    }
    if ((dirtyFlags & 128L) != 0) {
        // read viewModel.state == DownloadState.READY
        viewModelStateReady = (viewModelState) == (DownloadState.READY);
    }
    if ((dirtyFlags & 7L) != 0) {
        viewModelStateInitOrReady = viewModelStateInit ? true : viewModelStateReady;
      if((dirtyFlags & 7L) != 0) {
        if(viewModelStateInitOrReady) {
                dirtyFlags |= 16384L;
        }
        else {
                dirtyFlags |= 8192L;
        }
      }
    }
    // 8192 is set when neither INIT nor READY matched, which admits the PARSING_URL test, and 32
    // does the same for DONE. Example: PARSING_URL sets 128 and 8192, matches on the third test,
    // sets 64 rather than 32, skips the DONE test and shows only the plain progress bar.
    if ((dirtyFlags & 8192L) != 0) {
        // read viewModel.state == DownloadState.PARSING_URL
        viewModelStateParsingUrl = (viewModelState) == (DownloadState.PARSING_URL);
    }
    if ((dirtyFlags & 7L) != 0) {
        viewModelStateInitReadyOrParsingUrl = viewModelStateInitOrReady ? true : viewModelStateParsingUrl;
      if((dirtyFlags & 7L) != 0) {
        if(viewModelStateInitReadyOrParsingUrl) {
                dirtyFlags |= 64L;
        }
        else {
                dirtyFlags |= 32L;
        }
      }
    }
    if ((dirtyFlags & 32L) != 0) {
        // read viewModel.state == DownloadState.DONE
        viewModelStateDone = (viewModelState) == (DownloadState.DONE);
    }
    if ((dirtyFlags & 7L) != 0) {
        viewModelStateInitReadyParsingUrlOrDone = viewModelStateInitReadyOrParsingUrl ? true : viewModelStateDone;
      if((dirtyFlags & 7L) != 0) {
        if(viewModelStateInitReadyParsingUrlOrDone) {
                dirtyFlags |= 1024L;
        }
        else {
                dirtyFlags |= 512L;
        }
      }
        // the indeterminate progress bar shows in INIT, READY, PARSING_URL and DONE
        viewModelStateInitReadyParsingUrlOrDoneViewVISIBLEViewGONE = ((viewModelStateInitReadyParsingUrlOrDone) ? (0) : (8));
    }
    // All three visibilities are written together whenever a trigger bit is set; with a null state
    // each value is 8 (View.GONE), so every view is hidden.
    if ((dirtyFlags & 7L) != 0) {
      this.statusText2.setVisibility(android_databinding_viewDataBindingSafeUnboxViewModelStateErrorViewVISIBLEViewGONE);
      this.progressBar2.setVisibility(viewModelStateInitReadyParsingUrlOrDoneViewVISIBLEViewGONE);
      this.progressBar.setVisibility(viewModelStateDownloadingViewVISIBLEViewGONE);
    }
  }
}

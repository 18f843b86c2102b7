/*
 * Binds a GlobalSearchViewModel's LiveData to the search screen. setViewModel or invalidateAll set
 * bits in mDirtyFlags and request a rebind. executeBindings later copies and clears those bits,
 * reads the needed LiveData, re-registers observers under local field ids 0 to 3, and applies
 * visibility and text to the views. When an observed LiveData changes, onFieldChange maps its
 * local field id back to one bit, so only the views that depend on it are updated. keywordWatcher
 * carries edits in searchEditText back into the model's keyword LiveData, which makes the text
 * two-way.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belmetra.longanone.module.main.viewmodel.GlobalSearchViewModel;
import com.belmetra.longanone.xtream_pure.R;

public class SearchFragmentBindingImpl extends SearchFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * The speech search background and the view with id btn go to slots 6 and 7 of the bindings
   * array; the constructor reads every view from that array.
   */
  static
  {
    sViewsWithIds.put(R.id.speech_search_background, 6);
    sViewsWithIds.put(R.id.btn, 7);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Progress bar whose visibility follows the value of viewModel.getLoading().
   */
  @NonNull
  private final ContentLoadingProgressBar mboundView1;
  // Writes the edited text back into viewModel.keyword
  private InverseBindingListener keywordWatcher = new InverseBindingListener() {
    // Called on text changes once setTextWatcher has installed this listener. It does nothing when
    // no model is set or its keyword LiveData is null, and otherwise calls setValue, which
    // LiveData requires on the main thread.
    @Override
    public void onChange() {
      java.lang.String androidxDatabindingViewDataBindingUpdatePropertyValueViewDk = TextViewBindingAdapter.getTextString(searchEditText);
      GlobalSearchViewModel viewModel = SearchFragmentBindingImpl.this.viewModel;

      boolean viewModelGetKeywordJavaLangObjectNull = (viewModel) != (null);
      if (viewModelGetKeywordJavaLangObjectNull) {
        MutableLiveData<java.lang.String> androidxDatabindingViewDataBindingUpdatePropertyValueViewg = viewModel.getKeyword();

        boolean androidxDatabindingViewDataBindingUpdatePropertyValueViewgJavaLangObjectNull = (androidxDatabindingViewDataBindingUpdatePropertyValueViewg) != (null);
        if (androidxDatabindingViewDataBindingUpdatePropertyValueViewgJavaLangObjectNull) {
          // Writing the keyword marks local field 2 dirty, and the next bind passes the same
          // string to TextViewBindingAdapter.setText. That call leaves the view untouched when the
          // text is unchanged, so the edit does not loop back.
          androidxDatabindingViewDataBindingUpdatePropertyValueViewg.setValue(androidxDatabindingViewDataBindingUpdatePropertyValueViewDk);
        }
      }
    }
  };
  /**
   * Dirty bits: 0x1 runningState, 0x2 emptyState, 0x4 keyword and 0x8 loading, one for each
   * LiveData in local fields 0 to 3; 0x10 marks a new view model and 0x20 a full invalidate. The
   * value starts at -1 so a bind is reported pending before the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public SearchFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
        DataBinderLayoutIdLoader.getBindingId(SearchFragmentBindingImpl.class, 215402427), sIncludes, sViewsWithIds));
  }
  private SearchFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(SearchFragmentBindingImpl.class, -1666913102)
        , (AppCompatButton) bindings[DataBinderLayoutIdLoader.getBindingId2(SearchFragmentBindingImpl.class, -1904123639)]
        , (FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(SearchFragmentBindingImpl.class, -1741265243)]
        , (AppCompatEditText) bindings[DataBinderLayoutIdLoader.getBindingId2(SearchFragmentBindingImpl.class, -1674626631)]
        , (FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(SearchFragmentBindingImpl.class, -1796592437)]
        , (FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(SearchFragmentBindingImpl.class, -1835880408)]
        , (FragmentContainerView) bindings[DataBinderLayoutIdLoader.getBindingId2(SearchFragmentBindingImpl.class, -1702312048)]
        );
    this.mboundView0 = (LinearLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(SearchFragmentBindingImpl.class, -1696101394)];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ContentLoadingProgressBar) bindings[DataBinderLayoutIdLoader.getBindingId2(SearchFragmentBindingImpl.class, -1666913102)];
    this.mboundView1.setTag(null);
    // Clearing these tags and then calling setRootTag leaves the root tagged with this binding,
    // and invalidateAll schedules the first bind, which also installs the text watcher.
    this.speechSearchBackground.setTag(null);
    this.searchEditText.setTag(null);
    this.historyContainer.setTag(null);
    this.fragmentContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Every mask tested in executeBindings includes 0x20, so this single bit recomputes all
      // views, and it is the only bit that installs keywordWatcher.
      mDirtyFlags = 32;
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
    boolean variableSet = true;
    // Variable id 4 is the view model; any other id returns false, so the caller knows it was not
    // applied.
    if (4 == variableId) {
      setViewModel((GlobalSearchViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable GlobalSearchViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // 0x10 is part of every read mask in executeBindings, so swapping the model re-reads and
      // re-registers all four LiveData. Because 0x20 is not set, the text watcher is not
      // reinstalled.
      mDirtyFlags |= 0x10L;
    }
    // notifyPropertyChanged informs listeners of property id 4, and requestRebind schedules
    // executeBindings instead of running it now.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // Maps each registered LiveData slot to its bit: 0 runningState, 1 emptyState, 2 keyword and 3
    // loading. Returning true makes the base class request a rebind, and an unknown slot returns
    // false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelLoading((LiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeViewModelResults((LiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeViewModelQuery((MutableLiveData<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeViewModelHasMore((LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelLoading(LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
    // LiveData changes are reported with fieldId 0; any other id leaves the flags alone and
    // returns false, so no rebind follows.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelResults(LiveData<java.lang.Boolean> ViewModelResults, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelQuery(MutableLiveData<java.lang.String> ViewModelQuery, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelHasMore(LiveData<java.lang.Boolean> ViewModelHasMore, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the flags under the lock, so changes that arrive during this bind set
    // fresh bits and cause another bind instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final GlobalSearchViewModel viewModel = this.viewModel;
    int visibility = 0;
    int viewModelResultsBooleanGetValueViewVISIBLEViewGONE = 0;
    java.lang.String viewModelQueryGetValue = null;
    int viewModelHasMoreBooleanGetValueViewVISIBLEViewGONE = 0;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasMoreGetValue = false;
    int viewModelResultsBooleanGetValueViewGONEViewVISIBLE = 0;
    java.lang.Boolean viewModelResultsBooleanGetValue = null;
    LiveData<java.lang.Boolean> viewModelRunningState = null;
    java.lang.Boolean viewModelRunningStateGetValue = null;
    MutableLiveData<java.lang.String> viewModelQuery = null;
    LiveData<java.lang.Boolean> viewModelLoading = null;
    java.lang.Boolean viewModelLoadingBooleanGetValue = null;
    LiveData<java.lang.Boolean> viewModelResults = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = false;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelResultsGetValue = false;
    if ((dirtyFlags & 0x3fL) != 0) {

      // 0x31 covers a runningState change, a new model and a full invalidate. For example, a
      // runningState change sets only 0x1, so only this block and the historyContainer update
      // below run.
      if ((dirtyFlags & 0x31L) != 0) {

        if(viewModel != null) {
          // read viewModel.runningState
          viewModelRunningState = viewModel.getRunningState();
        }
        // Registering under slot 0 replaces any earlier observer for that slot, and passing null
        // when there is no model removes it.
        updateLiveDataRegistration(0, viewModelRunningState);

        if (viewModelRunningState != null) {
          viewModelRunningStateGetValue = viewModelRunningState.getValue();
        }

        // safeUnbox turns a null Boolean into false, so a missing model, LiveData or value hides
        // the history container.
        androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelRunningStateGetValue);
        if((dirtyFlags & 0x31L) != 0) {
          if(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue) {
                  dirtyFlags |= 0x200L;
          }
          else {
                  dirtyFlags |= 0x100L;
          }
        }

        // read safeUnbox(viewModel.runningState.value) ? View.VISIBLE : View.GONE
        visibility = (androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
      }
      // The emptyState value drives two views in opposite ways: true shows speechSearchBackground
      // and hides fragmentContainer, while false or null does the reverse.
      if ((dirtyFlags & 0x32L) != 0) {

        if(viewModel != null) {
          // read viewModel.results
          viewModelResults = viewModel.getEmptyState();
        }
        updateLiveDataRegistration(1, viewModelResults);

        if (viewModelResults != null) {
          viewModelResultsBooleanGetValue = viewModelResults.getValue();
        }

        androidxDatabindingViewDataBindingSafeUnboxViewModelResultsGetValue = ViewDataBinding.safeUnbox(viewModelResultsBooleanGetValue);
        if((dirtyFlags & 0x32L) != 0) {
          if(androidxDatabindingViewDataBindingSafeUnboxViewModelResultsGetValue) {
                  dirtyFlags |= 0x80L;
                  dirtyFlags |= 0x800L;
          }
          else {
                  dirtyFlags |= 0x40L;
                  dirtyFlags |= 0x400L;
          }
        }

        // read safeUnbox(viewModel.results.value) ? View.VISIBLE : View.GONE
        viewModelResultsBooleanGetValueViewVISIBLEViewGONE = (androidxDatabindingViewDataBindingSafeUnboxViewModelResultsGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        // read safeUnbox(viewModel.results.value) ? View.GONE : View.VISIBLE
        viewModelResultsBooleanGetValueViewGONEViewVISIBLE = (androidxDatabindingViewDataBindingSafeUnboxViewModelResultsGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
      }
      if ((dirtyFlags & 0x34L) != 0) {

        if(viewModel != null) {
          // read viewModel.keyword
          viewModelQuery = viewModel.getKeyword();
        }
        // The keyword LiveData stays observed in slot 2, so writes from keywordWatcher or from the
        // model trigger a text update; a null value is passed to setText as it is.
        updateLiveDataRegistration(2, viewModelQuery);

        if (viewModelQuery != null) {
          // read viewModel.keyword.value
          viewModelQueryGetValue = viewModelQuery.getValue();
        }
      }
      if ((dirtyFlags & 0x38L) != 0) {

        if(viewModel != null) {
          // read viewModel.loading
          viewModelLoading = viewModel.getLoading();
        }
        updateLiveDataRegistration(3, viewModelLoading);

        if (viewModelLoading != null) {
          viewModelLoadingBooleanGetValue = viewModelLoading.getValue();
        }

        // The loading value controls the ContentLoadingProgressBar, which is shown only when the
        // value is true.
        androidxDatabindingViewDataBindingSafeUnboxViewModelHasMoreGetValue = ViewDataBinding.safeUnbox(viewModelLoadingBooleanGetValue);
        if((dirtyFlags & 0x38L) != 0) {
          if(androidxDatabindingViewDataBindingSafeUnboxViewModelHasMoreGetValue) {
                  dirtyFlags |= 0x2000L;
          }
          else {
                  dirtyFlags |= 0x1000L;
          }
        }

        // read safeUnbox(viewModel.loading.value) ? View.VISIBLE : View.GONE
        viewModelHasMoreBooleanGetValueViewVISIBLEViewGONE = (androidxDatabindingViewDataBindingSafeUnboxViewModelHasMoreGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
      }
    }
    // Views are written only after all values are computed, each guarded by the same mask used to
    // compute its value, so unrelated views keep their state.
    if ((dirtyFlags & 0x38L) != 0) {

      this.mboundView1.setVisibility(viewModelHasMoreBooleanGetValueViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x32L) != 0) {

      this.speechSearchBackground.setVisibility(viewModelResultsBooleanGetValueViewVISIBLEViewGONE);
      this.fragmentContainer.setVisibility(viewModelResultsBooleanGetValueViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0x34L) != 0) {

      TextViewBindingAdapter.setText(this.searchEditText, viewModelQueryGetValue);
    }
    if ((dirtyFlags & 0x20L) != 0) {

      // Runs only on a full invalidate. The three null arguments register no before, on or after
      // text callbacks, only the inverse listener.
      TextViewBindingAdapter.setTextWatcher(this.searchEditText, null, null, null, keywordWatcher);
    }
    if ((dirtyFlags & 0x31L) != 0) {

      this.historyContainer.setVisibility(visibility);
    }
  }
}

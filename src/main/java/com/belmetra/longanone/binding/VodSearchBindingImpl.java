/*
 * Binds the VOD search layout to a VodSearchViewModel. It observes four LiveData values from the
 * model, turns three booleans into view visibilities and the keyword into the search field's text,
 * and writes edits back into the keyword. Changes come in through onFieldChange or setViewModel.
 * Each one sets dirty bits under the instance lock and asks for a rebind. executeBindings then
 * takes and clears the bits in one locked step and touches only the views whose inputs changed.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.module.vod.viewmodel.VodSearchViewModel;
import com.belmetra.longanone.xtream_pure.R;

import eightbitlab.com.blurview.BlurView;

/**
 * Search screen binding. The four observed LiveData values each get their own local field slot and
 * dirty bit. Bits 6 to 11 only record which branch each boolean state took.
 */
public class VodSearchBindingImpl extends VodSearchBinding  {

    /**
     * There are no included sub-layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Views that carry only an id, not a binding tag, are found by that id and stored at the given
     * slot of the array that mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.speech_search_background, 5);
        VIEWS_WITH_IDS.put(R.id.data_list, 6);
    }

    /**
     * Looked up in the constructor from the bindings array and shown or hidden from the loading
     * state.
     */
    @NonNull
    private final ContentLoadingProgressBar progressBar;
    /**
     * Looked up in the constructor and shown or hidden from the empty state.
     */
    @NonNull
    private final FrameLayout overlay;

    /**
     * Created once in the constructor and never replaced. It is handed to the edit text's watcher
     * only on full rebinds.
     */
    private InverseBindingListener textListener;
    /**
     * Starts with every bit set, so the first pass evaluates every expression and attaches the
     * text watcher.
     */
    private long dirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills an array with the bound views, found by their tags
     * and by VIEWS_WITH_IDS. The private constructor then picks its views from that array.
     */
    public VodSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(VodSearchBindingImpl.class, 1133556222), INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * The base class calls this when an observed LiveData changes. A true return makes it request
     * a rebind, and false leaves the views as they are.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot is the index given to updateLiveDataRegistration: 0 recognizing state, 1 empty
        // state, 2 keyword, 3 loading state. A change in slot N sets dirty bit N.
        switch(localFieldId) {
            case 0:
                return onChangeShowFirst((LiveData)object, fieldId);
            case 1:
                return onChangeShowSecond((LiveData)object, fieldId);
            case 2:
                return onChangeSearchText((MutableLiveData)object, fieldId);
            case 3:
                return onChangeShowFourth((LiveData)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * The bit is set under the same lock that executeBindings uses to take and clear the flags. A
     * change that arrives during a bind therefore stays set for the next pass instead of being
     * lost.
     */
    private boolean onChangeShowFourth(LiveData<Boolean> data, int bitValue) {
        // A field id of 0 means the LiveData value itself changed. Any other id is ignored and
        // returns false, so no rebind is requested.
        if (bitValue != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 8L;
            }

            return true;
        }
    }

    private boolean onChangeShowSecond(LiveData<Boolean> data, int bitValue) {
        if (bitValue != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        }
    }

    private boolean onChangeShowFirst(LiveData<Boolean> data, int bitValue) {
        if (bitValue != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        }
    }

    /**
     * Each edit that textListener writes back into the keyword comes back here as a change and
     * sets bit 2, so every keystroke causes one more keyword pass.
     */
    private boolean onChangeSearchText(MutableLiveData<String> data, int bitValue) {
        if (bitValue != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        }
    }

    /**
     * Used when the variable is set by id. The object is cast without a type check, so passing
     * anything other than a VodSearchViewModel for id 4 throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Variable id 4 is the view model. Any other id is reported as unhandled.
        if (4 == variableId) {
            this.setViewModel((com.belmetra.longanone.module.vod.viewmodel.VodSearchViewModel)variable);
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * The field is written before the lock is taken. notifyPropertyChanged informs listeners of
     * variable 4, and requestRebind schedules executeBindings instead of running it at once.
     */
    @Override
    public void setViewModel(@Nullable VodSearchViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 4 is part of every expression mask below, so a new view model re-evaluates all
            // four states.
            this.dirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Example: only the empty state changed, so dirty is 2. 2 & 0x3f is nonzero, and 2 & 0x31
        // is 0, so the recognizing branch is skipped. 2 & 0x32 is 2, so the overlay is recomputed.
        // 2 & 0x34 and 2 & 0x38 are 0, so only the overlay setter below runs.
        long dirty;
        synchronized(this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // The model is read once, so all four expressions in this pass use the same model even if
        // setViewModel runs in the meantime.
        VodSearchViewModel viewModel = super.viewModel;
        int recognizerVisibility;
        int emptyVisibility;
        String keyword;
        int loadingVisibility;
        // Dirty bits 0-3 follow the observed LiveData, bit 4 the view model, bit 5 a full rebind.
        if ((dirty & 0x3fL) != 0L) {
            // Mask 0x31 covers bits 0, 4 and 5: the recognizing state, the view model and a full
            // rebind.
            long recognizerDirty = dirty & 0x31L;
            if (recognizerDirty != 0L) {
                LiveData<Boolean> recognizingState;
                if (viewModel != null) {
                    recognizingState = viewModel.getRecognizingState();
                } else {
                    recognizingState = null;
                }

                // Registration is redone on each pass, so the binding always observes the LiveData
                // of the current view model, not one from an older model.
                this.updateLiveDataRegistration(0, recognizingState);
                // safeUnbox turns a null value into false. A missing view model or an unset state
                // therefore hides the view (8 is GONE, 0 is VISIBLE).
                boolean state = ViewDataBinding.safeUnbox(recognizingState != null ? recognizingState.getValue() : null);
                if (recognizerDirty != 0L) {
                    dirty |= state ? 128L : 64L;
                }

                if (!state) {
                    recognizerVisibility = 8;
                } else {
                    recognizerVisibility = 0;
                }
            } else {
                // This 0 never reaches the view, because the left container's setter below uses
                // the same 0x31 test.
                recognizerVisibility = 0;
            }

            // Mask 0x32 covers bits 1, 4 and 5. True shows the overlay and false hides it.
            long emptyDirty = dirty & 0x32L;
            if (emptyDirty != 0L) {
                LiveData<Boolean> emptyState;
                if (viewModel != null) {
                    emptyState = viewModel.getEmptyState();
                } else {
                    emptyState = null;
                }

                this.updateLiveDataRegistration(1, emptyState);
                boolean state = ViewDataBinding.safeUnbox(emptyState != null ? emptyState.getValue() : null);
                if (emptyDirty != 0L) {
                    dirty |= state ? 512L : 256L;
                }

                if (!state) {
                    emptyVisibility = 8;
                } else {
                    emptyVisibility = 0;
                }
            } else {
                // This 0 never reaches the overlay, because its setter uses the same 0x32 test.
                emptyVisibility = 0;
            }

            // Mask 0x34 covers bits 2, 4 and 5. A null view model or null LiveData yields null
            // text.
            if ((dirty & 0x34L) != 0L) {
                LiveData<String> keywordData;
                if (viewModel != null) {
                    keywordData = viewModel.getKeywordLiveData();
                } else {
                    keywordData = null;
                }

                this.updateLiveDataRegistration(2, keywordData);
                if (keywordData != null) {
                    keyword = keywordData.getValue();
                } else {
                    keyword = null;
                }
            } else {
                keyword = null;
            }

            // Mask 0x38 covers bits 3, 4 and 5 and drives the progress bar.
            long loadingDirty = dirty & 0x38L;
            if (loadingDirty != 0L) {
                LiveData<Boolean> loadingState;
                if (viewModel != null) {
                    loadingState = viewModel.getLoadingState();
                } else {
                    loadingState = null;
                }

                this.updateLiveDataRegistration(3, loadingState);
                boolean state = ViewDataBinding.safeUnbox(loadingState != null ? loadingState.getValue() : null);
                if (loadingDirty != 0L) {
                    dirty |= state ? 2048L : 1024L;
                }

                if (!state) {
                    loadingVisibility = 8;
                } else {
                    loadingVisibility = 0;
                }
            } else {
                // This 0 never reaches the progress bar, because its setter uses the same 0x38
                // test.
                loadingVisibility = 0;
            }
        } else {
            // These defaults are never applied, because every setter below is guarded by a mask
            // that needs one of bits 0 to 5.
            keyword = null;
            recognizerVisibility = 0;
            emptyVisibility = 0;
            loadingVisibility = 0;
        }

        if ((dirty & 0x34L) != 0L) {
            // The adapter's setText leaves the field alone when the text is unchanged. This stops
            // the loop with textListener from resetting the edit text on every keystroke.
            TextViewBindingAdapter.setText(this.searchEditText, keyword);
        }

        if ((dirty & 0x20L) != 0L) {
            // Attached only on a full rebind (bit 5), so the watcher is installed once and not on
            // every keyword change.
            TextViewBindingAdapter.setTextWatcher(this.searchEditText, null, null, null, this.textListener);
        }

        if ((dirty & 0x38L) != 0L) {
            this.progressBar.setVisibility(loadingVisibility);
        }

        if ((dirty & 0x32L) != 0L) {
            this.overlay.setVisibility(emptyVisibility);
        }

        if ((dirty & 0x31L) != 0L) {
            // The left container follows the recognizing state.
            this.leftContainer.setVisibility(recognizerVisibility);
        }

    }

    /**
     * Returns true while any dirty bit is set, including the all-bits value from the field
     * initializer, until executeBindings clears them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 5 is set. Every mask includes it, so a full rebind still re-evaluates all
            // expressions.
            this.dirtyFlags = 32L;
        }
        this.requestRebind();
    }

    /**
     * The positions in the bindings array come from DataBinderLayoutIdLoader and must match the
     * array that mapBindings filled. The base constructor receives the blur view, recycler view,
     * edit text and two frame layouts taken from it.
     */
    private VodSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(VodSearchBindingImpl.class, -748759308), (BlurView)bindings[DataBinderLayoutIdLoader.getBindingId2(VodSearchBindingImpl.class, -777947600)], (UIRecyclerView)bindings[DataBinderLayoutIdLoader.getBindingId2(VodSearchBindingImpl.class, -917726614)], (AppCompatEditText)bindings[DataBinderLayoutIdLoader.getBindingId2(VodSearchBindingImpl.class, -756472837)], (FrameLayout)bindings[DataBinderLayoutIdLoader.getBindingId2(VodSearchBindingImpl.class, -878438643)], (FrameLayout)bindings[DataBinderLayoutIdLoader.getBindingId2(VodSearchBindingImpl.class, -823111449)]);
        // Two-way binding: pushes the edited text back into the view model's keyword.
        this.textListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Reads the field's current text as a String each time the watcher reports a
                // change.
                String text = TextViewBindingAdapter.getTextString(VodSearchBindingImpl.this.searchEditText);
                VodSearchViewModel model = VodSearchBindingImpl.this.viewModel;
                // Edits made while there is no view model or no keyword LiveData are dropped.
                if (model != null) {
                    MutableLiveData<String> keywordData = model.getKeywordLiveData();
                    if (keywordData != null) {
                        // LiveData.setValue must run on the main thread, and the text watcher
                        // fires there because edits happen on the UI thread.
                        keywordData.setValue(text);
                    }
                }

            }
        };
        // Each bound view's binding tag is cleared once the view has been captured from the array.
        this.blurView.setTag((Object)null);
        this.searchEditText.setTag((Object)null);
        this.progressBar = (ContentLoadingProgressBar)bindings[DataBinderLayoutIdLoader.getBindingId2(VodSearchBindingImpl.class, -784158254)];
        this.progressBar.setTag((Object)null);
        this.overlay = (FrameLayout)bindings[DataBinderLayoutIdLoader.getBindingId2(VodSearchBindingImpl.class, -748759308)];
        this.overlay.setTag((Object)null);
        this.leftContainer.setTag((Object)null);
        // Links the root view to this binding, so DataBindingUtil.getBinding on the root returns
        // it.
        this.setRootTag(root);
        // Runs last, so textListener and all views exist before the first bind is scheduled.
        this.invalidateAll();
    }
}

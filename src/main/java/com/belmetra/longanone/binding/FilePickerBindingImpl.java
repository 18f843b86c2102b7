/*
 * Drives three views of the file picker from two Boolean LiveData on its view model. The loading
 * value shows or hides a progress bar, and the empty value swaps the list for a placeholder frame.
 * LiveData changes reach onFieldChange and set dirty bits, setViewModel and invalidateAll set
 * their own, and each asks ViewDataBinding for a rebind. executeBindings takes and clears the bits
 * under the lock and touches only the views whose inputs changed. Bits: 1 loading, 2 empty, 4 view
 * model, 8 full refresh.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.module.core.filepicker.FilePickerViewModel;

import eightbitlab.com.blurview.BlurView;

public class FilePickerBindingImpl extends FilePickerBinding {

    /**
     * No includes and no id-only views: every view this layout needs comes from its binding slots.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;
    // Bit flags marking which bound values need to be refreshed
    private long dirtyFlags = -1L;
    private final ContentLoadingProgressBar loadingBar;
    private final FrameLayout contentFrame;

    public FilePickerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(FilePickerBindingImpl.class, -497988910), includedLayouts, viewsWithIds));
    }
    /**
     * Only field id 0 sets bit 1 and returns true, so a rebind is scheduled; other ids leave the
     * flags as they are.
     */
    private boolean onChangeLoading(LiveData<Boolean> data, int arg1) {
        if (arg1 == 0) {
            synchronized(this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmpty(LiveData<Boolean> data, int arg1) {
        if (arg1 == 0) {
            synchronized(this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * The cases match the slots used in executeBindings: 0 for loading, 1 for empty.
     */
    @Override
    protected boolean onFieldChange(int arg1, Object data, int arg2) {
        switch (arg1) {
            case 0:
                return this.onChangeLoading((LiveData<Boolean>) data, arg2);
            case 1:
                return this.onChangeEmpty((LiveData<Boolean>) data, arg2);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int arg, Object variable) {
        boolean viewModelBound = false;
        if (4 == arg) {
            setViewModel((FilePickerViewModel) variable);
            viewModelBound = true;
        }
        return viewModelBound;
    }

    @Override
    public void setViewModel(FilePickerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so bits set during the updates below survive for the
        // next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        FilePickerViewModel viewModel = this.viewModel;
        int recyclerVisibility = 0;
        int loadingBarVisibility = 0;
        int frameVisibility = 0;
        if ((15L & dirtyFlags) != 0L) {
            // Mask 13 is bits 1, 4 and 8: a loading change, a new view model or a full refresh.
            if ((dirtyFlags & 13L) != 0L) {
                LiveData loading = null;
                if (viewModel != null) {
                    loading = viewModel.getLoading();
                }
                this.updateLiveDataRegistration(0, loading);
                // safeUnbox maps a null Boolean to false, so a missing view model or an unset
                // value hides the progress bar.
                boolean isLoading = ViewDataBinding.safeUnbox(loading != null ? (Boolean) loading.getValue() : null);
                if ((dirtyFlags & 13L) != 0L) {
                    if (isLoading) {
                        dirtyFlags |= 128L;
                    }
                    else {
                        dirtyFlags |= 64L;
                    }
                }
                // Example: loading true gives 0 (VISIBLE), and false gives 8 (GONE).
                loadingBarVisibility = (isLoading ? 0 : 8);
            }
            // Mask 14 is bits 2, 4 and 8.
            if ((dirtyFlags & 14L) != 0L) {
                LiveData isEmpty = null;
                if (viewModel != null) {
                    isEmpty = viewModel.getEmpty();
                }
                this.updateLiveDataRegistration(1, isEmpty);
                boolean empty = ViewDataBinding.safeUnbox(isEmpty != null ? (Boolean) isEmpty.getValue() : null);
                if ((dirtyFlags & 14L) != 0L) {
                    if (empty) {
                        dirtyFlags |= 512L;
                        dirtyFlags |= 32L;
                    }
                    else {
                        dirtyFlags |= 256L;
                        dirtyFlags |= 16L;
                    }
                }
                // Example: empty true shows contentFrame (0) and hides the list (8). False or null
                // does the opposite, so exactly one of the two is visible.
                frameVisibility = (empty ? 0 : 8);
                recyclerVisibility = (empty ? 8 : 0);
            }
        }
        // The list and the frame are set together from the same empty value.
        if ((14L & dirtyFlags) != 0L) {
            this.recyclerView.setVisibility(recyclerVisibility);
            this.contentFrame.setVisibility(frameVisibility);
        }
        if ((dirtyFlags & 13L) != 0L) {
            this.loadingBar.setVisibility(loadingBarVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        // Only the full-refresh bit is set, which both 13 and 14 include, and it replaces any
        // other pending bits.
        synchronized(this) {
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    /**
     * Views are taken from the bindings array at slots resolved through DataBinderLayoutIdLoader,
     * and their tags are cleared after lookup. invalidateAll then queues the first full pass.
     */
    private FilePickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(FilePickerBindingImpl.class, 1906949324),
                (BlurView) bindings[DataBinderLayoutIdLoader.getBindingId2(FilePickerBindingImpl.class, 1885474561)],
                (UIRecyclerView) bindings[DataBinderLayoutIdLoader.getBindingId2(FilePickerBindingImpl.class, 1906949324)]);
        this.blurView.setTag((Object) null);
        this.recyclerView.setTag((Object) null);
        this.loadingBar = (ContentLoadingProgressBar) bindings[DataBinderLayoutIdLoader.getBindingId2(FilePickerBindingImpl.class, 1784983518)];
        this.loadingBar.setTag((Object) null);
        this.contentFrame = (FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(FilePickerBindingImpl.class, 1879263907)];
        this.contentFrame.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}

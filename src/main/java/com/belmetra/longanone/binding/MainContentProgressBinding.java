/*
 * Concrete MainContentBinding that shows or hides a ProgressBar from the view model's loading
 * LiveData. Setting a model or a change in that LiveData sets a bit in dirtyFlags and requests a
 * rebind. executeBindings then takes and clears the flags under the lock, registers the observer
 * on the current LiveData and applies the visibility. The constructor calls invalidateAll, so a
 * first pass runs before any model is set.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.belmetra.lib.commons.webapi.R;
import com.belmetra.longanone.module.main.viewmodel.MainContentViewModel;

public class MainContentProgressBinding extends MainContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    // Bit mask of the bindings that still have to be evaluated
    private long dirtyFlags = -1L;
    @NonNull
    private final FrameLayout container2;
    @NonNull
    private final ProgressBar progressBar;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // R.id.container is registered so that mapBindings puts that view in slot 2 of the mapped
        // array.
        viewsWithIds.put(R.id.container, 2);
    }

    public MainContentProgressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, DataBinderLayoutIdLoader.getBindingId(MainContentProgressBinding.class, -605696274), includes, viewsWithIds));
    }

    /**
     * Only property id 0 marks bit 1 dirty; returning true tells the library a rebind is needed.
     */
    private boolean onProgressVisibleChanged(LiveData<Boolean> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {

        switch (i) {
            case 0: {
                return onProgressVisibleChanged((LiveData<Boolean>) obj, i2);
            }
        }

        return false;
    }


    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        boolean i1 = true;
        // Only variable id 4 is accepted; any other id returns false, so the caller learns the
        // value was not applied.
        if (4 == i) {
            setViewModel((MainContentViewModel) obj);
        } else {
            i1 = false;
        }
        return i1;
    }


    @Override
    public void setViewModel(@Nullable MainContentViewModel mainContentViewModel) {
        viewModel = mainContentViewModel;
        synchronized (this) {
            // Bit 2 makes the next executeBindings call getLoading again on the new model.
            dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags_;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so changes that arrive during this
            // pass set fresh bits and trigger another pass.
            dirtyFlags_ = dirtyFlags;
            dirtyFlags = 0L;
        }
        MainContentViewModel mainContentViewModel = viewModel;

        int visibility = 0;
        long l5 = dirtyFlags_ & 7L;
        if (l5 != 0L) {
            // A null model gives a null LiveData, which drops the registration and makes loading
            // count as false.
            LiveData<Boolean> loading = mainContentViewModel != null ? mainContentViewModel.getLoading() : null;
            updateLiveDataRegistration(0, loading);

            boolean flag = safeUnbox(loading != null ? loading.getValue() : null);
            if (l5 != 0L) {
                if (flag) {
                    dirtyFlags_ |= 16L;
                } else {
                    dirtyFlags_ |= 8L;
                }
            }
            // Example: a loading value of true gives 0 (View.VISIBLE), and false or null gives 8
            // (View.GONE).
            visibility = flag ? 0 : 8;
        }

        // The bar is written only when bit 1, 2 or 4 was set.
        if ((dirtyFlags_ & 7L) != 0L) {
            progressBar.setVisibility(visibility);
        }

    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 replaces any pending bits, but 4 still falls inside mask 7, so the next
            // pass rebinds everything.
            dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    private MainContentProgressBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, DataBinderLayoutIdLoader.getBindingId2(MainContentProgressBinding.class, 1677276153), (FrameLayout) objects[DataBinderLayoutIdLoader.getBindingId2(MainContentProgressBinding.class, 1799241959)]);
        this.container2 = (FrameLayout) objects[DataBinderLayoutIdLoader.getBindingId2(MainContentProgressBinding.class, 1777767196)];
        this.container2.setTag(null);
        this.progressBar = (ProgressBar) objects[DataBinderLayoutIdLoader.getBindingId2(MainContentProgressBinding.class, 1677276153)];
        this.progressBar.setTag(null);
        setRootTag(view);
        // Sets bit 4 so the first executeBindings hides the bar while there is no model.
        this.invalidateAll();
    }
}

/*
 * Shows a TextItem's title and subtitle in two TextViews inside a LinearLayout. setVariable routes
 * id 3 to setViewModel, which stores the item, sets bit 0x1 and requests a rebind, while
 * invalidateAll() writes 0x2 instead. executeBindings() takes a snapshot of the flags and clears
 * them under the lock, then copies title and subtitle into the views whenever either bit was set.
 * A null item writes null to both TextViews.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.ui.common.presenter.model.TextItem;

public class TextPairBinding extends BasePresenterBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @androidx.annotation.Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = null;
    }

    /**
     * Bit 0x1 means a new TextItem was set and bit 0x2 means a full rebind; -1 holds until the
     * constructor's invalidateAll() writes 0x2.
     */
    private long dirtyFlags = -1L;
    @androidx.annotation.NonNull
    private final android.widget.TextView subtitleText;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout titleContainer;
    @androidx.annotation.NonNull
    private final android.widget.TextView titleText;

    public TextPairBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(TextPairBinding.class, 1182286530), includes, viewsWithIds));
    }
    private TextPairBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the local field count and root go to the superclass; the three views are kept as
        // private fields here.
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(TextPairBinding.class, -729217296)
        );
        this.titleContainer = (android.widget.LinearLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(TextPairBinding.class, -729217296)];
        this.titleContainer.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(TextPairBinding.class, -707742533)];
        this.subtitleText.setTag(null);
        this.titleText = (android.widget.TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(TextPairBinding.class, -829708339)];
        this.titleText.setTag(null);
        setRootTag(root);
        // After this, dirtyFlags is 0x2, so the first executeBindings() writes the texts even if
        // setViewModel is never called, leaving null text in both views.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit and 0x1 means a new TextItem. Both fall inside the 0x3
            // mask in executeBindings().
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so a caller can tell the binding does not hold that
        // variable.
        if (3 == variableId) {
            setViewModel((TextItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable TextItem ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // The TextItem's fields are read only in executeBindings(). onFieldChange observes nothing, so changing title or
            // subtitle on the same item shows nothing until setViewModel or invalidateAll() runs again.
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 3, the same id that setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Working on a local copy lets a setViewModel call that arrives during the view updates
        // set fresh bits, and those bits survive for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelSubtitle = null;
        TextItem viewModel = this.viewModel;

        // Example: after construction and one setViewModel the flags are 0x3. Because 0x3 & 0x3 is
        // nonzero, both fields are read, the flags drop to 0, and a later hasPendingBindings()
        // returns false.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.title
                    viewModelTitle = viewModel.title;
                    // read ViewModel.subtitle
                    viewModelSubtitle = viewModel.subtitle;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}

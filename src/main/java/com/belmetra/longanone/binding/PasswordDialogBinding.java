/*
 * Binds a password dialog layout that has no variables and no observed data. The constructor
 * collects the dialog's views, such as a BlurView, a SoftDigitalInputView and text views, and
 * hands them to the superclass fields. The rebind pass does nothing except clear the dirty flag.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.module.core.dialog.password.SoftDigitalInputView;
import com.belmetra.longanone.xtream_pure.R;

import eightbitlab.com.blurview.BlurView;

public class PasswordDialogBinding extends PasswordInputBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The views with ids pwd_edit_layout, title (from the web API library's resources), notice and
     * input_view are located by id alone. They go into slots 2 to 5 of the bindings array.
     */
    private static final SparseIntArray sViewsWithIds ;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pwd_edit_layout, 2);
        sViewsWithIds.put(com.belmetra.lib.commons.webapi.R.id.title, 3);
        sViewsWithIds.put(R.id.notice, 4);
        sViewsWithIds.put(R.id.input_view, 5);
    }

    // only bit 0x1 is used, for a full rebind
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout mPasswordLayout;

    /**
     * Maps the root's views into an array using the layout id from DataBinderLayoutIdLoader, then
     * delegates to the private constructor.
     */
    public PasswordDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(PasswordDialogBinding.class, 1112858353), sIncludes, sViewsWithIds));
    }

    private PasswordDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(PasswordDialogBinding.class, -798645470)
                , (BlurView) bindings[DataBinderLayoutIdLoader.getBindingId2(PasswordDialogBinding.class, -798645470)]
                , (SoftDigitalInputView) bindings[DataBinderLayoutIdLoader.getBindingId2(PasswordDialogBinding.class, -843809319)]
                , (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(PasswordDialogBinding.class, -769457178)]
                , (View) bindings[DataBinderLayoutIdLoader.getBindingId2(PasswordDialogBinding.class, -777170707)]
                , (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(PasswordDialogBinding.class, -804856124)]
        );

        // Only blurView and mPasswordLayout have their tags cleared here.
        this.blurView.setTag(null);
        this.mPasswordLayout = ((LinearLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(PasswordDialogBinding.class, -899136513)]);
        this.mPasswordLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 so that hasPendingBindings stays true until the first executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }

        requestRebind();
    }

    /**
     * No data is observed, so no callback ever causes a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for any id; the value is neither stored nor used.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variableValue) {

        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Clearing the flag under the lock is the whole pass. Afterwards hasPendingBindings returns
     * false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

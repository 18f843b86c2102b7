/*
 * Concrete binding that collects a BlurView, three plain Views, a SoftDigitalInputView and a
 * LinearLayout from its layout, and passes all but the LinearLayout to DigitalPasswordBinding. It
 * has no binding expressions: no variable is stored, no field is observed, and executeBindings
 * only clears dirtyFlags. As a result, invalidateAll and hasPendingBindings only track whether a
 * rebind pass is pending.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.module.core.dialog.password.SoftDigitalInputView;
import com.belmetra.longanone.xtream_pure.R;

import eightbitlab.com.blurview.BlurView;

public class PasswordChangeImplBinding extends DigitalPasswordBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;
    private final LinearLayout linearLayout;

    static {
        // Gives these four view ids slots 2 to 5 in the array that mapBindings fills.
        sViewsWithIds.put(R.id.old_pwd_layout, 2);
        sViewsWithIds.put(R.id.new_pwd_layout, 3);
        sViewsWithIds.put(R.id.confirm_pwd_layout, 4);
        sViewsWithIds.put(R.id.input_view, 5);
    }

    public PasswordChangeImplBinding(DataBindingComponent CViewsWithIds, View root) {
        this(CViewsWithIds, root, ViewDataBinding.mapBindings(CViewsWithIds, root, DataBinderLayoutIdLoader.getBindingId(PasswordChangeImplBinding.class, 1295419309), includes, sViewsWithIds));
    }
    @Override
    protected void executeBindings() {
        // There is nothing to write into the views; clearing the flag is what makes
        // hasPendingBindings return false afterwards.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
    private PasswordChangeImplBinding(DataBindingComponent CViewsWithIds, View root, Object[] bindings) {
        // Slots from DataBinderLayoutIdLoader select the views cast and passed up; the same call
        // supplies both the int argument and the BlurView slot.
        super(CViewsWithIds, root, DataBinderLayoutIdLoader.getBindingId2(PasswordChangeImplBinding.class, -616084514), (BlurView) bindings[DataBinderLayoutIdLoader.getBindingId2(PasswordChangeImplBinding.class, -616084514)], (View) bindings[DataBinderLayoutIdLoader.getBindingId2(PasswordChangeImplBinding.class, -586896222)], (SoftDigitalInputView) bindings[DataBinderLayoutIdLoader.getBindingId2(PasswordChangeImplBinding.class, -661248363)], (View) bindings[DataBinderLayoutIdLoader.getBindingId2(PasswordChangeImplBinding.class, -622295168)], (View) bindings[DataBinderLayoutIdLoader.getBindingId2(PasswordChangeImplBinding.class, -594609751)]);
        this.blurView.setTag(null);
        this.linearLayout = (LinearLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(PasswordChangeImplBinding.class, -716575557)];
        this.linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object observer, int intField1) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and reports it as set without storing the value.
        return true;
    }
}

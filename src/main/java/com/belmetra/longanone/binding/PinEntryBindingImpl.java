/*
 * Concrete PIN entry binding that only wires views. It locates the label, edit text and button by
 * id and the blur root by tag. It holds no variables, so executeBindings only clears flags.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.xtream_pure.R;

import eightbitlab.com.blurview.BlurView;

public class PinEntryBindingImpl extends PinEntryBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * Starts fully set, and the constructor's invalidateAll then sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 to 3 receive the label, edit text and button, and these entries define the
        // indices that mapBindings fills.
        viewsWithIds.put(R.id.edit_text_label, 1);
        viewsWithIds.put(R.id.edit_text, 2);
        viewsWithIds.put(R.id.ok_button, 3);
    }

    public PinEntryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(PinEntryBindingImpl.class, 763760615), includes, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this always returns false.
        return false;
    }

    private PinEntryBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Each index into bindings is resolved through DataBinderLayoutIdLoader for this class. An
        // index whose view has another type fails its cast during construction.
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(PinEntryBindingImpl.class, -1147743210)
                , (BlurView) bindings[DataBinderLayoutIdLoader.getBindingId2(PinEntryBindingImpl.class, -1147743210)]
                , (AppCompatEditText) bindings[DataBinderLayoutIdLoader.getBindingId2(PinEntryBindingImpl.class, -1126268447)]
                , (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(PinEntryBindingImpl.class, -1248234253)]
                , (Button) bindings[DataBinderLayoutIdLoader.getBindingId2(PinEntryBindingImpl.class, -1153953864)]
        );
        this.blurView.setTag(null);
        setRootTag(root);
        // Schedules one pass, so hasPendingBindings turns false once it runs.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns true for every id, although the layout declares no variable.
        return true;
    }
}

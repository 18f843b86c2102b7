/*
 * Concrete TextBinding for a title layout: it maps the layout's views, hands the title TextView to
 * TextBinding and keeps the enclosing LinearLayout as titleContainer. There are no variables or
 * expressions, so executeBindings only clears the dirty flags, setVariable ignores its input and
 * onFieldChange returns false. The constructor ends by invalidating, so a rebind is scheduled as
 * soon as the binding exists.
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

import com.belmetra.lib.commons.webapi.R;

public class TitleBinding extends TextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // Only the title view is located by its id, placed in slot 1, using the webapi library's R
        // class imported above.
        VIEWS_WITH_IDS.put(R.id.title, 1);
    }

    /**
     * The constructor clears this view's tag, and nothing else in this class reads the field.
     */
    @NonNull
    private final LinearLayout titleContainer;

    /**
     * All bits set at start, so a pending rebind is reported until executeBindings resets the
     * flags to zero.
     */
    private long dirtyFlags = -1L;

    public TitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(TitleBinding.class, 753784465), INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        // Sets a nonzero flag before requesting the rebind, so hasPendingBindings turns true
        // first.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * The container's tag is cleared and the root tag is set before invalidateAll, so the binding
     * is already attached to its root when the first rebind is requested.
     */
    private TitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(TitleBinding.class, -1157719362), (TextView)bindings[DataBinderLayoutIdLoader.getBindingId2(TitleBinding.class, -1258210405)]);
        this.titleContainer = (LinearLayout)bindings[DataBinderLayoutIdLoader.getBindingId2(TitleBinding.class, -1157719362)];
        this.titleContainer.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}

/*
 * Concrete BaseDialogBinding for the dialog layout. The public constructor maps the layout's views
 * into an array, placing views found by id into the slots given in VIEWS_WITH_IDS. The private
 * constructor then hands the matching slots to the base class as typed fields. The layout has no
 * variables or expressions, so executeBindings only clears the dirty flags, setVariable ignores
 * its input and onFieldChange reports no change. invalidateAll and hasPendingBindings still follow
 * the usual flag protocol, so requestRebind scheduling works as in other bindings.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.xtream_pure.R;

import eightbitlab.com.blurview.BlurView;

public class DialogBinding extends BaseDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Keys are view ids and values are slots in the mapped array, numbered 1 to 8. Three ids come
     * from the webapi library's R class and the rest come from the app's R, so each entry has to
     * name the R class that declares its id.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.dialog, 1);
        VIEWS_WITH_IDS.put(com.belmetra.lib.commons.webapi.R.id.icon, 2);
        VIEWS_WITH_IDS.put(com.belmetra.lib.commons.webapi.R.id.title, 3);
        VIEWS_WITH_IDS.put(R.id.subtitle, 4);
        VIEWS_WITH_IDS.put(R.id.btn_group, 5);
        VIEWS_WITH_IDS.put(com.belmetra.lib.commons.webapi.R.id.cancel_button, 6);
        VIEWS_WITH_IDS.put(R.id.ok_button, 7);
        VIEWS_WITH_IDS.put(R.id.extra, 8);
    }

    /**
     * Starts with all bits set, so hasPendingBindings is true until the first executeBindings
     * clears the flags.
     */
    private long dirtyFlags = -1L;

    public DialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(DialogBinding.class, -33451895), INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so the only work is resetting the flags under the
        // lock that invalidateAll also uses.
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
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value without storing them and returns true.
        return true;
    }

    private DialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each array slot is cast to the view type the base constructor expects. If a lookup
        // yields the index of a different kind of view, construction fails here with a
        // ClassCastException.
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(DialogBinding.class, -1944955715), (BlurView)bindings[DataBinderLayoutIdLoader.getBindingId2(DialogBinding.class, -1944955715)], (LinearLayout)bindings[DataBinderLayoutIdLoader.getBindingId2(DialogBinding.class, -1990119564)], (Button)bindings[DataBinderLayoutIdLoader.getBindingId2(DialogBinding.class, -2084734729)], (LinearLayout)bindings[DataBinderLayoutIdLoader.getBindingId2(DialogBinding.class, -2045446758)], (TextView)bindings[DataBinderLayoutIdLoader.getBindingId2(DialogBinding.class, -2081202499)], (AppCompatImageView)bindings[DataBinderLayoutIdLoader.getBindingId2(DialogBinding.class, -1923480952)], (Button)bindings[DataBinderLayoutIdLoader.getBindingId2(DialogBinding.class, 2141989336)], (TextView)bindings[DataBinderLayoutIdLoader.getBindingId2(DialogBinding.class, -1915767423)], (TextView)bindings[DataBinderLayoutIdLoader.getBindingId2(DialogBinding.class, -1951166369)]);
        // Only the blur view's tag is cleared in this constructor. The root tag is set next so
        // that DataBindingUtil.getBinding(root) finds this binding, and then invalidateAll
        // schedules a rebind.
        this.blurView.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}

/*
 * Binds a card layout that shows an image, a favourite mark, a progress bar and a title. Those
 * four views go to ProgressItemBinding, and the root CardView is kept here. The public constructor
 * turns the inflated hierarchy into an array with ViewDataBinding.mapBindings, and the private
 * constructor takes views from that array by index. No layout variables are bound, so
 * executeBindings only clears the dirty flag that invalidateAll raised. The constructor calls
 * invalidateAll last, after every view field is assigned.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.commons.webapi.R;

public class ChannelCardBindingImpl extends ProgressItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        // These views are found by resource id, and each id is paired with its slot in the array
        // that mapBindings returns. For example, R.id.title lands in slot 4.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.image, 1);
        viewIds.put(com.belmetra.longanone.xtream_pure.R.id.fav, 2);
        viewIds.put(com.belmetra.longanone.xtream_pure.R.id.progress_bar, 3);
        viewIds.put(R.id.title, 4);
    }
    // views
    @NonNull
    private final CardView cardView;

    public ChannelCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(ChannelCardBindingImpl.class,-105391933), includes, viewIds));
    }
    private ChannelCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(ChannelCardBindingImpl.class,-2016895757),
            (androidx.appcompat.widget.AppCompatImageView) bindings[DataBinderLayoutIdLoader.getBindingId2(ChannelCardBindingImpl.class,-1995420994)]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[DataBinderLayoutIdLoader.getBindingId2(ChannelCardBindingImpl.class,-2117386800)]
            , (com.belmetra.lib.ui.progressbar.ProgressBar) bindings[DataBinderLayoutIdLoader.getBindingId2(ChannelCardBindingImpl.class,-2023106411)]
            , (android.widget.TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(ChannelCardBindingImpl.class,-1987707465)]
            );

        this.cardView = (androidx.cardview.widget.CardView) bindings[DataBinderLayoutIdLoader.getBindingId2(ChannelCardBindingImpl.class,-2016895757)];
        this.cardView.setTag(null);

        // setRootTag attaches this binding to the root view so it can be found from that view
        // later. invalidateAll then schedules the first binding pass.
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only dirty bit here. Any nonzero value makes hasPendingBindings report
            // true until executeBindings resets the flag to zero.
            mDirtyFlags = 1;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}

/*
 * Lets the data binding library build the update screen's binding from an inflated view. A layout
 * resource id is turned into a local index, the root view's tag is checked, and the matching
 * binding class is constructed. collectDependencies lists the mappers of the base adapters and of
 * the file downloader module so that their layouts resolve too. getLayoutId and
 * convertBrIdToString give the reverse lookups, by tag and by variable id.
 */
package com.belmetra.lib.commons.appupdater;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Holds a single entry, hence capacity 1. get returns 0 for any other layout id, which the
     * later > 0 checks treat as not belonging to this mapper.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(com.belmetra.lib.commons.appupdater.LayoutIds.updateActivityLayout, 1);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.belmetra.lib.commons.filedownloader.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The root tag is required to pick the layout variant, so a known layout whose view
            // has no tag throws instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1:
                    // The tag must equal exactly the string that getLayoutId accepts; a known
                    // layout with any other tag throws rather than yielding null.
                    if("layout/update_activity_layout_0".equals(tag)) {
                        return new com.belmetra.lib.commons.appupdater.databinding.UpdateActivityBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for update_activity_layout is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array gives null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Any other tag, including null, returns 0.
        if ("layout/update_activity_layout_0".equals(tag)) {
            return com.belmetra.lib.commons.appupdater.LayoutIds.updateActivityLayout;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Id 0 is the whole-object id that the binding's onFieldChange handlers listen for; ids
        // other than 0 and 4 give null.
        if (localId == BindingVariables.dataVariable) {
            return "_all";
        }
        if (localId == BindingVariables.viewModelVariable) {
            return "viewModel";
        }
        return null;
    }
}

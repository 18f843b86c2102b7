/*
 * Maps this module's data-binding layouts to their generated binding classes. getDataBinder looks
 * up a layout id in a table of local indices, checks the root view's tag against the expected
 * layout tag and builds the matching binding. getLayoutId works in reverse, from a tag to a layout
 * id. collectDependencies adds the base-adapter and file-downloader mappers so that their layouts
 * resolve too. convertBrIdToString names binding variables by id.
 */
package com.belmetra.lib.commons.mga;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.commons.mga.binding.DownloadBindingImpl;
import com.belmetra.lib.commons.mga.binding.FragmentContainerBindingImpl;
import com.belmetra.lib.commons.mga.binding.OnWebFragmentBindingImpl;
import com.belmetra.lib.commons.mga.binding.WebAddFragmentBindingImpl;
import com.belmetra.lib.commons.mga.binding.WebAddQrBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps layout resource ids to the local binding index used below
    private static final SparseIntArray layoutIds = new SparseIntArray(5);

    static {
        layoutIds.put(LayoutIds.ACTIVITY_DOWNLOAD_LAYOUT, 1);
        layoutIds.put(LayoutIds.WEBADD_ACTIVITY_LAYOUT, 2);
        layoutIds.put(LayoutIds.WEBADD_FRAGMENT_LAYOUT, 3);
        layoutIds.put(LayoutIds.WEBADD_ON_WEB_FRAGMENT, 4);
        layoutIds.put(LayoutIds.WEBADD_SCAN_QR_CODE_FRAGMENT, 5);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 2 matches the two mappers added below.
        List<DataBinderMapper> result = new ArrayList<>(2);

        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.belmetra.lib.commons.filedownloader.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so an unknown layout yields 0 and falls
        // through to return null; this is why the indices start at 1.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout must carry a tag; a null tag throws instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // The tag must match exactly. For example, a view tagged
                    // "layout/activity_download_layout_0" under ACTIVITY_DOWNLOAD_LAYOUT gives a
                    // DownloadBindingImpl, while any other tag throws IllegalArgumentException.
                    if ("layout/activity_download_layout_0".equals(tag)) {
                        return new DownloadBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_download_layout is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/webadd_activity_layout_0".equals(tag)) {
                        return new FragmentContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for webadd_activity_layout is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/webadd_fragment_layout_0".equals(tag)) {
                        return new WebAddFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for webadd_fragment_layout is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/webadd_on_web_fragment_0".equals(tag)) {
                        return new OnWebFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for webadd_on_web_fragment is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/webadd_scan_qr_code_fragment_0".equals(tag)) {
                        return new WebAddQrBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for webadd_scan_qr_code_fragment is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before the lookup, so views[0] is never read out of
        // range.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        // This overload creates no binding: a known layout whose first view is untagged throws,
        // and every other case returns null.
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags both return 0, the same value the lookup table gives for an
        // unmapped layout.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_download_layout_0":
                return LayoutIds.ACTIVITY_DOWNLOAD_LAYOUT;
            case "layout/webadd_activity_layout_0":
                return LayoutIds.WEBADD_ACTIVITY_LAYOUT;
            case "layout/webadd_fragment_layout_0":
                return LayoutIds.WEBADD_FRAGMENT_LAYOUT;
            case "layout/webadd_on_web_fragment_0":
                return LayoutIds.WEBADD_ON_WEB_FRAGMENT;
            case "layout/webadd_scan_qr_code_fragment_0":
                return LayoutIds.WEBADD_SCAN_QR_CODE_FRAGMENT;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The bindings' one variable is the view model, id STATE_DONE.
        switch (localId) {
            case StateCodes.STATE_INITIAL:
                return "_all";
            case StateCodes.STATE_DONE:
                return "viewModel";
        }
        return null;
    }
}

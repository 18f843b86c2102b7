/*
 * Maps no binding layouts of its own. Every lookup returns null or 0, and binding lookups are
 * served by the five library mappers listed in collectDependencies.
 */
package com.belmetra.longanone.xtream_pure;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The app module's mapper. The app's own binding layouts are named only through
 * DataBinderLayoutIdLoader, so none is listed here; the library mappers it depends on map theirs.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for exactly the five mappers added below.
    List<DataBinderMapper> result = new ArrayList<>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belmetra.lib.commons.appupdater.DataBinderMapperImpl());
    result.add(new com.belmetra.lib.commons.filedownloader.DataBinderMapperImpl());
    result.add(new com.belmetra.lib.commons.mga.DataBinderMapperImpl());
    result.add(new com.belmetra.lib.ui.recyclerview.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Null means this module has no binding for the layout, so the lookup falls to the
    // dependencies.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Zero means no layout id for any tag.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR ids are known here.
    return null;
  }
}

/*
 * Adds the app module's generated mapper to the merged mapper, so data binding can find the app's
 * layouts.
 */
package androidx.databinding;

/**
 * The root mapper DataBindingUtil creates: the app's mapper, which brings in the libraries'
 * mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.belmetra.longanone.xtream_pure.DataBinderMapperImpl());
  }
}

/*
 * Adding the mapper in the constructor makes it available before the first binding lookup; each
 * lookup then tries every added mapper for the layout id.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name. It merges the mapper of the app's own layouts
 * (com.dortalor.DataBinderMapperImpl) with those it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dortalor.DataBinderMapperImpl());
  }
}

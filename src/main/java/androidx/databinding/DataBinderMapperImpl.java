// Stands for the class the data-binding compiler generates when dataBinding is enabled
// (this Maven build runs no data-binding compiler). DataBindingUtil instantiates it by this
// name in its static initialiser, so the package-private no-arg constructor must stay.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Registers this module's mapper, whose collectDependencies adds the base-adapters mapper to
    // the merged lookup.
    addMapper(new melriria.com.traccar.DataBinderMapperImpl());
  }
}

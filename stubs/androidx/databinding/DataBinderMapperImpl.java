/*
 * Stand-in for the class that the data-binding compiler generates at build time (this build has
 * no data-binding compiler). DataBindingUtil creates it, and it hands every layout on to the app
 * module's mapper, which in turn collects the base module's and the adapters library's mappers.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.evtebex.main.DataBinderMapperImpl());
  }
}

/*
 * Merged data binding mapper whose constructor registers the app module's generated mapper, so
 * that module's bindings are found through this class.
 */
package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil loads by this name: the app module's own mapper, which
 * brings in the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lanvalix.novelverse.DataBinderMapperImpl());
    }
}

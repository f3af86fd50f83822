package androidx.databinding;

/**
 * Written by hand in place of the data-binding compiler's output: DataBindingUtil looks this class
 * up, and it registers the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.ids.BindingMapper());
    }
}

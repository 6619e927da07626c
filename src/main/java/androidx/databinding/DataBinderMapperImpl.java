package androidx.databinding;

/**
 * The app's entry mapper, which DataBindingUtil creates: it merges the mapper of the app module.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.cydatro.audio.DataBinderMapperImpl());
    }
}

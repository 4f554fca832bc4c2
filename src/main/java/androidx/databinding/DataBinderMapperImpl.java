package androidx.databinding;

/** The app's mapper registry that DataBindingUtil reads: the app module's mapper and its dependencies. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.jallenia.wallpaper.DataBinderMapperImpl());
  }
}

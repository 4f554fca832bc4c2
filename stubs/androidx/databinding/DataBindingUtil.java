// Stand-in for the data-binding runtime: inflates a layout and asks the app's mapper registry
// (androidx.databinding.DataBinderMapperImpl) for its binding.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
  private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T inflate(
      LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(layoutId, parent, attachToParent);
    if (attachToParent && parent != null) {
      root = parent.getChildAt(parent.getChildCount() - 1);
    }
    return (T) sMapper.getDataBinder(null, root, layoutId);
  }
}

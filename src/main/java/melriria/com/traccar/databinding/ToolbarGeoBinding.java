/*
 * Declares the three views of the geo toolbar layout and the static factories that produce a
 * binding for it. Every inflate overload ends in inflateInternal with R.layout.toolbar_geo. The
 * forms without a parent pass null and attachToRoot false. bind wraps a view that was inflated
 * earlier. Overloads without a component argument fill it in from
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated form.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import melriria.com.traccar.R;

public abstract class ToolbarGeoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Subclasses pass views that layout mapping has already located. _localFieldCount is how many
   * observable fields the subclass tracks.
   */
  protected ToolbarGeoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAlert, Toolbar toolbar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAlert = ivAlert;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ToolbarGeoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarGeoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Returns the binding that data binding creates for toolbar_geo, typed as this class. When
    // attachToRoot is true, root must be the intended parent.
    return ViewDataBinding.<ToolbarGeoBinding>inflateInternal(inflater, R.layout.toolbar_geo, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarGeoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarGeoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ToolbarGeoBinding>inflateInternal(inflater, R.layout.toolbar_geo, null, false, component);
  }

  public static ToolbarGeoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarGeoBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of a toolbar_geo layout, because the result is cast to this
    // type.
    return (ToolbarGeoBinding)bind(component, view, R.layout.toolbar_geo);
  }
}

/*
 * Abstract binding for the fragment_mearby_list layout, exposing its one RecyclerView and offering
 * factories that either inflate the layout or bind an already inflated view. Each short overload
 * fills in DataBindingUtil's default component and forwards to a deprecated overload taking an
 * explicit component. As a result, each path passes the layout id to inflateInternal or bind in a
 * single place.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import melriria.com.traccar.R;

public abstract class FragmentMearbyListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvNearbyVehicles;

  protected FragmentMearbyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvNearbyVehicles) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvNearbyVehicles = rvNearbyVehicles;
  }

  @NonNull
  public static FragmentMearbyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMearbyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMearbyListBinding>inflateInternal(inflater, R.layout.fragment_mearby_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMearbyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMearbyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root view is detached and its layout
    // params are not resolved against any parent.
    return ViewDataBinding.<FragmentMearbyListBinding>inflateInternal(inflater, R.layout.fragment_mearby_list, null, false, component);
  }

  public static FragmentMearbyListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMearbyListBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base result to this type; the layout id tells the base class which binding to
    // build for the view.
    return (FragmentMearbyListBinding)bind(component, view, R.layout.fragment_mearby_list);
  }
}

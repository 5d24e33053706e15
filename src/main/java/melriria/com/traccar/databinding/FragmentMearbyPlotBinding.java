/*
 * Abstract binding for the fragment_mearby_plot layout. Unlike the list binding it exposes no view
 * fields, so it serves only to inflate or attach the layout through data binding. The short
 * overloads supply DataBindingUtil's default component and delegate to the deprecated ones, which
 * pass the layout id to inflateInternal or bind.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import melriria.com.traccar.R;

public abstract class FragmentMearbyPlotBinding extends ViewDataBinding {
  /**
   * Only the local field count is forwarded because there are no child views to store.
   */
  protected FragmentMearbyPlotBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentMearbyPlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMearbyPlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMearbyPlotBinding>inflateInternal(inflater, R.layout.fragment_mearby_plot, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMearbyPlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMearbyPlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root view is returned unattached, the same as attachToRoot false.
    return ViewDataBinding.<FragmentMearbyPlotBinding>inflateInternal(inflater, R.layout.fragment_mearby_plot, null, false, component);
  }

  public static FragmentMearbyPlotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMearbyPlotBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base bind pick the matching binding before the cast to this type.
    return (FragmentMearbyPlotBinding)bind(component, view, R.layout.fragment_mearby_plot);
  }
}

/*
 * Declares the data-binding base for a row from R.layout.row_nearby, exposing tvDevice, tvDriver
 * and tvDstance. It extends ViewDataBinding rather than ViewBinding, so the data binding runtime
 * creates instances, such as RowNearbyBindingImpl, through ViewDataBinding's inflate and bind
 * helpers. Overloads without a component use DataBindingUtil.getDefaultComponent(), while the
 * deprecated ones take the component explicitly.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import melriria.com.traccar.R;

public abstract class RowNearbyBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvDriver;

  @NonNull
  public final TextView tvDstance;

  /**
   * Protected, so only a subclass constructs it, passing views it has already resolved;
   * _localFieldCount is the number of observable fields that the subclass tracks.
   */
  protected RowNearbyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDevice, TextView tvDriver, TextView tvDstance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDevice = tvDevice;
    this.tvDriver = tvDriver;
    this.tvDstance = tvDstance;
  }

  @NonNull
  public static RowNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates row_nearby with the given parent and attach flag and returns the
    // binding created for that layout, typed here as RowNearbyBinding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.row_nearby, root, attachToRoot, component);
  }

  @NonNull
  public static RowNearbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the root is neither attached nor given layout params from a
    // container.
    return ViewDataBinding.<RowNearbyBinding>inflateInternal(inflater, R.layout.row_nearby, null, false, component);
  }

  /**
   * Unlike the inflate overloads, this is not marked NonNull.
   */
  public static RowNearbyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowNearbyBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses ViewDataBinding's static bind with the row_nearby layout id, so the view is expected to
    // come from that layout; the result is cast to this type.
    return (RowNearbyBinding)bind(component, view, R.layout.row_nearby);
  }
}

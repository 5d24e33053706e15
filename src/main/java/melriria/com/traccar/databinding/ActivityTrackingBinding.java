/*
 * Declares the typed view fields of the activity_tracking layout on top of the data binding
 * library's ViewDataBinding, which does the actual inflating and binding. The class is abstract.
 * Every inflate and bind delegates to ViewDataBinding.inflateInternal or its protected bind with
 * R.layout.activity_tracking, and the library supplies the instance it maps to that layout. The
 * overloads without a component use DataBindingUtil.getDefaultComponent(), and the deprecated ones
 * accept any component object.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import melriria.com.traccar.R;

public abstract class ActivityTrackingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dragView;

  @NonNull
  public final FloatingActionButton fabShareLocation;

  @NonNull
  public final ImageView ivAc;

  @NonNull
  public final ImageView ivDoor;

  @NonNull
  public final ImageView ivFuel;

  @NonNull
  public final ImageView ivGps;

  @NonNull
  public final ImageView ivIgnition;

  @NonNull
  public final ImageView ivMarker;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAtLastStop;

  @NonNull
  public final TextView tvFromLastStopDistance;

  @NonNull
  public final TextView tvFromLastStopDuration;

  @NonNull
  public final TextView tvFromTotalDuration;

  @NonNull
  public final TextView tvFuel;

  @NonNull
  public final TextView tvMarker;

  @NonNull
  public final TextView tvOdometer;

  @NonNull
  public final TextView tvParkingTotal;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTotalDistance;

  /**
   * Only subclasses can call this. The binding component, root view and local field count go
   * straight to ViewDataBinding. Each view argument is stored in its final field without any null
   * check here.
   */
  protected ActivityTrackingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout dragView, FloatingActionButton fabShareLocation, ImageView ivAc, ImageView ivDoor,
      ImageView ivFuel, ImageView ivGps, ImageView ivIgnition, ImageView ivMarker, ImageView ivPower,
      SlidingUpPanelLayout slidingLayout, TextView tvAddress, TextView tvAtLastStop,
      TextView tvFromLastStopDistance, TextView tvFromLastStopDuration, TextView tvFromTotalDuration,
      TextView tvFuel, TextView tvMarker, TextView tvOdometer, TextView tvParkingTotal, TextView tvSpeed,
      TextView tvTotalDistance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dragView = dragView;
    this.fabShareLocation = fabShareLocation;
    this.ivAc = ivAc;
    this.ivDoor = ivDoor;
    this.ivFuel = ivFuel;
    this.ivGps = ivGps;
    this.ivIgnition = ivIgnition;
    this.ivMarker = ivMarker;
    this.ivPower = ivPower;
    this.slidingLayout = slidingLayout;
    this.tvAddress = tvAddress;
    this.tvAtLastStop = tvAtLastStop;
    this.tvFromLastStopDistance = tvFromLastStopDistance;
    this.tvFromLastStopDuration = tvFromLastStopDuration;
    this.tvFromTotalDuration = tvFromTotalDuration;
    this.tvFuel = tvFuel;
    this.tvMarker = tvMarker;
    this.tvOdometer = tvOdometer;
    this.tvParkingTotal = tvParkingTotal;
    this.tvSpeed = tvSpeed;
    this.tvTotalDistance = tvTotalDistance;
  }

  @NonNull
  public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not pass one; the deprecated overload below does
    // the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the ViewBinding classes, no id lookups happen in this class. inflateInternal inflates
    // the layout, passing on root and attachToRoot, and returns the binding the library creates
    // for it.
    return ViewDataBinding.<ActivityTrackingBinding>inflateInternal(inflater, R.layout.activity_tracking, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, routed through the component overload with the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root is left unattached.
    return ViewDataBinding.<ActivityTrackingBinding>inflateInternal(inflater, R.layout.activity_tracking, null, false, component);
  }

  @NonNull
  public static ActivityTrackingBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrackingBinding bind(@NonNull View view, @Nullable Object component) {
    // The protected ViewDataBinding.bind takes the component first, then the view and the layout
    // id. It returns the base type, so the result is cast.
    return (ActivityTrackingBinding)bind(component, view, R.layout.activity_tracking);
  }
}

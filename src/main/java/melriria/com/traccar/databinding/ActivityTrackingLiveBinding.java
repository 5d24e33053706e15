/*
 * Declares the typed view fields of the live-tracking layout and the static entry points that
 * create a binding for it. Every field is public and final, and each is set once by the protected
 * constructor, which a subclass calls with views it has already located in the inflated tree. The
 * inflate and bind methods pass R.layout.activity_tracking_live to the data binding library, which
 * chooses the concrete subclass for that layout id. The overloads that take no component argument
 * use DataBindingUtil's default component. No binding variables are declared here.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import melriria.com.traccar.R;

public abstract class ActivityTrackingLiveBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnShowStop;

  @NonNull
  public final LinearLayout dragView;

  @NonNull
  public final FloatingActionButton fabShareLocation;

  @NonNull
  public final ImageView ivAc;

  /**
   * A TextView, despite the iv prefix.
   */
  @NonNull
  public final TextView ivAddress;

  @NonNull
  public final ImageView ivAddressIcon;

  @NonNull
  public final ImageView ivCrossIcon;

  @NonNull
  public final ImageView ivDoor;

  @NonNull
  public final ImageView ivFuel;

  @NonNull
  public final ImageView ivGps;

  @NonNull
  public final ImageView ivIgnition;

  /**
   * A second ImageView, separate from ivIgnition, with its own constructor argument.
   */
  @NonNull
  public final ImageView ivIgnition1;

  @NonNull
  public final ImageView ivMarker;

  /**
   * A TextView, despite the iv prefix.
   */
  @NonNull
  public final TextView ivOdodmeter;

  @NonNull
  public final ImageView ivOdodmeterIcon;

  @NonNull
  public final ImageView ivParkingIcon;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivPowerIcon;

  @NonNull
  public final ImageView ivSpeedIcon;

  @NonNull
  public final LinearLayout llInfoWindow;

  @NonNull
  public final ContentLoadingProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlVehicleNumber;

  /**
   * A panel from the sliding-up panel library. dragView above is a separate LinearLayout field.
   */
  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressConverted;

  @NonNull
  public final TextView tvAddressType;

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
  public final TextView tvIgnition;

  @NonNull
  public final TextView tvIgnitionNew;

  @NonNull
  public final TextView tvIgnitionValue;

  @NonNull
  public final TextView tvLastDataCheckedAt;

  @NonNull
  public final TextView tvOdodmeterType;

  @NonNull
  public final TextView tvOdometer;

  @NonNull
  public final TextView tvParking;

  @NonNull
  public final TextView tvParkingMode;

  @NonNull
  public final TextView tvParkingTotal;

  @NonNull
  public final TextView tvParkingValue;

  @NonNull
  public final TextView tvPower;

  @NonNull
  public final TextView tvPowerValue;

  @NonNull
  public final TextView tvSpeed;

  /**
   * A second TextView, separate from tvSpeed. Callers must not assume the two fields refer to the
   * same view.
   */
  @NonNull
  public final TextView tvSpeed1;

  @NonNull
  public final TextView tvSpeedType;

  @NonNull
  public final TextView tvSpeedValueType;

  @NonNull
  public final TextView tvTotalDistance;

  @NonNull
  public final TextView tvVehicleDate;

  @NonNull
  public final TextView tvVehicleNumber;

  /**
   * Parameters follow alphabetical field order, and a subclass must pass views in exactly that
   * order. Many neighbouring parameters share a type, so a swapped pair still compiles and
   * silently binds the wrong views. _localFieldCount is the number of observable fields the
   * subclass watches.
   */
  protected ActivityTrackingLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnShowStop, LinearLayout dragView, FloatingActionButton fabShareLocation,
      ImageView ivAc, TextView ivAddress, ImageView ivAddressIcon, ImageView ivCrossIcon,
      ImageView ivDoor, ImageView ivFuel, ImageView ivGps, ImageView ivIgnition,
      ImageView ivIgnition1, ImageView ivMarker, TextView ivOdodmeter, ImageView ivOdodmeterIcon,
      ImageView ivParkingIcon, ImageView ivPower, ImageView ivPowerIcon, ImageView ivSpeedIcon,
      LinearLayout llInfoWindow, ContentLoadingProgressBar pbLoading,
      RelativeLayout rlVehicleNumber, SlidingUpPanelLayout slidingLayout, TextView tvAddress,
      TextView tvAddressConverted, TextView tvAddressType, TextView tvAtLastStop,
      TextView tvFromLastStopDistance, TextView tvFromLastStopDuration,
      TextView tvFromTotalDuration, TextView tvFuel, TextView tvIgnition, TextView tvIgnitionNew,
      TextView tvIgnitionValue, TextView tvLastDataCheckedAt, TextView tvOdodmeterType,
      TextView tvOdometer, TextView tvParking, TextView tvParkingMode, TextView tvParkingTotal,
      TextView tvParkingValue, TextView tvPower, TextView tvPowerValue, TextView tvSpeed,
      TextView tvSpeed1, TextView tvSpeedType, TextView tvSpeedValueType, TextView tvTotalDistance,
      TextView tvVehicleDate, TextView tvVehicleNumber) {
    // The superclass receives only the component, the root and the field count. The view
    // references are kept solely in the fields assigned below.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShowStop = btnShowStop;
    this.dragView = dragView;
    this.fabShareLocation = fabShareLocation;
    this.ivAc = ivAc;
    this.ivAddress = ivAddress;
    this.ivAddressIcon = ivAddressIcon;
    this.ivCrossIcon = ivCrossIcon;
    this.ivDoor = ivDoor;
    this.ivFuel = ivFuel;
    this.ivGps = ivGps;
    this.ivIgnition = ivIgnition;
    this.ivIgnition1 = ivIgnition1;
    this.ivMarker = ivMarker;
    this.ivOdodmeter = ivOdodmeter;
    this.ivOdodmeterIcon = ivOdodmeterIcon;
    this.ivParkingIcon = ivParkingIcon;
    this.ivPower = ivPower;
    this.ivPowerIcon = ivPowerIcon;
    this.ivSpeedIcon = ivSpeedIcon;
    this.llInfoWindow = llInfoWindow;
    this.pbLoading = pbLoading;
    this.rlVehicleNumber = rlVehicleNumber;
    this.slidingLayout = slidingLayout;
    this.tvAddress = tvAddress;
    this.tvAddressConverted = tvAddressConverted;
    this.tvAddressType = tvAddressType;
    this.tvAtLastStop = tvAtLastStop;
    this.tvFromLastStopDistance = tvFromLastStopDistance;
    this.tvFromLastStopDuration = tvFromLastStopDuration;
    this.tvFromTotalDuration = tvFromTotalDuration;
    this.tvFuel = tvFuel;
    this.tvIgnition = tvIgnition;
    this.tvIgnitionNew = tvIgnitionNew;
    this.tvIgnitionValue = tvIgnitionValue;
    this.tvLastDataCheckedAt = tvLastDataCheckedAt;
    this.tvOdodmeterType = tvOdodmeterType;
    this.tvOdometer = tvOdometer;
    this.tvParking = tvParking;
    this.tvParkingMode = tvParkingMode;
    this.tvParkingTotal = tvParkingTotal;
    this.tvParkingValue = tvParkingValue;
    this.tvPower = tvPower;
    this.tvPowerValue = tvPowerValue;
    this.tvSpeed = tvSpeed;
    this.tvSpeed1 = tvSpeed1;
    this.tvSpeedType = tvSpeedType;
    this.tvSpeedValueType = tvSpeedValueType;
    this.tvTotalDistance = tvTotalDistance;
    this.tvVehicleDate = tvVehicleDate;
    this.tvVehicleNumber = tvVehicleNumber;
  }

  @NonNull
  public static ActivityTrackingLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, but with the default component supplied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrackingLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding built for it. The type argument fixes the return type.
    return ViewDataBinding.<ActivityTrackingLiveBinding>inflateInternal(inflater, R.layout.activity_tracking_live, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTrackingLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are not resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrackingLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attach, so the caller must add the returned root to a
    // parent itself.
    return ViewDataBinding.<ActivityTrackingLiveBinding>inflateInternal(inflater, R.layout.activity_tracking_live, null, false, component);
  }

  public static ActivityTrackingLiveBinding bind(@NonNull View view) {
    // For a view that has already been inflated; the default component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTrackingLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_tracking_live layout, because the library resolves
    // the binding by that layout id. The cast assumes the result extends this class.
    return (ActivityTrackingLiveBinding)bind(component, view, R.layout.activity_tracking_live);
  }
}

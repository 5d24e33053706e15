/*
 * Wraps an inflated row_notification_alert_new tree, topped by a LinearLayout, in an object with
 * 25 public final view references. Twenty-four come from id lookups in bind; mainLinearLayout is
 * the root itself. The names group the views into an alert header and four parallel sets: vehicle,
 * time, speed and location. Each set has an ll_ container, a _text and a _value TextView, and a
 * plain view_. Either inflate overload builds the tree and calls bind, which checks every id in a
 * fixed order and throws NullPointerException naming the first one absent, before any instance
 * exists.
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
import androidx.viewbinding.ViewBinding;

import melriria.com.traccar.R;

public final class RowNotificationAlertNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlertIcon;

  @NonNull
  public final ImageView ivAlertPopup;

  /**
   * Looked up by R.id.ivInfo, a camelCase id unlike its snake_case siblings. The layout must
   * declare exactly that id or bind fails on it.
   */
  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final LinearLayout llIvAlert;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final LinearLayout llVehicle;

  /**
   * Same object as rootView, because bind takes it from the root by cast rather than by id.
   * Changes made through either reference show on getRoot.
   */
  @NonNull
  public final LinearLayout mainLinearLayout;

  @NonNull
  public final RelativeLayout rlNotification;

  @NonNull
  public final TextView tvAlertType;

  @NonNull
  public final TextView tvGeoname;

  @NonNull
  public final TextView tvLocationText;

  @NonNull
  public final TextView tvLocationValue;

  @NonNull
  public final TextView tvSpeedText;

  @NonNull
  public final TextView tvSpeedValue;

  @NonNull
  public final TextView tvTimeText;

  @NonNull
  public final TextView tvTimeValue;

  @NonNull
  public final TextView tvVehicleNumberText;

  @NonNull
  public final TextView tvVehicleNumberValue;

  /**
   * Typed as plain View, so whatever widget carries view_location binds here, and callers needing
   * widget-specific methods must cast. The same holds for viewSpeed, viewTime and viewVehicle.
   */
  @NonNull
  public final View viewLocation;

  @NonNull
  public final View viewSpeed;

  @NonNull
  public final View viewTime;

  @NonNull
  public final View viewVehicle;

  /**
   * All 26 references arrive by position: eight are LinearLayouts, including the root, and ten are
   * TextViews. Swapping two arguments of one type still compiles but points a field at the wrong
   * view, so keep this order in step with the call at the end of bind.
   */
  private RowNotificationAlertNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAlertIcon, @NonNull ImageView ivAlertPopup, @NonNull ImageView ivInfo,
      @NonNull LinearLayout llIvAlert, @NonNull LinearLayout llLocation,
      @NonNull LinearLayout llNotification, @NonNull LinearLayout llSpeed,
      @NonNull LinearLayout llTime, @NonNull LinearLayout llVehicle,
      @NonNull LinearLayout mainLinearLayout, @NonNull RelativeLayout rlNotification,
      @NonNull TextView tvAlertType, @NonNull TextView tvGeoname,
      @NonNull TextView tvLocationText, @NonNull TextView tvLocationValue,
      @NonNull TextView tvSpeedText, @NonNull TextView tvSpeedValue,
      @NonNull TextView tvTimeText, @NonNull TextView tvTimeValue,
      @NonNull TextView tvVehicleNumberText, @NonNull TextView tvVehicleNumberValue,
      @NonNull View viewLocation, @NonNull View viewSpeed, @NonNull View viewTime,
      @NonNull View viewVehicle) {
    this.rootView = rootView;
    this.ivAlertIcon = ivAlertIcon;
    this.ivAlertPopup = ivAlertPopup;
    this.ivInfo = ivInfo;
    this.llIvAlert = llIvAlert;
    this.llLocation = llLocation;
    this.llNotification = llNotification;
    this.llSpeed = llSpeed;
    this.llTime = llTime;
    this.llVehicle = llVehicle;
    this.mainLinearLayout = mainLinearLayout;
    this.rlNotification = rlNotification;
    this.tvAlertType = tvAlertType;
    this.tvGeoname = tvGeoname;
    this.tvLocationText = tvLocationText;
    this.tvLocationValue = tvLocationValue;
    this.tvSpeedText = tvSpeedText;
    this.tvSpeedValue = tvSpeedValue;
    this.tvTimeText = tvTimeText;
    this.tvTimeValue = tvTimeValue;
    this.tvVehicleNumberText = tvVehicleNumberText;
    this.tvVehicleNumberValue = tvVehicleNumberValue;
    this.viewLocation = viewLocation;
    this.viewSpeed = viewSpeed;
    this.viewTime = viewTime;
    this.viewVehicle = viewVehicle;
  }

  /**
   * Declared to return LinearLayout, narrower than ViewBinding's View, so callers get layout
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotificationAlertNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is built without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotificationAlertNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching separately keeps the return value the layout root, while
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.row_notification_alert_new, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotificationAlertNewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Every successful path returns inside this block. Statements after it therefore run only
    // after a break, with id holding the lookup that failed.
    missingId: {
      id = R.id.iv_alert_icon;
      ImageView ivAlertIcon = rootView.findViewById(id);
      if (ivAlertIcon == null) {
        break missingId;
      }

      id = R.id.iv_alert_popup;
      ImageView ivAlertPopup = rootView.findViewById(id);
      if (ivAlertPopup == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = rootView.findViewById(id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.ll_iv_alert;
      LinearLayout llIvAlert = rootView.findViewById(id);
      if (llIvAlert == null) {
        break missingId;
      }

      id = R.id.ll_location;
      LinearLayout llLocation = rootView.findViewById(id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.ll_notification;
      LinearLayout llNotification = rootView.findViewById(id);
      if (llNotification == null) {
        break missingId;
      }

      id = R.id.ll_speed;
      LinearLayout llSpeed = rootView.findViewById(id);
      if (llSpeed == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = rootView.findViewById(id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.ll_vehicle;
      LinearLayout llVehicle = rootView.findViewById(id);
      if (llVehicle == null) {
        break missingId;
      }

      // Taken from the root, not looked up, so this step never breaks out. Because it follows the
      // nine ImageView and LinearLayout lookups, a root that is not a LinearLayout throws
      // ClassCastException only after those nine ids are found.
      LinearLayout mainLinearLayout = (LinearLayout) rootView;

      id = R.id.rl_notification;
      RelativeLayout rlNotification = rootView.findViewById(id);
      if (rlNotification == null) {
        break missingId;
      }

      id = R.id.tv_alert_type;
      TextView tvAlertType = rootView.findViewById(id);
      if (tvAlertType == null) {
        break missingId;
      }

      id = R.id.tv_geoname;
      TextView tvGeoname = rootView.findViewById(id);
      if (tvGeoname == null) {
        break missingId;
      }

      id = R.id.tv_location_text;
      TextView tvLocationText = rootView.findViewById(id);
      if (tvLocationText == null) {
        break missingId;
      }

      id = R.id.tv_location_value;
      TextView tvLocationValue = rootView.findViewById(id);
      if (tvLocationValue == null) {
        break missingId;
      }

      id = R.id.tv_speed_text;
      TextView tvSpeedText = rootView.findViewById(id);
      if (tvSpeedText == null) {
        break missingId;
      }

      id = R.id.tv_speed_value;
      TextView tvSpeedValue = rootView.findViewById(id);
      if (tvSpeedValue == null) {
        break missingId;
      }

      id = R.id.tv_time_text;
      TextView tvTimeText = rootView.findViewById(id);
      if (tvTimeText == null) {
        break missingId;
      }

      id = R.id.tv_time_value;
      TextView tvTimeValue = rootView.findViewById(id);
      if (tvTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_number_text;
      TextView tvVehicleNumberText = rootView.findViewById(id);
      if (tvVehicleNumberText == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_number_value;
      TextView tvVehicleNumberValue = rootView.findViewById(id);
      if (tvVehicleNumberValue == null) {
        break missingId;
      }

      id = R.id.view_location;
      View viewLocation = rootView.findViewById(id);
      if (viewLocation == null) {
        break missingId;
      }

      id = R.id.view_speed;
      View viewSpeed = rootView.findViewById(id);
      if (viewSpeed == null) {
        break missingId;
      }

      id = R.id.view_time;
      View viewTime = rootView.findViewById(id);
      if (viewTime == null) {
        break missingId;
      }

      id = R.id.view_vehicle;
      View viewVehicle = rootView.findViewById(id);
      if (viewVehicle == null) {
        break missingId;
      }

      // rootView is cast again here. Both casts apply to the same object, so rootView and
      // mainLinearLayout end up identical.
      return new RowNotificationAlertNewBinding((LinearLayout) rootView, ivAlertIcon, ivAlertPopup,
          ivInfo, llIvAlert, llLocation, llNotification, llSpeed, llTime, llVehicle,
          mainLinearLayout, rlNotification, tvAlertType, tvGeoname, tvLocationText, tvLocationValue,
          tvSpeedText, tvSpeedValue, tvTimeText, tvTimeValue, tvVehicleNumberText,
          tvVehicleNumberValue, viewLocation, viewSpeed, viewTime, viewVehicle);
    }
    // Only the first failure in lookup order is reported. With tv_speed_text and view_time both
    // absent, the message names tv_speed_text, and view_time surfaces only after that one is
    // restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

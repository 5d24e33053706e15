/*
 * Holds typed references to the controls of one device status card: name, category, driver,
 * address, speed and time texts, state icons, history and track actions, and a parking Switch.
 * Instances come from inflate, which builds R.layout.row_device_status and hands its root to bind,
 * or from bind called directly on an inflated tree. bind looks up all seventeen children by ID in
 * declaration order and only then builds the object, so each public field is non-null afterwards.
 * getRoot returns the outer CardView.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import melriria.com.traccar.R;

public final class RowDeviceStatusBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * btnHistory and btnTrack are TextViews, so any click handling attaches to them as plain views.
   */
  @NonNull
  public final TextView btnHistory;

  @NonNull
  public final TextView btnTrack;

  @NonNull
  public final ImageView ivAc;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final ImageView ivDriver;

  @NonNull
  public final ImageView ivIgnition;

  @NonNull
  public final ImageView ivPwr;

  @NonNull
  public final ImageView ivRouteRedirect;

  @NonNull
  public final ImageView ivShareLocation;

  /**
   * An android.widget.Switch, so its checked state and change listener come from CompoundButton.
   */
  @NonNull
  public final Switch tbParking;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDeviceCategory;

  @NonNull
  public final TextView tvDeviceDriver;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceNearby;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTime;

  /**
   * Called only by bind after every lookup has succeeded; the argument order matches the order in
   * which the fields are declared.
   */
  private RowDeviceStatusBinding(@NonNull CardView rootView, @NonNull TextView btnHistory,
      @NonNull TextView btnTrack, @NonNull ImageView ivAc, @NonNull ImageView ivCar,
      @NonNull ImageView ivDriver, @NonNull ImageView ivIgnition, @NonNull ImageView ivPwr,
      @NonNull ImageView ivRouteRedirect, @NonNull ImageView ivShareLocation,
      @NonNull Switch tbParking, @NonNull TextView tvAddress, @NonNull TextView tvDeviceCategory,
      @NonNull TextView tvDeviceDriver, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceNearby, @NonNull TextView tvSpeed, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnHistory = btnHistory;
    this.btnTrack = btnTrack;
    this.ivAc = ivAc;
    this.ivCar = ivCar;
    this.ivDriver = ivDriver;
    this.ivIgnition = ivIgnition;
    this.ivPwr = ivPwr;
    this.ivRouteRedirect = ivRouteRedirect;
    this.ivShareLocation = ivShareLocation;
    this.tbParking = tbParking;
    this.tvAddress = tvAddress;
    this.tvDeviceCategory = tvDeviceCategory;
    this.tvDeviceDriver = tvDeviceDriver;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNearby = tvDeviceNearby;
    this.tvSpeed = tvSpeed;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDeviceStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDeviceStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attach to false keeps the card as the root that bind receives. The parent, if any,
    // only supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_device_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDeviceStatusBinding bind(@NonNull View rootView) {
    int id;
    // Any failed check breaks out of this block and skips construction; id then identifies the
    // first absent view.
    missingId: {
      id = R.id.btnHistory;
      TextView btnHistory = rootView.findViewById(id);
      if (btnHistory == null) {
        break missingId;
      }

      // Resource IDs mix naming styles, such as btn_track here beside btnHistory. Each field takes
      // the camel-case form, while the lookup uses the ID exactly as written in the layout.
      id = R.id.btn_track;
      TextView btnTrack = rootView.findViewById(id);
      if (btnTrack == null) {
        break missingId;
      }

      id = R.id.iv_ac;
      ImageView ivAc = rootView.findViewById(id);
      if (ivAc == null) {
        break missingId;
      }

      id = R.id.iv_car;
      ImageView ivCar = rootView.findViewById(id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.iv_driver;
      ImageView ivDriver = rootView.findViewById(id);
      if (ivDriver == null) {
        break missingId;
      }

      id = R.id.iv_ignition;
      ImageView ivIgnition = rootView.findViewById(id);
      if (ivIgnition == null) {
        break missingId;
      }

      id = R.id.iv_pwr;
      ImageView ivPwr = rootView.findViewById(id);
      if (ivPwr == null) {
        break missingId;
      }

      id = R.id.ivRouteRedirect;
      ImageView ivRouteRedirect = rootView.findViewById(id);
      if (ivRouteRedirect == null) {
        break missingId;
      }

      id = R.id.ivShareLocation;
      ImageView ivShareLocation = rootView.findViewById(id);
      if (ivShareLocation == null) {
        break missingId;
      }

      id = R.id.tbParking;
      // The result is cast to Switch on assignment, so a view with this ID but another type throws
      // ClassCastException here, before the null check is reached.
      Switch tbParking = rootView.findViewById(id);
      if (tbParking == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_device_category;
      TextView tvDeviceCategory = rootView.findViewById(id);
      if (tvDeviceCategory == null) {
        break missingId;
      }

      id = R.id.tv_device_driver;
      TextView tvDeviceDriver = rootView.findViewById(id);
      if (tvDeviceDriver == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvDeviceNearby;
      TextView tvDeviceNearby = rootView.findViewById(id);
      if (tvDeviceNearby == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Casting the root to CardView fails with ClassCastException if the layout's outer view is
      // of another type.
      return new RowDeviceStatusBinding((CardView) rootView, btnHistory, btnTrack, ivAc, ivCar,
          ivDriver, ivIgnition, ivPwr, ivRouteRedirect, ivShareLocation, tbParking, tvAddress,
          tvDeviceCategory, tvDeviceDriver, tvDeviceName, tvDeviceNearby, tvSpeed, tvTime);
    }
    // Converts the failing ID to its resource name; for example, a failed tv_time lookup reports
    // tv_time, not the field name tvTime.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a mismatched layout makes binding fail at once rather than on
    // first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

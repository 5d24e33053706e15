/*
 * Holds final references to every view in a device-status row inflated from
 * R.layout.row_device_status_new, so callers can read and change those views without repeated
 * lookups. An instance comes from inflate, which inflates the layout and hands its root to bind,
 * or from bind alone on a view that is already inflated. bind looks up each required id in a fixed
 * order and builds the object only when all of them are found. Otherwise it throws, naming the
 * resource of the first id that was absent. The root must be a RelativeLayout, and rlParent refers
 * to that same root object.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import melriria.com.traccar.R;

/**
 * Implements ViewBinding so that generic code can reach the row's root through getRoot without
 * knowing the concrete layout.
 */
public final class RowDeviceStatusNewBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as rlParent, because bind casts the root view to
   * obtain both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnHistory;

  @NonNull
  public final TextView btnLiveTrack;

  @NonNull
  public final ImageView ivCars;

  @NonNull
  public final ImageView ivIgnition;

  @NonNull
  public final ImageView ivProfileChange;

  @NonNull
  public final ImageView ivRouteRedirect;

  @NonNull
  public final ImageView ivShareLocation;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final LinearLayout lyButton;

  @NonNull
  public final LinearLayout lyButtonMain;

  @NonNull
  public final LinearLayout lyDeviceDetail;

  @NonNull
  public final LinearLayout notificationLL;

  @NonNull
  public final TextView notificationTv;

  /**
   * Not looked up by id: bind casts the root itself, so this field and getRoot() return one
   * object.
   */
  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final SwitchCompat swichSosAlert;

  @NonNull
  public final SwitchCompat switchTamperingAlert;

  @NonNull
  public final SwitchCompat tbNotificationConfig;

  @NonNull
  public final SwitchCompat tbNotificationIgni;

  @NonNull
  public final SwitchCompat tbNotificationOverspeed;

  @NonNull
  public final SwitchCompat tbParking;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceNearby;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView txtIgnition;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  @NonNull
  public final View v4;

  @NonNull
  public final View viewSos;

  @NonNull
  public final View viewTampering;

  /**
   * Private, so instances come only from bind, which passes a constructor argument only after its
   * lookup has succeeded; the constructor just stores the references.
   */
  private RowDeviceStatusNewBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnHistory,
      @NonNull TextView btnLiveTrack, @NonNull ImageView ivCars, @NonNull ImageView ivIgnition,
      @NonNull ImageView ivProfileChange, @NonNull ImageView ivRouteRedirect,
      @NonNull ImageView ivShareLocation, @NonNull LinearLayout llNotification,
      @NonNull LinearLayout lyButton, @NonNull LinearLayout lyButtonMain,
      @NonNull LinearLayout lyDeviceDetail, @NonNull LinearLayout notificationLL,
      @NonNull TextView notificationTv, @NonNull RelativeLayout rlParent,
      @NonNull SwitchCompat swichSosAlert, @NonNull SwitchCompat switchTamperingAlert,
      @NonNull SwitchCompat tbNotificationConfig, @NonNull SwitchCompat tbNotificationIgni,
      @NonNull SwitchCompat tbNotificationOverspeed, @NonNull SwitchCompat tbParking,
      @NonNull TextView tvAddress, @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceNearby,
      @NonNull TextView tvSpeed, @NonNull TextView txtIgnition, @NonNull View v2, @NonNull View v3,
      @NonNull View v4, @NonNull View viewSos, @NonNull View viewTampering) {
    this.rootView = rootView;
    this.btnHistory = btnHistory;
    this.btnLiveTrack = btnLiveTrack;
    this.ivCars = ivCars;
    this.ivIgnition = ivIgnition;
    this.ivProfileChange = ivProfileChange;
    this.ivRouteRedirect = ivRouteRedirect;
    this.ivShareLocation = ivShareLocation;
    this.llNotification = llNotification;
    this.lyButton = lyButton;
    this.lyButtonMain = lyButtonMain;
    this.lyDeviceDetail = lyDeviceDetail;
    this.notificationLL = notificationLL;
    this.notificationTv = notificationTv;
    this.rlParent = rlParent;
    this.swichSosAlert = swichSosAlert;
    this.switchTamperingAlert = switchTamperingAlert;
    this.tbNotificationConfig = tbNotificationConfig;
    this.tbNotificationIgni = tbNotificationIgni;
    this.tbNotificationOverspeed = tbNotificationOverspeed;
    this.tbParking = tbParking;
    this.tvAddress = tvAddress;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNearby = tvDeviceNearby;
    this.tvSpeed = tvSpeed;
    this.txtIgnition = txtIgnition;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.viewSos = viewSos;
    this.viewTampering = viewTampering;
  }

  /**
   * Returns the RelativeLayout type rather than plain View, so callers need no cast to use
   * layout-specific methods.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static RowDeviceStatusNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches by hand afterwards, so the inflater
   * returns the layout's own root rather than the parent, which is what bind needs; passing parent
   * still lets the inflater build layout params for the root.
   */
  @NonNull
  public static RowDeviceStatusNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_device_status_new, parent, false);
    // parent must be non-null when attachToParent is true; a null parent here throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates nothing, so it works on any view whose tree holds the expected ids, such as a row
   * view that is being reused.
   */
  @NonNull
  public static RowDeviceStatusNewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    // Each break leaves this block with id still holding the failed lookup and skips the return.
    // For example, if tvSpeed is absent, id equals R.id.tvSpeed when control reaches the message
    // below.
    missingId: {
      id = R.id.btn_history;
      // findViewById searches the root and all of its descendants; a view found with another type
      // throws ClassCastException on assignment rather than breaking out.
      TextView btnHistory = rootView.findViewById(id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btn_live_track;
      TextView btnLiveTrack = rootView.findViewById(id);
      if (btnLiveTrack == null) {
        break missingId;
      }

      id = R.id.ivCars;
      ImageView ivCars = rootView.findViewById(id);
      if (ivCars == null) {
        break missingId;
      }

      id = R.id.ivIgnition;
      ImageView ivIgnition = rootView.findViewById(id);
      if (ivIgnition == null) {
        break missingId;
      }

      id = R.id.ivProfileChange;
      ImageView ivProfileChange = rootView.findViewById(id);
      if (ivProfileChange == null) {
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

      id = R.id.llNotification;
      LinearLayout llNotification = rootView.findViewById(id);
      if (llNotification == null) {
        break missingId;
      }

      id = R.id.lyButton;
      LinearLayout lyButton = rootView.findViewById(id);
      if (lyButton == null) {
        break missingId;
      }

      id = R.id.lyButtonMain;
      LinearLayout lyButtonMain = rootView.findViewById(id);
      if (lyButtonMain == null) {
        break missingId;
      }

      id = R.id.lyDeviceDetail;
      LinearLayout lyDeviceDetail = rootView.findViewById(id);
      if (lyDeviceDetail == null) {
        break missingId;
      }

      id = R.id.notificationLL;
      LinearLayout notificationLL = rootView.findViewById(id);
      if (notificationLL == null) {
        break missingId;
      }

      id = R.id.notificationTv;
      TextView notificationTv = rootView.findViewById(id);
      if (notificationTv == null) {
        break missingId;
      }

      // Cast with no lookup or null check: a root that is not a RelativeLayout throws
      // ClassCastException here instead of producing the missing-view error.
      RelativeLayout rlParent = (RelativeLayout) rootView;

      id = R.id.swichSosAlert;
      SwitchCompat swichSosAlert = rootView.findViewById(id);
      if (swichSosAlert == null) {
        break missingId;
      }

      id = R.id.switchTamperingAlert;
      SwitchCompat switchTamperingAlert = rootView.findViewById(id);
      if (switchTamperingAlert == null) {
        break missingId;
      }

      id = R.id.tb_notification_config;
      SwitchCompat tbNotificationConfig = rootView.findViewById(id);
      if (tbNotificationConfig == null) {
        break missingId;
      }

      id = R.id.tbNotificationIgni;
      SwitchCompat tbNotificationIgni = rootView.findViewById(id);
      if (tbNotificationIgni == null) {
        break missingId;
      }

      id = R.id.tbNotificationOverspeed;
      SwitchCompat tbNotificationOverspeed = rootView.findViewById(id);
      if (tbNotificationOverspeed == null) {
        break missingId;
      }

      id = R.id.tbParking;
      SwitchCompat tbParking = rootView.findViewById(id);
      if (tbParking == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_nearby;
      TextView tvDeviceNearby = rootView.findViewById(id);
      if (tvDeviceNearby == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.txtIgnition;
      TextView txtIgnition = rootView.findViewById(id);
      if (txtIgnition == null) {
        break missingId;
      }

      id = R.id.v2;
      View v2 = rootView.findViewById(id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v3;
      View v3 = rootView.findViewById(id);
      if (v3 == null) {
        break missingId;
      }

      id = R.id.v4;
      View v4 = rootView.findViewById(id);
      if (v4 == null) {
        break missingId;
      }

      id = R.id.viewSos;
      View viewSos = rootView.findViewById(id);
      if (viewSos == null) {
        break missingId;
      }

      id = R.id.viewTampering;
      View viewTampering = rootView.findViewById(id);
      if (viewTampering == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; rootView is cast again for the root slot, so
      // that slot and rlParent receive one object.
      return new RowDeviceStatusNewBinding((RelativeLayout) rootView, btnHistory, btnLiveTrack,
          ivCars, ivIgnition, ivProfileChange, ivRouteRedirect, ivShareLocation, llNotification,
          lyButton, lyButtonMain, lyDeviceDetail, notificationLL, notificationTv, rlParent,
          swichSosAlert, switchTamperingAlert, tbNotificationConfig, tbNotificationIgni,
          tbNotificationOverspeed, tbParking, tvAddress, tvDeviceName, tvDeviceNearby, tvSpeed,
          txtIgnition, v2, v3, v4, viewSos, viewTampering);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and throws
    // Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

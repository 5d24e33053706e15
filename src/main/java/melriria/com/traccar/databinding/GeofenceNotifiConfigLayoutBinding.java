/*
 * Binds the views of geofence_notifi_config_layout, a MaterialCardView root and six required
 * children, to typed final fields. Callers either inflate through an inflate overload or pass an
 * existing root to bind. Both routes end in bind, which constructs the binding only after every id
 * has been found, so no field of an instance is null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import melriria.com.traccar.R;

public final class GeofenceNotifiConfigLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView attachGeofenceIv;

  @NonNull
  public final LinearLayout llFirst;

  @NonNull
  public final LinearLayout llSecond;

  @NonNull
  public final RecyclerView recyclerViewGeofenceCreated;

  @NonNull
  public final TextView tvVehicleNumber;

  /**
   * Typed as plain View, so any widget carrying the view1 id satisfies the lookup.
   */
  @NonNull
  public final View view1;

  /**
   * Only bind calls this constructor, and it stores the given references without any checks of its
   * own.
   */
  private GeofenceNotifiConfigLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView attachGeofenceIv, @NonNull LinearLayout llFirst,
      @NonNull LinearLayout llSecond, @NonNull RecyclerView recyclerViewGeofenceCreated,
      @NonNull TextView tvVehicleNumber, @NonNull View view1) {
    this.rootView = rootView;
    this.attachGeofenceIv = attachGeofenceIv;
    this.llFirst = llFirst;
    this.llSecond = llSecond;
    this.recyclerViewGeofenceCreated = recyclerViewGeofenceCreated;
    this.tvVehicleNumber = tvVehicleNumber;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GeofenceNotifiConfigLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeofenceNotifiConfigLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the LayoutParams match it. The view is added by hand below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.geofence_notifi_config_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches rootView and its descendants. A found view whose type differs from the
   * local's declared type throws ClassCastException at the assignment, while a missing one breaks
   * to the shared error path with id naming it.
   */
  @NonNull
  public static GeofenceNotifiConfigLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.attach_geofence_iv;
      ImageView attachGeofenceIv = rootView.findViewById(id);
      if (attachGeofenceIv == null) {
        break missingId;
      }

      id = R.id.llFirst;
      LinearLayout llFirst = rootView.findViewById(id);
      if (llFirst == null) {
        break missingId;
      }

      id = R.id.llSecond;
      LinearLayout llSecond = rootView.findViewById(id);
      if (llSecond == null) {
        break missingId;
      }

      id = R.id.recyclerView_geofence_created;
      RecyclerView recyclerViewGeofenceCreated = rootView.findViewById(id);
      if (recyclerViewGeofenceCreated == null) {
        break missingId;
      }

      id = R.id.tvVehicleNumber;
      TextView tvVehicleNumber = rootView.findViewById(id);
      if (tvVehicleNumber == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      // Requires the root to be a MaterialCardView. This cast is the last check made, after all
      // six children were found.
      return new GeofenceNotifiConfigLayoutBinding((MaterialCardView) rootView, attachGeofenceIv,
          llFirst, llSecond, recyclerViewGeofenceCreated, tvVehicleNumber, view1);
    }
    // Turns the last attempted id into its resource name, for example one ending in id/view1 when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

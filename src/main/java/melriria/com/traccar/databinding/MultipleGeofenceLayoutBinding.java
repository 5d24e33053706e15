/*
 * Binds the row layout for one attached geofence, holding its name text, an alert-type Spinner,
 * and save and delete icons. inflate builds R.layout.multiple_geofence_layout and passes the root
 * to bind. bind looks up the four children in order and creates the instance only when every
 * lookup succeeds.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import melriria.com.traccar.R;

public final class MultipleGeofenceLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivDeleteAttachGeofence;

  @NonNull
  public final ImageView ivSaveChanges;

  /**
   * This class sets no adapter or selection listener on the Spinner; it only holds the reference.
   */
  @NonNull
  public final Spinner spinnerSelectAlertType;

  @NonNull
  public final TextView tvGeofenceName;

  private MultipleGeofenceLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivDeleteAttachGeofence, @NonNull ImageView ivSaveChanges,
      @NonNull Spinner spinnerSelectAlertType, @NonNull TextView tvGeofenceName) {
    this.rootView = rootView;
    this.ivDeleteAttachGeofence = ivDeleteAttachGeofence;
    this.ivSaveChanges = ivSaveChanges;
    this.spinnerSelectAlertType = spinnerSelectAlertType;
    this.tvGeofenceName = tvGeofenceName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipleGeofenceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card is left detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultipleGeofenceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so bind gets the MaterialCardView itself; attachToParent
    // true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.multiple_geofence_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleGeofenceLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks here, with id holding the failing ID. If spinnerSelectAlertType is
    // absent, the delete and save icons have already been found, the name lookup never runs, and
    // the message names spinnerSelectAlertType.
    missingId: {
      id = R.id.ivDeleteAttachGeofence;
      ImageView ivDeleteAttachGeofence = rootView.findViewById(id);
      if (ivDeleteAttachGeofence == null) {
        break missingId;
      }

      id = R.id.ivSaveChanges;
      ImageView ivSaveChanges = rootView.findViewById(id);
      if (ivSaveChanges == null) {
        break missingId;
      }

      id = R.id.spinnerSelectAlertType;
      Spinner spinnerSelectAlertType = rootView.findViewById(id);
      if (spinnerSelectAlertType == null) {
        break missingId;
      }

      id = R.id.tvGeofenceName;
      TextView tvGeofenceName = rootView.findViewById(id);
      if (tvGeofenceName == null) {
        break missingId;
      }

      // Casting to MaterialCardView throws ClassCastException for a root of any other type.
      return new MultipleGeofenceLayoutBinding((MaterialCardView) rootView, ivDeleteAttachGeofence,
          ivSaveChanges, spinnerSelectAlertType, tvGeofenceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Builds a holder for the attach-geofence layout. Both inflate overloads end in bind, which looks
 * up ten child views by id and keeps them in final fields beside the root. If any of those ids is
 * absent, bind throws a NullPointerException naming it, so a partly filled object is never
 * returned. getRoot returns the same view that bind received.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import melriria.com.traccar.R;

public final class AttachGeofenceLayoutBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to ConstraintLayout there, and is exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and every public view field below are set once, from lookups that bind has already
   * checked for null, so callers need no null checks.
   */
  @NonNull
  public final AutoCompleteTextView atvAlertType;

  @NonNull
  public final AutoCompleteTextView atvGeofenceName;

  @NonNull
  public final AutoCompleteTextView atvVehicleNumber;

  @NonNull
  public final MaterialButton btnAttach;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final TextInputLayout telAlertType;

  @NonNull
  public final TextInputLayout telGeofenceName;

  @NonNull
  public final TextInputLayout telVehicleNumber;

  @NonNull
  public final TextView tvScedule;

  @NonNull
  public final View view1;

  private AttachGeofenceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView atvAlertType, @NonNull AutoCompleteTextView atvGeofenceName,
      @NonNull AutoCompleteTextView atvVehicleNumber, @NonNull MaterialButton btnAttach,
      @NonNull ImageView imgCancel, @NonNull TextInputLayout telAlertType,
      @NonNull TextInputLayout telGeofenceName, @NonNull TextInputLayout telVehicleNumber,
      @NonNull TextView tvScedule, @NonNull View view1) {
    this.rootView = rootView;
    this.atvAlertType = atvAlertType;
    this.atvGeofenceName = atvGeofenceName;
    this.atvVehicleNumber = atvVehicleNumber;
    this.btnAttach = btnAttach;
    this.imgCancel = imgCancel;
    this.telAlertType = telAlertType;
    this.telGeofenceName = telGeofenceName;
    this.telVehicleNumber = telVehicleNumber;
    this.tvScedule = tvScedule;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachGeofenceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachGeofenceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params, while attachToRoot stays
    // false. With true, LayoutInflater returns the parent instead of the inflated view, and bind
    // would search the wrong tree.
    View root = inflater.inflate(R.layout.attach_geofence_layout, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachGeofenceLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each failed lookup breaks out of the labeled block with id still holding the id just tried.
    // Reaching the return inside the block means every view was found.
    missingId: {
      // Lookups run in this fixed order, so only the first absent id is reported. For example, if
      // btnAttach and view1 are both absent, the message names btnAttach.
      id = R.id.atvAlertType;
      AutoCompleteTextView atvAlertType = rootView.findViewById(id);
      if (atvAlertType == null) {
        break missingId;
      }

      id = R.id.atvGeofenceName;
      AutoCompleteTextView atvGeofenceName = rootView.findViewById(id);
      if (atvGeofenceName == null) {
        break missingId;
      }

      id = R.id.atvVehicleNumber;
      AutoCompleteTextView atvVehicleNumber = rootView.findViewById(id);
      if (atvVehicleNumber == null) {
        break missingId;
      }

      id = R.id.btnAttach;
      MaterialButton btnAttach = rootView.findViewById(id);
      if (btnAttach == null) {
        break missingId;
      }

      id = R.id.imgCancel;
      ImageView imgCancel = rootView.findViewById(id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.telAlertType;
      TextInputLayout telAlertType = rootView.findViewById(id);
      if (telAlertType == null) {
        break missingId;
      }

      id = R.id.telGeofenceName;
      TextInputLayout telGeofenceName = rootView.findViewById(id);
      if (telGeofenceName == null) {
        break missingId;
      }

      id = R.id.telVehicleNumber;
      TextInputLayout telVehicleNumber = rootView.findViewById(id);
      if (telVehicleNumber == null) {
        break missingId;
      }

      id = R.id.tvScedule;
      TextView tvScedule = rootView.findViewById(id);
      if (tvScedule == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root. Any other root type throws ClassCastException here
      // even when every child was found.
      return new AttachGeofenceLayoutBinding((ConstraintLayout) rootView, atvAlertType,
          atvGeofenceName, atvVehicleNumber, btnAttach, imgCancel, telAlertType, telGeofenceName,
          telVehicleNumber, tvScedule, view1);
    }
    // getResourceName turns the numeric id into its full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects the views of one geofence card: a delete icon, name and address texts, nested layouts
 * and a plain View. Callers either inflate R.layout.main_geofence_card through one of the two
 * inflate methods or pass an existing tree to bind. Both build the instance only after all eight
 * children are found, so every public field is non-null afterwards. Lookups stop at the first
 * missing ID, in the order the fields are declared, and raise a NullPointerException naming that
 * ID; a root that is not a MaterialCardView raises ClassCastException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import melriria.com.traccar.R;

public final class MainGeofenceCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivDeleteGeofence;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llMain2;

  /**
   * An inner ConstraintLayout, separate from the MaterialCardView root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainCard;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressstatic;

  @NonNull
  public final TextView tvGeofenceName;

  /**
   * Held as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view1;

  /**
   * Reached only from bind, once every lookup has returned a view.
   */
  private MainGeofenceCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivDeleteGeofence, @NonNull LinearLayout llMain,
      @NonNull LinearLayout llMain2, @NonNull ConstraintLayout mainCard, @NonNull TextView tvAddress,
      @NonNull TextView tvAddressstatic, @NonNull TextView tvGeofenceName, @NonNull View view1) {
    this.rootView = rootView;
    this.ivDeleteGeofence = ivDeleteGeofence;
    this.llMain = llMain;
    this.llMain2 = llMain2;
    this.mainCard = mainCard;
    this.tvAddress = tvAddress;
    this.tvAddressstatic = tvAddressstatic;
    this.tvGeofenceName = tvGeofenceName;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainGeofenceCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainGeofenceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, supplies only layout params; attaching is a separate addView step so
    // that bind works on the card itself.
    View root = inflater.inflate(R.layout.main_geofence_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainGeofenceCardBinding bind(@NonNull View rootView) {
    int id;
    // The break target for all eight checks; control leaves the block with id set to the ID that
    // failed.
    missingId: {
      id = R.id.ivDeleteGeofence;
      ImageView ivDeleteGeofence = rootView.findViewById(id);
      if (ivDeleteGeofence == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = rootView.findViewById(id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.llMain2;
      LinearLayout llMain2 = rootView.findViewById(id);
      if (llMain2 == null) {
        break missingId;
      }

      id = R.id.mainCard;
      ConstraintLayout mainCard = rootView.findViewById(id);
      if (mainCard == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvAddressstatic;
      TextView tvAddressstatic = rootView.findViewById(id);
      if (tvAddressstatic == null) {
        break missingId;
      }

      id = R.id.tvGeofenceName;
      TextView tvGeofenceName = rootView.findViewById(id);
      if (tvGeofenceName == null) {
        break missingId;
      }

      id = R.id.view1;
      // The result is assigned to View with no narrowing, so any view carrying this ID matches,
      // whatever its class.
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      return new MainGeofenceCardBinding((MaterialCardView) rootView, ivDeleteGeofence, llMain,
          llMain2, mainCard, tvAddress, tvAddressstatic, tvGeofenceName, view1);
    }
    // Converts the failing numeric ID to its resource name for the message; for example, a missing
    // llMain2 reports the entry llMain2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

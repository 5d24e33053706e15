/*
 * Binds a row from R.layout.row_image_selector whose ConstraintLayout root holds ivVehicle and
 * tvVehicleName. inflate inflates the layout without attaching it, adds it to the parent if asked,
 * and passes the root to bind. bind requires ivVehicle and then tvVehicleName, and throws with the
 * resource name of the first one that is absent.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import melriria.com.traccar.R;

public final class RowImageSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivVehicle;

  @NonNull
  public final TextView tvVehicleName;

  private RowImageSelectorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivVehicle,
      @NonNull TextView tvVehicleName) {
    this.rootView = rootView;
    this.ivVehicle = ivVehicle;
    this.tvVehicleName = tvVehicleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowImageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the row root, not the parent, is returned; a null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.row_image_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowImageSelectorBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    // A failed lookup breaks out here with id set to that lookup, so the return is skipped and the
    // throw below reports it.
    missingId: {
      id = R.id.ivVehicle;
      ImageView ivVehicle = rootView.findViewById(id);
      if (ivVehicle == null) {
        break missingId;
      }

      id = R.id.tvVehicleName;
      TextView tvVehicleName = rootView.findViewById(id);
      if (tvVehicleName == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, so a missing view is reported
      // before a wrong root type would be.
      return new RowImageSelectorBinding((ConstraintLayout) rootView, ivVehicle, tvVehicleName);
    }
    // id holds whichever of the two lookups failed, which is ivVehicle if both are absent, because
    // lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

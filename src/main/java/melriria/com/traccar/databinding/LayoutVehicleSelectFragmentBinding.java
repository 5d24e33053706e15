/*
 * Gives typed access to a title TextView and a RecyclerView in the vehicle selection layout. Both
 * inflate overloads lead into bind, which requires both children and a ConstraintLayout root, and
 * throws a NullPointerException naming the first absent ID.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import melriria.com.traccar.R;

public final class LayoutVehicleSelectFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This binding only holds the list reference; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvImageSelector;

  @NonNull
  public final TextView tvTitle;

  private LayoutVehicleSelectFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvImageSelector, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvImageSelector = rvImageSelector;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVehicleSelectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVehicleSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the ConstraintLayout root that bind
    // casts; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_vehicle_select_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVehicleSelectFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvImageSelector;
      RecyclerView rvImageSelector = rootView.findViewById(id);
      if (rvImageSelector == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout; this check comes
      // only after both lookups succeed.
      return new LayoutVehicleSelectFragmentBinding((ConstraintLayout) rootView, rvImageSelector,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

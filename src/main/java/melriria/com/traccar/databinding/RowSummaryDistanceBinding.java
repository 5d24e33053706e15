/*
 * Wraps an inflated row_summary_distance tree, topped by a CardView, in an object holding that
 * card, one ImageView and two TextViews. The inflate overloads build the tree and call bind. bind
 * finds each child by id, throws NullPointerException naming the first missing one, and otherwise
 * passes everything to the private constructor.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import melriria.com.traccar.R;

public final class RowSummaryDistanceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivVehicle;

  /**
   * The same object as rootView; bind assigns both from the root.
   */
  @NonNull
  public final CardView root;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvDistance;

  private RowSummaryDistanceBinding(@NonNull CardView rootView, @NonNull ImageView ivVehicle,
      @NonNull CardView root, @NonNull TextView tvDevice, @NonNull TextView tvDistance) {
    this.rootView = rootView;
    this.ivVehicle = ivVehicle;
    this.root = root;
    this.tvDevice = tvDevice;
    this.tvDistance = tvDistance;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSummaryDistanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSummaryDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView below rather than by the inflater, so the return value is
    // the row itself. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_summary_distance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSummaryDistanceBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_vehicle;
      ImageView ivVehicle = rootView.findViewById(id);
      if (ivVehicle == null) {
        break missingId;
      }

      // Placed after the iv_vehicle lookup, so a missing iv_vehicle is reported before a root that
      // is not a CardView throws ClassCastException.
      CardView root = (CardView) rootView;

      id = R.id.tv_device;
      TextView tvDevice = rootView.findViewById(id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      return new RowSummaryDistanceBinding((CardView) rootView, ivVehicle, root, tvDevice,
          tvDistance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

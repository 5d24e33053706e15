/*
 * Wraps an inflated row_summary_travel tree, topped by a CardView, in an object holding that card,
 * one ImageView and seven TextViews. Each inflate overload creates the tree and calls bind. bind
 * resolves the eight children by id in a fixed order and stops at the first one not found, with a
 * NullPointerException carrying its resource name. It builds the instance only when none is
 * missing.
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

public final class RowSummaryTravelBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivVehicle;

  /**
   * Refers to the same CardView as rootView, since bind fills both from the root.
   */
  @NonNull
  public final CardView root;

  @NonNull
  public final TextView tvAverage;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvRunning;

  @NonNull
  public final TextView tvStops;

  /**
   * Arguments are positional and seven share the TextView type, so reordering them compiles yet
   * binds fields to the wrong views. The call at the end of bind must follow this order.
   */
  private RowSummaryTravelBinding(@NonNull CardView rootView, @NonNull ImageView ivVehicle,
      @NonNull CardView root, @NonNull TextView tvAverage, @NonNull TextView tvCount,
      @NonNull TextView tvDevice, @NonNull TextView tvDistance, @NonNull TextView tvMax,
      @NonNull TextView tvRunning, @NonNull TextView tvStops) {
    this.rootView = rootView;
    this.ivVehicle = ivVehicle;
    this.root = root;
    this.tvAverage = tvAverage;
    this.tvCount = tvCount;
    this.tvDevice = tvDevice;
    this.tvDistance = tvDistance;
    this.tvMax = tvMax;
    this.tvRunning = tvRunning;
    this.tvStops = tvStops;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSummaryTravelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSummaryTravelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_summary_travel, parent, false);
    // parent must be non-null when attachToParent is true; addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSummaryTravelBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_vehicle;
      ImageView ivVehicle = rootView.findViewById(id);
      if (ivVehicle == null) {
        break missingId;
      }

      // Sits after iv_vehicle and before the seven text lookups. With a non-CardView root, a
      // missing iv_vehicle is still reported first; otherwise ClassCastException comes before any
      // TextView is checked.
      CardView root = (CardView) rootView;

      id = R.id.tv_average;
      TextView tvAverage = rootView.findViewById(id);
      if (tvAverage == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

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

      id = R.id.tv_max;
      TextView tvMax = rootView.findViewById(id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_running;
      TextView tvRunning = rootView.findViewById(id);
      if (tvRunning == null) {
        break missingId;
      }

      id = R.id.tv_stops;
      TextView tvStops = rootView.findViewById(id);
      if (tvStops == null) {
        break missingId;
      }

      return new RowSummaryTravelBinding((CardView) rootView, ivVehicle, root, tvAverage, tvCount,
          tvDevice, tvDistance, tvMax, tvRunning, tvStops);
    }
    // For example, if tv_max and tv_stops are both absent, tv_max is checked first and is the one
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

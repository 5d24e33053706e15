/*
 * Binds a movement-position row from R.layout.row_movement_position: a CardView root holding six
 * TextViews, tvAddress through tvTime. bind casts the root first, then looks up the six ids in a
 * fixed order. It builds the object only when all of them exist, and otherwise throws with the
 * resource name of the first missing id. The fields and lookup order are the same as
 * RowMovementStopBinding's, but this class inflates its own layout resource.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import melriria.com.traccar.R;

public final class RowMovementPositionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind passes the single cast card to both slots.
   */
  @NonNull
  public final CardView root;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvLatLng;

  @NonNull
  public final TextView tvNoLabel;

  @NonNull
  public final TextView tvStopNo;

  @NonNull
  public final TextView tvTime;

  private RowMovementPositionBinding(@NonNull CardView rootView, @NonNull CardView root,
      @NonNull TextView tvAddress, @NonNull TextView tvDuration, @NonNull TextView tvLatLng,
      @NonNull TextView tvNoLabel, @NonNull TextView tvStopNo, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.root = root;
    this.tvAddress = tvAddress;
    this.tvDuration = tvDuration;
    this.tvLatLng = tvLatLng;
    this.tvNoLabel = tvNoLabel;
    this.tvStopNo = tvStopNo;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMovementPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMovementPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card itself is returned for bind; parent only shapes layout
    // params, and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.row_movement_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMovementPositionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    // Leaving this block by break skips the constructor call; id then names the lookup that
    // failed.
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException before any
      // id is checked.
      CardView root = (CardView) rootView;

      // The search covers every descendant of the card, so these ids may sit at any depth inside
      // it.
      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_lat_lng;
      TextView tvLatLng = rootView.findViewById(id);
      if (tvLatLng == null) {
        break missingId;
      }

      id = R.id.tv_no_label;
      TextView tvNoLabel = rootView.findViewById(id);
      if (tvNoLabel == null) {
        break missingId;
      }

      id = R.id.tv_stop_no;
      TextView tvStopNo = rootView.findViewById(id);
      if (tvStopNo == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // rootView is cast a second time for the rootView slot, so both card slots hold the same
      // object.
      return new RowMovementPositionBinding((CardView) rootView, root, tvAddress, tvDuration,
          tvLatLng, tvNoLabel, tvStopNo, tvTime);
    }
    // Resolves the failing numeric id to its resource name for the exception text; an id with no
    // resource throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

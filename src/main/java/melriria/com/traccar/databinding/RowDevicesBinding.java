/*
 * Binds a device row from R.layout.row_devices, whose root is a CardView holding one TextView,
 * tvDevice. inflate passes the freshly inflated root to bind. bind casts the root, looks up
 * tv_device, and throws with that id's resource name when the view is absent.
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

public final class RowDevicesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, exposed publicly, while getRoot serves the ViewBinding contract.
   */
  @NonNull
  public final CardView root;

  @NonNull
  public final TextView tvDevice;

  private RowDevicesBinding(@NonNull CardView rootView, @NonNull CardView root,
      @NonNull TextView tvDevice) {
    this.rootView = rootView;
    this.root = root;
    this.tvDevice = tvDevice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row root; parent only supplies layout
    // params. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.row_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDevicesBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a root that is not a CardView fails with
    // ClassCastException even when tv_device exists.
    CardView root = (CardView) rootView;

    int id = R.id.tv_device;
    TextView tvDevice = rootView.findViewById(id);
    if (tvDevice == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // root is passed twice, once as rootView and once for the public root field.
    return new RowDevicesBinding(root, root, tvDevice);
  }
}

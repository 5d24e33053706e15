/*
 * Wraps an inflated row_notification_alert tree in an object whose final fields point at its six
 * named child views, so callers reach them without searching the tree again. Both inflate
 * overloads build the tree and pass its root to bind. bind does every lookup once and throws
 * NullPointerException naming the first id it cannot find; only when all six are found does it
 * call the private constructor. getRoot returns the CardView at the top, which is the view the
 * caller attaches.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import melriria.com.traccar.R;

public final class RowNotificationAlertBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. Its CardView type comes from the cast in bind, so a
   * layout whose top element is not a CardView fails there with ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final RelativeLayout rlNotification;

  @NonNull
  public final TextView tvAlertDescription;

  @NonNull
  public final TextView tvSiteName;

  /**
   * Private because bind is the only caller, so an instance never holds a null field.
   */
  private RowNotificationAlertBinding(@NonNull CardView rootView, @NonNull ImageView ivInfo,
      @NonNull LinearLayout llNotification, @NonNull RelativeLayout rlInfo,
      @NonNull RelativeLayout rlNotification, @NonNull TextView tvAlertDescription,
      @NonNull TextView tvSiteName) {
    this.rootView = rootView;
    this.ivInfo = ivInfo;
    this.llNotification = llNotification;
    this.rlInfo = rlInfo;
    this.rlNotification = rlNotification;
    this.tvAlertDescription = tvAlertDescription;
    this.tvSiteName = tvSiteName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotificationAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container, so its layout_ width
    // and height attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotificationAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching. The call then returns the layout root
    // rather than the parent, while still using parent to build the root's layout params. The
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.row_notification_alert, parent, false);
    // Requires a non-null parent when attachToParent is true; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotificationAlertBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ivInfo;
      ImageView ivInfo = rootView.findViewById(id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.ll_notification;
      LinearLayout llNotification = rootView.findViewById(id);
      if (llNotification == null) {
        break missingId;
      }

      id = R.id.rlInfo;
      RelativeLayout rlInfo = rootView.findViewById(id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.rl_notification;
      RelativeLayout rlNotification = rootView.findViewById(id);
      if (rlNotification == null) {
        break missingId;
      }

      id = R.id.tv_alert_description;
      TextView tvAlertDescription = rootView.findViewById(id);
      if (tvAlertDescription == null) {
        break missingId;
      }

      id = R.id.tv_site_name;
      TextView tvSiteName = rootView.findViewById(id);
      if (tvSiteName == null) {
        break missingId;
      }

      // The CardView cast runs only after all six lookups succeed, so a missing child is reported
      // ahead of a wrong root type.
      return new RowNotificationAlertBinding((CardView) rootView, ivInfo, llNotification, rlInfo,
          rlNotification, tvAlertDescription, tvSiteName);
    }
    // getResourceName gives the full package:type/entry name, so a missing tv_site_name reads as
    // ...:id/tv_site_name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

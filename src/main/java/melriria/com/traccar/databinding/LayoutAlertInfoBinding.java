/*
 * Binds the views of layout_alert_info to typed final fields: two MaterialButtons, two ImageViews,
 * a LinearLayout and two TextViews under a FrameLayout root. The inflate overloads inflate the
 * layout and pass its root to bind. bind finds each of the seven ids in field-name order and
 * builds the binding only when none is missing; otherwise it throws a NullPointerException naming
 * the first absent id.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import melriria.com.traccar.R;

public final class LayoutAlertInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up as MaterialButton, so a plain Button carrying this id makes bind throw
   * ClassCastException rather than accept it.
   */
  @NonNull
  public final MaterialButton btnNegative;

  @NonNull
  public final MaterialButton btnPositive;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivInfoIcon;

  @NonNull
  public final LinearLayout llActionNegativeCont;

  @NonNull
  public final TextView tvInfoMessage;

  @NonNull
  public final TextView tvInfoTitle;

  /**
   * Only bind calls this constructor, after all seven lookups have succeeded, and it stores the
   * references without checks.
   */
  private LayoutAlertInfoBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnNegative,
      @NonNull MaterialButton btnPositive, @NonNull ImageView ivClose, @NonNull ImageView ivInfoIcon,
      @NonNull LinearLayout llActionNegativeCont, @NonNull TextView tvInfoMessage,
      @NonNull TextView tvInfoTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.ivClose = ivClose;
    this.ivInfoIcon = ivInfoIcon;
    this.llActionNegativeCont = llActionNegativeCont;
    this.tvInfoMessage = tvInfoMessage;
    this.tvInfoTitle = tvInfoTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlertInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlertInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned root is this layout's FrameLayout. A
    // requested attach is done below and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_alert_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlertInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first null. If both btn_negative and tv_info_title are missing, only
      // btn_negative is reported.
      id = R.id.btn_negative;
      MaterialButton btnNegative = rootView.findViewById(id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      MaterialButton btnPositive = rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_info_icon;
      ImageView ivInfoIcon = rootView.findViewById(id);
      if (ivInfoIcon == null) {
        break missingId;
      }

      id = R.id.ll_action_negative_cont;
      LinearLayout llActionNegativeCont = rootView.findViewById(id);
      if (llActionNegativeCont == null) {
        break missingId;
      }

      id = R.id.tv_info_message;
      TextView tvInfoMessage = rootView.findViewById(id);
      if (tvInfoMessage == null) {
        break missingId;
      }

      id = R.id.tv_info_title;
      TextView tvInfoTitle = rootView.findViewById(id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      // The FrameLayout cast comes after the child lookups, so a root of another type throws
      // ClassCastException only once all seven children were found.
      return new LayoutAlertInfoBinding((FrameLayout) rootView, btnNegative, btnPositive, ivClose,
          ivInfoIcon, llActionNegativeCont, tvInfoMessage, tvInfoTitle);
    }
    // Converts the id of the missing view to its resource name, for example one ending in
    // id/iv_close, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

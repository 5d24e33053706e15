/*
 * Builds a holder for the expense dialog layout. It resolves eight views: two buttons, a price
 * field, two images, a heading container, a cost-type spinner and a heading text. The lookups use
 * snake_case layout ids, but the fields are camelCase. Any absent view makes bind throw naming its
 * id.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import melriria.com.traccar.R;

public final class DialogExpenseBinding implements ViewBinding {
  /**
   * Outer RelativeLayout given to bind. It is separate from rlHeading, which is a nested
   * RelativeLayout found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClickSlipPic;

  @NonNull
  public final Button btnDeposit;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSpeedometerPic;

  /**
   * A child container, not the root. bind finds it by rl_heading, so it must carry that id in the
   * layout.
   */
  @NonNull
  public final RelativeLayout rlHeading;

  @NonNull
  public final Spinner sprCostType;

  @NonNull
  public final TextView tvHeading;

  private DialogExpenseBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnClickSlipPic, @NonNull Button btnDeposit, @NonNull EditText etPrice,
      @NonNull ImageView ivClose, @NonNull ImageView ivSpeedometerPic,
      @NonNull RelativeLayout rlHeading, @NonNull Spinner sprCostType,
      @NonNull TextView tvHeading) {
    this.rootView = rootView;
    this.btnClickSlipPic = btnClickSlipPic;
    this.btnDeposit = btnDeposit;
    this.etPrice = etPrice;
    this.ivClose = ivClose;
    this.ivSpeedometerPic = ivSpeedometerPic;
    this.rlHeading = rlHeading;
    this.sprCostType = sprCostType;
    this.tvHeading = tvHeading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflated view itself comes back. Passing true would hand bind
    // the parent instead.
    View root = inflater.inflate(R.layout.dialog_expense, parent, false);
    // This branch calls addView on parent, so a true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExpenseBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Each lookup uses the snake_case layout id. Renaming an id in the layout without changing
      // it here makes bind throw at this point.
      id = R.id.btn_click_slip_pic;
      Button btnClickSlipPic = rootView.findViewById(id);
      if (btnClickSlipPic == null) {
        break missingId;
      }

      id = R.id.btn_deposit;
      Button btnDeposit = rootView.findViewById(id);
      if (btnDeposit == null) {
        break missingId;
      }

      id = R.id.et_price;
      EditText etPrice = rootView.findViewById(id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_speedometer_pic;
      ImageView ivSpeedometerPic = rootView.findViewById(id);
      if (ivSpeedometerPic == null) {
        break missingId;
      }

      id = R.id.rl_heading;
      RelativeLayout rlHeading = rootView.findViewById(id);
      if (rlHeading == null) {
        break missingId;
      }

      id = R.id.spr_cost_type;
      Spinner sprCostType = rootView.findViewById(id);
      if (sprCostType == null) {
        break missingId;
      }

      id = R.id.tv_heading;
      TextView tvHeading = rootView.findViewById(id);
      if (tvHeading == null) {
        break missingId;
      }

      // Needs a RelativeLayout root. A root of another type fails this cast even when every child
      // exists.
      return new DialogExpenseBinding((RelativeLayout) rootView, btnClickSlipPic, btnDeposit,
          etPrice, ivClose, ivSpeedometerPic, rlHeading, sprCostType, tvHeading);
    }
    // Reports only the first absent id in lookup order. For example, if both et_price and
    // tv_heading are gone, et_price is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the vehicle popup card, so callers can set text and
 * images without looking views up again. A caller gets an instance from one of the inflate
 * methods, which build the tree from R.layout.layout_popup_on_vehicle_click, or from bind on a
 * tree that is already inflated. Both routes end in bind, which looks up every child by resource
 * ID and only then calls the private constructor. Once construction succeeds, every field is final
 * and non-null, and getRoot returns the CardView that contains them all.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import melriria.com.traccar.R;

public final class LayoutPopupOnVehicleClickBinding implements ViewBinding {
  /**
   * The outermost view of the layout, kept private and exposed through getRoot typed as CardView
   * rather than plain View.
   */
  @NonNull
  private final CardView rootView;

  /**
   * ivAddress and ivOdodmeter are typed as TextView, so text setters apply to them; bind looks
   * them up with that same type.
   */
  @NonNull
  public final TextView ivAddress;

  @NonNull
  public final ImageView ivAddressIcon;

  @NonNull
  public final ImageView ivCrossIcon;

  @NonNull
  public final ImageView ivIgnition;

  @NonNull
  public final TextView ivOdodmeter;

  @NonNull
  public final ImageView ivOdodmeterIcon;

  @NonNull
  public final ImageView ivParkingIcon;

  @NonNull
  public final ImageView ivPowerIcon;

  @NonNull
  public final ImageView ivSpeedIcon;

  @NonNull
  public final RelativeLayout rlVehicleNumber;

  @NonNull
  public final TextView tvAddressType;

  @NonNull
  public final TextView tvIgnition;

  @NonNull
  public final TextView tvIgnitionValue;

  @NonNull
  public final TextView tvOdodmeterType;

  @NonNull
  public final TextView tvParking;

  @NonNull
  public final TextView tvParkingValue;

  @NonNull
  public final TextView tvPower;

  @NonNull
  public final TextView tvPowerValue;

  @NonNull
  public final TextView tvSpeedType;

  @NonNull
  public final TextView tvSpeedValueType;

  @NonNull
  public final TextView tvVehicleNumber;

  /**
   * Only bind calls this constructor, after confirming that each view exists, so every argument is
   * non-null here.
   */
  private LayoutPopupOnVehicleClickBinding(@NonNull CardView rootView, @NonNull TextView ivAddress,
      @NonNull ImageView ivAddressIcon, @NonNull ImageView ivCrossIcon,
      @NonNull ImageView ivIgnition, @NonNull TextView ivOdodmeter,
      @NonNull ImageView ivOdodmeterIcon, @NonNull ImageView ivParkingIcon,
      @NonNull ImageView ivPowerIcon, @NonNull ImageView ivSpeedIcon,
      @NonNull RelativeLayout rlVehicleNumber, @NonNull TextView tvAddressType,
      @NonNull TextView tvIgnition, @NonNull TextView tvIgnitionValue,
      @NonNull TextView tvOdodmeterType, @NonNull TextView tvParking,
      @NonNull TextView tvParkingValue, @NonNull TextView tvPower, @NonNull TextView tvPowerValue,
      @NonNull TextView tvSpeedType, @NonNull TextView tvSpeedValueType,
      @NonNull TextView tvVehicleNumber) {
    this.rootView = rootView;
    this.ivAddress = ivAddress;
    this.ivAddressIcon = ivAddressIcon;
    this.ivCrossIcon = ivCrossIcon;
    this.ivIgnition = ivIgnition;
    this.ivOdodmeter = ivOdodmeter;
    this.ivOdodmeterIcon = ivOdodmeterIcon;
    this.ivParkingIcon = ivParkingIcon;
    this.ivPowerIcon = ivPowerIcon;
    this.ivSpeedIcon = ivSpeedIcon;
    this.rlVehicleNumber = rlVehicleNumber;
    this.tvAddressType = tvAddressType;
    this.tvIgnition = tvIgnition;
    this.tvIgnitionValue = tvIgnitionValue;
    this.tvOdodmeterType = tvOdodmeterType;
    this.tvParking = tvParking;
    this.tvParkingValue = tvParkingValue;
    this.tvPower = tvPower;
    this.tvPowerValue = tvPowerValue;
    this.tvSpeedType = tvSpeedType;
    this.tvSpeedValueType = tvSpeedValueType;
    this.tvVehicleNumber = tvVehicleNumber;
  }

  /**
   * Returns the same CardView on every call; when inflate ran without attaching, the caller must
   * add it to a container.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent-derived layout params and stays detached until the
   * caller adds it somewhere.
   */
  @NonNull
  public static LayoutPopupOnVehicleClickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupOnVehicleClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, while a non-null parent can still
    // supply layout params. Attaching with true would make inflate return the parent, so it is
    // done by hand below to let bind receive the layout root itself.
    View root = inflater.inflate(R.layout.layout_popup_on_vehicle_click, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupOnVehicleClickBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the view that
    // was not found.
    int id;
    // Any failed lookup breaks out of this labeled block, skips the constructor and lands on the
    // exception below. Lookups run in field order, so with two views missing, the one earlier in
    // this list is reported.
    missingId: {
      id = R.id.ivAddress;
      // findViewById searches rootView and all its descendants and returns null when no view has
      // this ID.
      TextView ivAddress = rootView.findViewById(id);
      if (ivAddress == null) {
        break missingId;
      }

      id = R.id.ivAddressIcon;
      ImageView ivAddressIcon = rootView.findViewById(id);
      if (ivAddressIcon == null) {
        break missingId;
      }

      id = R.id.ivCrossIcon;
      ImageView ivCrossIcon = rootView.findViewById(id);
      if (ivCrossIcon == null) {
        break missingId;
      }

      id = R.id.ivIgnition;
      ImageView ivIgnition = rootView.findViewById(id);
      if (ivIgnition == null) {
        break missingId;
      }

      id = R.id.ivOdodmeter;
      TextView ivOdodmeter = rootView.findViewById(id);
      if (ivOdodmeter == null) {
        break missingId;
      }

      id = R.id.ivOdodmeterIcon;
      ImageView ivOdodmeterIcon = rootView.findViewById(id);
      if (ivOdodmeterIcon == null) {
        break missingId;
      }

      id = R.id.ivParkingIcon;
      ImageView ivParkingIcon = rootView.findViewById(id);
      if (ivParkingIcon == null) {
        break missingId;
      }

      id = R.id.ivPowerIcon;
      ImageView ivPowerIcon = rootView.findViewById(id);
      if (ivPowerIcon == null) {
        break missingId;
      }

      id = R.id.ivSpeedIcon;
      ImageView ivSpeedIcon = rootView.findViewById(id);
      if (ivSpeedIcon == null) {
        break missingId;
      }

      id = R.id.rlVehicleNumber;
      RelativeLayout rlVehicleNumber = rootView.findViewById(id);
      if (rlVehicleNumber == null) {
        break missingId;
      }

      id = R.id.tvAddressType;
      TextView tvAddressType = rootView.findViewById(id);
      if (tvAddressType == null) {
        break missingId;
      }

      id = R.id.tvIgnition;
      TextView tvIgnition = rootView.findViewById(id);
      if (tvIgnition == null) {
        break missingId;
      }

      id = R.id.tvIgnitionValue;
      TextView tvIgnitionValue = rootView.findViewById(id);
      if (tvIgnitionValue == null) {
        break missingId;
      }

      id = R.id.tvOdodmeterType;
      TextView tvOdodmeterType = rootView.findViewById(id);
      if (tvOdodmeterType == null) {
        break missingId;
      }

      id = R.id.tvParking;
      TextView tvParking = rootView.findViewById(id);
      if (tvParking == null) {
        break missingId;
      }

      id = R.id.tvParkingValue;
      TextView tvParkingValue = rootView.findViewById(id);
      if (tvParkingValue == null) {
        break missingId;
      }

      id = R.id.tvPower;
      TextView tvPower = rootView.findViewById(id);
      if (tvPower == null) {
        break missingId;
      }

      id = R.id.tvPowerValue;
      TextView tvPowerValue = rootView.findViewById(id);
      if (tvPowerValue == null) {
        break missingId;
      }

      id = R.id.tvSpeedType;
      TextView tvSpeedType = rootView.findViewById(id);
      if (tvSpeedType == null) {
        break missingId;
      }

      id = R.id.tvSpeedValueType;
      TextView tvSpeedValueType = rootView.findViewById(id);
      if (tvSpeedValueType == null) {
        break missingId;
      }

      id = R.id.tvVehicleNumber;
      TextView tvVehicleNumber = rootView.findViewById(id);
      if (tvVehicleNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CardView; it runs only after all
      // twenty-one child lookups succeed.
      return new LayoutPopupOnVehicleClickBinding((CardView) rootView, ivAddress, ivAddressIcon,
          ivCrossIcon, ivIgnition, ivOdodmeter, ivOdodmeterIcon, ivParkingIcon, ivPowerIcon,
          ivSpeedIcon, rlVehicleNumber, tvAddressType, tvIgnition, tvIgnitionValue, tvOdodmeterType,
          tvParking, tvParkingValue, tvPower, tvPowerValue, tvSpeedType, tvSpeedValueType,
          tvVehicleNumber);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so a missing
    // ivCrossIcon yields a message ending in id/ivCrossIcon.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no try block; it signals that the layout
    // file and this class disagree about which views exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Declares the data-binding holder for the share-location dialog. It holds final references to its
 * buttons, checkboxes, radio buttons, range group and time labels. The class is abstract, and
 * every inflate and bind overload delegates to ViewDataBinding helpers, which build a concrete
 * subclass for this layout. Overloads without a component pass the default component from
 * DataBindingUtil.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import melriria.com.traccar.R;

public abstract class DialogShareLocationBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final CheckBox cbDriver;

  @NonNull
  public final CheckBox cbItinerary;

  @NonNull
  public final LinearLayout llCustomRange;

  @NonNull
  public final RadioButton rbtn24hrs;

  @NonNull
  public final RadioButton rbtn2hrs;

  @NonNull
  public final RadioButton rbtn7days;

  @NonNull
  public final RadioButton rbtnCustom;

  @NonNull
  public final RadioGroup rgDatetimeRange;

  @NonNull
  public final TextView tvFromTime;

  @NonNull
  public final TextView tvToTime;

  /**
   * Subclasses call this with views already resolved from the layout. _localFieldCount tells
   * ViewDataBinding how many observable fields to track.
   */
  protected DialogShareLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnShare, CheckBox cbDriver, CheckBox cbItinerary,
      LinearLayout llCustomRange, RadioButton rbtn24hrs, RadioButton rbtn2hrs,
      RadioButton rbtn7days, RadioButton rbtnCustom, RadioGroup rgDatetimeRange,
      TextView tvFromTime, TextView tvToTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnShare = btnShare;
    this.cbDriver = cbDriver;
    this.cbItinerary = cbItinerary;
    this.llCustomRange = llCustomRange;
    this.rbtn24hrs = rbtn24hrs;
    this.rbtn2hrs = rbtn2hrs;
    this.rbtn7days = rbtn7days;
    this.rbtnCustom = rbtnCustom;
    this.rgDatetimeRange = rgDatetimeRange;
    this.tvFromTime = tvFromTime;
    this.tvToTime = tvToTime;
  }

  @NonNull
  public static DialogShareLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component, which may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_share_location, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogShareLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and binds the result. The type argument fixes the
    // return type without a cast at the call site.
    return ViewDataBinding.<DialogShareLocationBinding>inflateInternal(inflater, R.layout.dialog_share_location, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShareLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the root gets no layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_share_location, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogShareLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is inflated detached.
    return ViewDataBinding.<DialogShareLocationBinding>inflateInternal(inflater, R.layout.dialog_share_location, null, false, component);
  }

  public static DialogShareLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogShareLocationBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding is built for the view. The cast assumes that view was
    // inflated from this layout.
    return (DialogShareLocationBinding)bind(component, view, R.layout.dialog_share_location);
  }
}

/*
 * Declares the data-binding holder for the vehicle-driver dialog. It keeps final references to
 * call, edit and update buttons, contact and name inputs, an edit container, a root LinearLayout
 * and three labels. The class is abstract, and its inflate and bind overloads delegate to
 * ViewDataBinding helpers with this layout id. Forms without a component pass the default from
 * DataBindingUtil.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import melriria.com.traccar.R;

public abstract class DialogVehicleDriverBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCall;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final EditText etDriverContact;

  @NonNull
  public final EditText etDriverName;

  @NonNull
  public final LinearLayout llEditDriver;

  /**
   * A view field found in the layout. It is distinct from the _root View passed to the
   * constructor, and from the root parameter of the inflate overloads, which is the parent.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvDriverContact;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvVehicle;

  /**
   * Subclasses pass already resolved views in this order. _localFieldCount sets how many
   * observable fields ViewDataBinding tracks.
   */
  protected DialogVehicleDriverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCall, Button btnEdit, Button btnUpdate, EditText etDriverContact,
      EditText etDriverName, LinearLayout llEditDriver, LinearLayout root,
      TextView tvDriverContact, TextView tvDriverName, TextView tvVehicle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCall = btnCall;
    this.btnEdit = btnEdit;
    this.btnUpdate = btnUpdate;
    this.etDriverContact = etDriverContact;
    this.etDriverName = etDriverName;
    this.llEditDriver = llEditDriver;
    this.root = root;
    this.tvDriverContact = tvDriverContact;
    this.tvDriverName = tvDriverName;
    this.tvVehicle = tvVehicle;
  }

  @NonNull
  public static DialogVehicleDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Here root is the prospective parent ViewGroup, not the root field, and is forwarded with the
    // default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_vehicle_driver, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogVehicleDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout into root when attachToRoot is true, then binds the inflated tree.
    return ViewDataBinding.<DialogVehicleDriverBinding>inflateInternal(inflater, R.layout.dialog_vehicle_driver, root, attachToRoot, component);
  }

  @NonNull
  public static DialogVehicleDriverBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form, which inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_vehicle_driver, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogVehicleDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the inflated view is returned detached.
    return ViewDataBinding.<DialogVehicleDriverBinding>inflateInternal(inflater, R.layout.dialog_vehicle_driver, null, false, component);
  }

  public static DialogVehicleDriverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogVehicleDriverBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout id to the shared bind helper. The cast holds only when the view was
    // inflated from this layout.
    return (DialogVehicleDriverBinding)bind(component, view, R.layout.dialog_vehicle_driver);
  }
}

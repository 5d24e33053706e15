/*
 * Declares the fields of a data-binding object for the toolbar_change_password layout: two
 * CardViews, an ImageView, a Toolbar and a TextView. Instances come from
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id, which return a
 * concrete subclass. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(); the deprecated ones accept a component directly.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import melriria.com.traccar.R;

/**
 * Abstract, so it is never instantiated directly; the static methods below are the way to obtain
 * one.
 */
public abstract class ToolbarChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardMenu;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final CardView tvToolbarTitleCard;

  /**
   * Protected, and forwards the component, root view and local field count unchanged to the
   * ViewDataBinding constructor before storing the five views.
   */
  protected ToolbarChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardMenu, ImageView ivMenu, Toolbar toolbar, TextView tvToolbarTitle,
      CardView tvToolbarTitleCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardMenu = cardMenu;
    this.ivMenu = ivMenu;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
    this.tvToolbarTitleCard = tvToolbarTitleCard;
  }

  @NonNull
  public static ToolbarChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the ViewBinding classes, attachToRoot is handed to the inflation call rather than
    // applied by a separate addView.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolbarChangePasswordBinding>inflateInternal(inflater, R.layout.toolbar_change_password, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and no attach, so the toolbar root is built without container layout
    // params.
    return ViewDataBinding.<ToolbarChangePasswordBinding>inflateInternal(inflater, R.layout.toolbar_change_password, null, false, component);
  }

  @NonNull
  public static ToolbarChangePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarChangePasswordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ToolbarChangePasswordBinding)bind(component, view, R.layout.toolbar_change_password);
  }
}

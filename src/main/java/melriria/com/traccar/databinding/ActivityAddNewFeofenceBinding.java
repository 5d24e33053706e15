/*
 * Binds the activity_add_new_feofence layout, whose only exposed view is its ConstraintLayout
 * root; both inflate overloads inflate the layout and hand the result to bind.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import melriria.com.traccar.R;

public final class ActivityAddNewFeofenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityAddNewFeofenceBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNewFeofenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNewFeofenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as false still lets parent supply layout params, but returns the
    // layout root rather than parent, which bind needs for its cast; attaching is then done by
    // hand.
    View root = inflater.inflate(R.layout.activity_add_new_feofence, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNewFeofenceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new ActivityAddNewFeofenceBinding((ConstraintLayout) rootView);
  }
}

/*
 * Builds a holder for the logout dialog layout. It inflates the layout or takes an existing root,
 * requires two text buttons, a guideline and a message view by id, and keeps them in final fields.
 * Any absent id makes bind throw naming that id.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import melriria.com.traccar.R;

public final class CustomLogoutDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView LogoutBtn;

  @NonNull
  public final MaterialTextView btnCancel;

  /**
   * A Guideline only positions other children, yet bind requires it like the visible views, so
   * removing it from the layout breaks binding.
   */
  @NonNull
  public final Guideline guid1;

  @NonNull
  public final TextView logOutTv;

  private CustomLogoutDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView LogoutBtn, @NonNull MaterialTextView btnCancel,
      @NonNull Guideline guid1, @NonNull TextView logOutTv) {
    this.rootView = rootView;
    this.LogoutBtn = LogoutBtn;
    this.btnCancel = btnCancel;
    this.guid1 = guid1;
    this.logOutTv = logOutTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLogoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLogoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attachment happens below so that bind receives the
    // inflated view, not the parent.
    View root = inflater.inflate(R.layout.custom_logout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLogoutDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Checked first, so if this id and a later one are both absent, only this one is named.
      id = R.id.LogoutBtn;
      MaterialTextView LogoutBtn = rootView.findViewById(id);
      if (LogoutBtn == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialTextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.guid1;
      Guideline guid1 = rootView.findViewById(id);
      if (guid1 == null) {
        break missingId;
      }

      id = R.id.logOutTv;
      TextView logOutTv = rootView.findViewById(id);
      if (logOutTv == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root, otherwise this cast throws ClassCastException.
      return new CustomLogoutDialogBinding((ConstraintLayout) rootView, LogoutBtn, btnCancel,
          guid1, logOutTv);
    }
    // The message carries the full resource name of the id left in id when the block was exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of layout_alert_dialogue to typed fields: a FrameLayout root, two buttons and a
 * text view. inflate produces the root and hands it to bind, which looks up btnOk, btnTrack and
 * tvInfo in that order and throws an exception naming the first one that is absent. Only a full
 * set creates the binding.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import melriria.com.traccar.R;

public final class LayoutAlertDialogueBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnTrack;

  @NonNull
  public final TextView tvInfo;

  private LayoutAlertDialogueBinding(@NonNull FrameLayout rootView, @NonNull Button btnOk,
      @NonNull Button btnTrack, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnTrack = btnTrack;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlertDialogueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The root is inflated detached and added
   * afterwards, so this method returns the layout's own root rather than the parent.
   */
  @NonNull
  public static LayoutAlertDialogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_alert_dialogue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlertDialogueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnOk;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnTrack;
      Button btnTrack = rootView.findViewById(id);
      if (btnTrack == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all three children were found, and it throws
      // ClassCastException for any other root type.
      return new LayoutAlertDialogueBinding((FrameLayout) rootView, btnOk, btnTrack, tvInfo);
    }
    // id still holds the last id tried, so the message names the missing view. For example, a
    // layout without tvInfo yields a name ending in id/tvInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

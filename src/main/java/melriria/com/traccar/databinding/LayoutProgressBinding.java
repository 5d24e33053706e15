/*
 * Wraps the progress layout, a progress bar with a text label, in typed references. inflate builds
 * the tree from R.layout.layout_progress and hands the root to bind, which finds the label and the
 * bar by ID and throws if either is absent.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import melriria.com.traccar.R;

public final class LayoutProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout object as rootView, so any change made through one is seen
   * through the other.
   */
  @NonNull
  public final LinearLayout llProgressBar;

  @NonNull
  public final TextView pbText;

  @NonNull
  public final ProgressBar progressBar;

  private LayoutProgressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llProgressBar, @NonNull TextView pbText,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.llProgressBar = llProgressBar;
    this.pbText = pbText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes bind receive the inflated LinearLayout rather than the parent; attaching
    // happens by hand next and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressBinding bind(@NonNull View rootView) {
    // The root view itself is the llProgressBar layout
    LinearLayout llProgressBar = (LinearLayout) rootView;

    int id;
    missingId: {
      // The lookup uses the resource entry pb_text, while the field takes its camel-case form,
      // pbText.
      id = R.id.pb_text;
      TextView pbText = rootView.findViewById(id);
      if (pbText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new LayoutProgressBinding((LinearLayout) rootView, llProgressBar, pbText,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

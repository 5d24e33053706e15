/*
 * Binds the activity_alert_notification layout, rooted at a LinearLayout, to typed fields for its
 * count row, empty-state container, alert list, toolbar and count text. Both inflate overloads go
 * through bind, which looks up each child in a fixed order, wraps the toolbar in a
 * ToolbarMainBinding and throws an exception naming the first missing ID.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import melriria.com.traccar.R;

public final class ActivityAlertNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCount;

  @NonNull
  public final LinearLayout lynerNoContent;

  @NonNull
  public final RecyclerView recyclerAlert;

  @NonNull
  public final ToolbarMainBinding toolbar;

  @NonNull
  public final TextView tvNotificationCount;

  /**
   * Private; only bind constructs it, with its arguments in this order.
   */
  private ActivityAlertNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCount, @NonNull LinearLayout lynerNoContent,
      @NonNull RecyclerView recyclerAlert, @NonNull ToolbarMainBinding toolbar,
      @NonNull TextView tvNotificationCount) {
    this.rootView = rootView;
    this.llCount = llCount;
    this.lynerNoContent = lynerNoContent;
    this.recyclerAlert = recyclerAlert;
    this.toolbar = toolbar;
    this.tvNotificationCount = tvNotificationCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlertNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlertNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done below so that root stays the
    // layout's own root, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.activity_alert_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlertNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a break leaves the failing ID in it. For example, if
    // recycler_alert is absent, the toolbar and tv_notification_count are never looked up and the
    // message names id/recycler_alert.
    missingId: {
      id = R.id.llCount;
      LinearLayout llCount = rootView.findViewById(id);
      if (llCount == null) {
        break missingId;
      }

      // The layout ID is lyner_no_content, even though the field is lynerNoContent.
      id = R.id.lyner_no_content;
      LinearLayout lynerNoContent = rootView.findViewById(id);
      if (lynerNoContent == null) {
        break missingId;
      }

      id = R.id.recycler_alert;
      RecyclerView recyclerAlert = rootView.findViewById(id);
      if (recyclerAlert == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's children are resolved by ToolbarMainBinding.bind rather than here.
      ToolbarMainBinding binding_toolbar = ToolbarMainBinding.bind(toolbar);

      id = R.id.tv_notification_count;
      TextView tvNotificationCount = rootView.findViewById(id);
      if (tvNotificationCount == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a different root type throws
      // ClassCastException after all lookups succeed.
      return new ActivityAlertNotificationBinding((LinearLayout) rootView, llCount, lynerNoContent,
          recyclerAlert, binding_toolbar, tvNotificationCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

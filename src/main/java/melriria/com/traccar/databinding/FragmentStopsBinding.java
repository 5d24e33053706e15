/*
 * Binds the fragment_stops layout's views to typed final fields. The inflate overloads inflate the
 * layout and hand its root to bind, which looks up each required id and constructs the binding
 * only when all are present. Unlike a plain lookup binding, it exposes the root a second time as
 * the public field root, filled by casting the root view directly rather than by searching for an
 * id.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import melriria.com.traccar.R;

public final class FragmentStopsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout ivAppBadge;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final ContentLoadingProgressBar pbLoading;

  /**
   * Refers to the same CoordinatorLayout object as rootView, so this field and getRoot are
   * interchangeable.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final RecyclerView rvStops;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and reached only from bind, after every lookup has succeeded. It stores the references
   * without checking them.
   */
  private FragmentStopsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout ivAppBadge, @NonNull ImageView ivShare, @NonNull LinearLayout llHeader,
      @NonNull ContentLoadingProgressBar pbLoading, @NonNull CoordinatorLayout root,
      @NonNull RecyclerView rvStops, @NonNull TextView tvCount, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAppBadge = ivAppBadge;
    this.ivShare = ivShare;
    this.llHeader = llHeader;
    this.pbLoading = pbLoading;
    this.root = root;
    this.rvStops = rvStops;
    this.tvCount = tvCount;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStopsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent supplied only so the LayoutParams suit it. Attaching happens
    // below when requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_stops, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStopsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field-name order and stop at the first null. For example, a layout lacking
      // only tv_count breaks out of the block with id set to R.id.tv_count.
      id = R.id.iv_app_badge;
      FrameLayout ivAppBadge = rootView.findViewById(id);
      if (ivAppBadge == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ContentLoadingProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      // Taken by casting rootView, with no lookup and no null check, so it can never trigger the
      // missing-id path. A root that is not a CoordinatorLayout fails here with
      // ClassCastException, before rv_stops is even searched.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.rv_stops;
      RecyclerView rvStops = rootView.findViewById(id);
      if (rvStops == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentStopsBinding((CoordinatorLayout) rootView, ivAppBadge, ivShare, llHeader,
          pbLoading, root, rvStops, tvCount, tvSubtitle, tvTitle);
    }
    // Resolves the failing id to its resource name for the exception message, for example one
    // ending in id/tv_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

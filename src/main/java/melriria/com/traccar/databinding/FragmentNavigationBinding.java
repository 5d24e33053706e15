/*
 * Binds the views of the fragment_navigation layout to typed final fields so callers can reach
 * them without doing their own lookups. A caller either inflates the layout through one of the two
 * inflate overloads, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up every required id under the root, and only when all thirty-three are found does it
 * call the private constructor, so an instance never holds a null field. The root itself must be a
 * ScrollView, which getRoot then returns with that type.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import melriria.com.traccar.R;

public final class FragmentNavigationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is how the ViewBinding interface reaches
   * it. It is the same object bind received, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Named ColorTheame after the layout id it is looked up by. bind searches for R.id.ColorTheame
   * whatever this field is called, so renaming the field alone does not change which view is
   * bound.
   */
  @NonNull
  public final LinearLayout ColorTheame;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivThemeDefault;

  @NonNull
  public final ImageView ivThemeGreen;

  @NonNull
  public final ImageView ivThemeOrange;

  @NonNull
  public final ImageView ivThemePurple;

  @NonNull
  public final ImageView ivThemeRadium;

  @NonNull
  public final ImageView ivThemeRed;

  @NonNull
  public final LinearLayout llAlerts;

  @NonNull
  public final LinearLayout llDashboard;

  @NonNull
  public final LinearLayout llDistanceSummary;

  @NonNull
  public final LinearLayout llGeoFencing;

  @NonNull
  public final LinearLayout llLiveTracking;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final LinearLayout llReportHistory;

  @NonNull
  public final LinearLayout llReportMovement;

  @NonNull
  public final LinearLayout llReportStoppages;

  @NonNull
  public final LinearLayout llReset;

  @NonNull
  public final LinearLayout llSettings;

  @NonNull
  public final LinearLayout llTravelSummary;

  @NonNull
  public final LinearLayout openCloseLL;

  @NonNull
  public final ImageView tickDefault;

  @NonNull
  public final ImageView tickGreen;

  @NonNull
  public final ImageView tickOrange;

  @NonNull
  public final ImageView tickPurple;

  @NonNull
  public final ImageView tickRadium;

  @NonNull
  public final ImageView tickRed;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvChangePass;

  @NonNull
  public final TextView tvNotificationConfig;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvUserName;

  /**
   * Declared as plain View, so any widget type carrying v_view satisfies bind. Every other field's
   * lookup throws ClassCastException if the view found under its id is not of the field's declared
   * type.
   */
  @NonNull
  public final View vView;

  /**
   * Private, so bind is the only path that creates an instance. It only stores the references it
   * is given and checks nothing itself, relying on bind having already rejected every null.
   */
  private FragmentNavigationBinding(@NonNull ScrollView rootView, @NonNull LinearLayout ColorTheame,
      @NonNull ImageView ivLogo, @NonNull ImageView ivThemeDefault, @NonNull ImageView ivThemeGreen,
      @NonNull ImageView ivThemeOrange, @NonNull ImageView ivThemePurple,
      @NonNull ImageView ivThemeRadium, @NonNull ImageView ivThemeRed, @NonNull LinearLayout llAlerts,
      @NonNull LinearLayout llDashboard, @NonNull LinearLayout llDistanceSummary,
      @NonNull LinearLayout llGeoFencing, @NonNull LinearLayout llLiveTracking,
      @NonNull LinearLayout llLogout, @NonNull LinearLayout llReportHistory,
      @NonNull LinearLayout llReportMovement, @NonNull LinearLayout llReportStoppages,
      @NonNull LinearLayout llReset, @NonNull LinearLayout llSettings,
      @NonNull LinearLayout llTravelSummary, @NonNull LinearLayout openCloseLL,
      @NonNull ImageView tickDefault, @NonNull ImageView tickGreen, @NonNull ImageView tickOrange,
      @NonNull ImageView tickPurple, @NonNull ImageView tickRadium, @NonNull ImageView tickRed,
      @NonNull TextView tvAppVersion, @NonNull TextView tvChangePass,
      @NonNull TextView tvNotificationConfig, @NonNull TextView tvSettings,
      @NonNull TextView tvUserName, @NonNull View vView) {
    this.rootView = rootView;
    this.ColorTheame = ColorTheame;
    this.ivLogo = ivLogo;
    this.ivThemeDefault = ivThemeDefault;
    this.ivThemeGreen = ivThemeGreen;
    this.ivThemeOrange = ivThemeOrange;
    this.ivThemePurple = ivThemePurple;
    this.ivThemeRadium = ivThemeRadium;
    this.ivThemeRed = ivThemeRed;
    this.llAlerts = llAlerts;
    this.llDashboard = llDashboard;
    this.llDistanceSummary = llDistanceSummary;
    this.llGeoFencing = llGeoFencing;
    this.llLiveTracking = llLiveTracking;
    this.llLogout = llLogout;
    this.llReportHistory = llReportHistory;
    this.llReportMovement = llReportMovement;
    this.llReportStoppages = llReportStoppages;
    this.llReset = llReset;
    this.llSettings = llSettings;
    this.llTravelSummary = llTravelSummary;
    this.openCloseLL = openCloseLL;
    this.tickDefault = tickDefault;
    this.tickGreen = tickGreen;
    this.tickOrange = tickOrange;
    this.tickPurple = tickPurple;
    this.tickRadium = tickRadium;
    this.tickRed = tickRed;
    this.tvAppVersion = tvAppVersion;
    this.tvChangePass = tvChangePass;
    this.tvNotificationConfig = tvNotificationConfig;
    this.tvSettings = tvSettings;
    this.tvUserName = tvUserName;
    this.vView = vView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is left
   * detached. The caller must add it to a view hierarchy before it can be shown.
   */
  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent is then
   * dereferenced for addView.
   */
  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false but still passes parent, so LayoutInflater can build
    // LayoutParams suited to that parent while the layout's own root stays the returned view.
    // Attaching during inflation would make inflate return the parent instead, and bind would then
    // start its search from the wrong root.
    View root = inflater.inflate(R.layout.fragment_navigation, parent, false);
    // Attaching is done by hand only after inflation, so bind receives the layout's top view
    // whether or not it is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required ids, not only one produced by inflate.
   * findViewById checks the view itself and then its descendants, so each id may sit anywhere
   * below rootView, and if an id occurs more than once the first match found is used.
   */
  @NonNull
  public static FragmentNavigationBinding bind(@NonNull View rootView) {
    // Holds the most recently attempted id, so after a break it names exactly the view that was
    // not found.
    int id;
    // The labeled block gives all the lookups one shared failure path: a null lookup breaks out to
    // the code after the block, while full success returns from inside it and never reaches the
    // throw. Lookups run in field-name order, so when several ids are absent the error reports the
    // first in that order. For example, with both ll_logout and tv_user_name absent, the message
    // names ll_logout.
    missingId: {
      id = R.id.ColorTheame;
      // The generic findViewById result is cast to LinearLayout at this assignment. A view with
      // this id of another type therefore throws ClassCastException here instead of reaching the
      // missing-id path.
      LinearLayout ColorTheame = rootView.findViewById(id);
      if (ColorTheame == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivThemeDefault;
      ImageView ivThemeDefault = rootView.findViewById(id);
      if (ivThemeDefault == null) {
        break missingId;
      }

      id = R.id.ivThemeGreen;
      ImageView ivThemeGreen = rootView.findViewById(id);
      if (ivThemeGreen == null) {
        break missingId;
      }

      id = R.id.ivThemeOrange;
      ImageView ivThemeOrange = rootView.findViewById(id);
      if (ivThemeOrange == null) {
        break missingId;
      }

      id = R.id.ivThemePurple;
      ImageView ivThemePurple = rootView.findViewById(id);
      if (ivThemePurple == null) {
        break missingId;
      }

      id = R.id.ivThemeRadium;
      ImageView ivThemeRadium = rootView.findViewById(id);
      if (ivThemeRadium == null) {
        break missingId;
      }

      id = R.id.ivThemeRed;
      ImageView ivThemeRed = rootView.findViewById(id);
      if (ivThemeRed == null) {
        break missingId;
      }

      id = R.id.ll_alerts;
      LinearLayout llAlerts = rootView.findViewById(id);
      if (llAlerts == null) {
        break missingId;
      }

      id = R.id.ll_dashboard;
      LinearLayout llDashboard = rootView.findViewById(id);
      if (llDashboard == null) {
        break missingId;
      }

      id = R.id.ll_distance_summary;
      LinearLayout llDistanceSummary = rootView.findViewById(id);
      if (llDistanceSummary == null) {
        break missingId;
      }

      id = R.id.llGeoFencing;
      LinearLayout llGeoFencing = rootView.findViewById(id);
      if (llGeoFencing == null) {
        break missingId;
      }

      id = R.id.ll_live_tracking;
      LinearLayout llLiveTracking = rootView.findViewById(id);
      if (llLiveTracking == null) {
        break missingId;
      }

      id = R.id.ll_logout;
      LinearLayout llLogout = rootView.findViewById(id);
      if (llLogout == null) {
        break missingId;
      }

      id = R.id.ll_report_history;
      LinearLayout llReportHistory = rootView.findViewById(id);
      if (llReportHistory == null) {
        break missingId;
      }

      id = R.id.ll_report_movement;
      LinearLayout llReportMovement = rootView.findViewById(id);
      if (llReportMovement == null) {
        break missingId;
      }

      id = R.id.ll_report_stoppages;
      LinearLayout llReportStoppages = rootView.findViewById(id);
      if (llReportStoppages == null) {
        break missingId;
      }

      id = R.id.ll_reset;
      LinearLayout llReset = rootView.findViewById(id);
      if (llReset == null) {
        break missingId;
      }

      id = R.id.llSettings;
      LinearLayout llSettings = rootView.findViewById(id);
      if (llSettings == null) {
        break missingId;
      }

      id = R.id.ll_travel_summary;
      LinearLayout llTravelSummary = rootView.findViewById(id);
      if (llTravelSummary == null) {
        break missingId;
      }

      id = R.id.openCloseLL;
      LinearLayout openCloseLL = rootView.findViewById(id);
      if (openCloseLL == null) {
        break missingId;
      }

      id = R.id.tickDefault;
      ImageView tickDefault = rootView.findViewById(id);
      if (tickDefault == null) {
        break missingId;
      }

      id = R.id.tickGreen;
      ImageView tickGreen = rootView.findViewById(id);
      if (tickGreen == null) {
        break missingId;
      }

      id = R.id.tickOrange;
      ImageView tickOrange = rootView.findViewById(id);
      if (tickOrange == null) {
        break missingId;
      }

      id = R.id.tickPurple;
      ImageView tickPurple = rootView.findViewById(id);
      if (tickPurple == null) {
        break missingId;
      }

      id = R.id.tickRadium;
      ImageView tickRadium = rootView.findViewById(id);
      if (tickRadium == null) {
        break missingId;
      }

      id = R.id.tickRed;
      ImageView tickRed = rootView.findViewById(id);
      if (tickRed == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = rootView.findViewById(id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tvChangePass;
      TextView tvChangePass = rootView.findViewById(id);
      if (tvChangePass == null) {
        break missingId;
      }

      id = R.id.tvNotificationConfig;
      TextView tvNotificationConfig = rootView.findViewById(id);
      if (tvNotificationConfig == null) {
        break missingId;
      }

      id = R.id.tvSettings;
      TextView tvSettings = rootView.findViewById(id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.v_view;
      View vView = rootView.findViewById(id);
      if (vView == null) {
        break missingId;
      }

      // The cast needs the root to be a ScrollView itself. Any other root type throws
      // ClassCastException even after all thirty-three children were found.
      return new FragmentNavigationBinding((ScrollView) rootView, ColorTheame, ivLogo, ivThemeDefault,
          ivThemeGreen, ivThemeOrange, ivThemePurple, ivThemeRadium, ivThemeRed, llAlerts,
          llDashboard, llDistanceSummary, llGeoFencing, llLiveTracking, llLogout, llReportHistory,
          llReportMovement, llReportStoppages, llReset, llSettings, llTravelSummary, openCloseLL,
          tickDefault, tickGreen, tickOrange, tickPurple, tickRadium, tickRed, tvAppVersion,
          tvChangePass, tvNotificationConfig, tvSettings, tvUserName, vView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing
    // tv_user_name is reported by a name ending in id/tv_user_name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it propagates out of bind, and out of inflate when inflate called bind, unless
    // the caller catches it. No partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

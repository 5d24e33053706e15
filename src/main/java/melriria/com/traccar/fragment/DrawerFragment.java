/*
 * Content of the navigation drawer. initUi finds the settings submenu, its label and the logo
 * view. initialiseListener sends clicks from every menu row, the settings entries and the theme
 * swatches to onClick. setData shows the app version, a welcome line with the stored email, and
 * the company logo. onClick toggles the settings submenu when its header is clicked, then passes
 * every click to the host DashboardActivity. BaseFragment's order means initUi sets the fields
 * before setData or any click uses them.
 */
package melriria.com.traccar.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;

import melriria.com.traccar.R;
import melriria.com.traccar.activity.DashboardActivity;
import melriria.com.traccar.utils.MissUtils;
import melriria.com.traccar.utils.PreferenceUtils;
import melriria.com.traccar.utils.SharedPreference;
import melriria.com.traccar.utils.Utils;

/**
 * Declares View.OnClickListener itself because BaseFragment does not implement it.
 */
public class DrawerFragment extends BaseFragment implements View.OnClickListener {


    /**
     * These three fields are assigned in initUi and stay null until onViewCreated has run.
     */
    TextView tvSettings;
    LinearLayout llSettingsMenu;
    ImageView ivlogo;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Utils.onActivityCreateSetTheme(getActivity());
        return inflater.inflate(R.layout.fragment_navigation, container, false);
    }

    @Override
    public void initUi(View view) {


        llSettingsMenu = view.findViewById(R.id.openCloseLL);
        tvSettings = view.findViewById(R.id.tvSettings);
        ivlogo = view.findViewById(R.id.iv_logo);
    }

    @Override
    public void initialiseListener(View view) {
        // Every row uses this fragment as its listener. A view added to the layout but not
        // registered here never reaches onClick or the activity.
        view.findViewById(R.id.ll_dashboard).setOnClickListener(this);
        view.findViewById(R.id.ll_live_tracking).setOnClickListener(this);
        view.findViewById(R.id.ll_report_stoppages).setOnClickListener(this);
        view.findViewById(R.id.ll_report_movement).setOnClickListener(this);
        view.findViewById(R.id.ll_report_history).setOnClickListener(this);
        view.findViewById(R.id.ll_distance_summary).setOnClickListener(this);
        view.findViewById(R.id.ll_travel_summary).setOnClickListener(this);
        view.findViewById(R.id.ll_alerts).setOnClickListener(this);
        view.findViewById(R.id.ll_reset).setOnClickListener(this);
        view.findViewById(R.id.ll_logout).setOnClickListener(this);
        view.findViewById(R.id.v_view).setOnClickListener(this);
        view.findViewById(R.id.llSettings).setOnClickListener(this);
        view.findViewById(R.id.tvChangePass).setOnClickListener(this);
        view.findViewById(R.id.tvNotificationConfig).setOnClickListener(this);
        view.findViewById(R.id.ivThemeRed).setOnClickListener(this);
        view.findViewById(R.id.ivThemePurple).setOnClickListener(this);
        view.findViewById(R.id.ivThemeGreen).setOnClickListener(this);
        view.findViewById(R.id.ivThemeOrange).setOnClickListener(this);
        view.findViewById(R.id.ivThemeRadium).setOnClickListener(this);
        view.findViewById(R.id.ivThemeDefault).setOnClickListener(this);
        view.findViewById(R.id.ll_geo_location).setOnClickListener(this);
        view.findViewById(R.id.ll_maintenance).setOnClickListener(this);
        view.findViewById(R.id.ll_account_info).setOnClickListener(this);
        view.findViewById(R.id.ll_logbook).setOnClickListener(this);
        view.findViewById(R.id.ll_timezone).setOnClickListener(this);
        view.findViewById(R.id.ll_fuell_summary).setOnClickListener(this);
        view.findViewById(R.id.llGeoFencing).setOnClickListener(this);
    }

    @Override
    public void setData(View view) {
        TextView tvAppVersion = view.findViewById(R.id.tv_app_version);
        // Both texts are formatted once, when the view is created, and do not update if the stored
        // values change later.
        tvAppVersion.setText(String.format("Version: %s", MissUtils.getAppVersion(getActivity())));
        TextView tvEmail = view.findViewById(R.id.tv_user_name);
        tvEmail.setText(String.format("Welcome, %s!", SharedPreference.getString(getContext(), "email_id")));
        // If the stored logo value is empty, ivlogo keeps what the layout gives it. Otherwise
        // Picasso loads the image asynchronously and shows playstoreicon_ais if loading fails.
        if (PreferenceUtils.getString(getContext(), "company_parent_logo").equals("")) {
        } else {
            Log.d("LogoUrl", PreferenceUtils.getString(getContext(), "company_parent_logo").toString());
            Picasso.with(getContext()).load(PreferenceUtils.getString(getContext(), "company_parent_logo")).error(R.drawable.playstoreicon_ais).into(ivlogo);

        }

    }

    @Override
    public void onClick(View v) {
        // findViewById on v checks v's own id first, so this is true exactly when the clicked view
        // is the llSettings row itself.
        if (v == v.findViewById(R.id.llSettings)) {
            // Collapsing hides the submenu and shows a right arrow. Expanding shows a down arrow,
            // so the arrow follows the visibility set by the click.
            if (llSettingsMenu.getVisibility() == View.VISIBLE) {
                llSettingsMenu.setVisibility(View.GONE);
                tvSettings.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_keyboard_arrow_right_24, 0);
            } else {

                tvSettings.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_keyboard_arrow_down_24, 0);
                llSettingsMenu.setVisibility(View.VISIBLE);
            }
        }
        ((DashboardActivity) getActivity()).performNavigationMenuClick(v);
    }
}

/*
 * Shows the other vehicles with their distance from the selected one, in a two-page pager whose
 * first tab is a list fragment and whose second is a map fragment. onCreate applies the saved
 * theme, inflates through data binding and then calls bindingCreated. That runs initUi, which
 * finds or creates the two fragments and wires the pager and tabs, then setData, which builds the
 * NearbyModel list from ServiceUtils.deviceModelsAll. The selected vehicle and its position come
 * from Variables, which StatusActivity sets before starting this screen, so setData needs both
 * set.
 */
package melriria.com.traccar.activity;

import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import melriria.com.traccar.R;
import melriria.com.traccar.constants.Variables;
import melriria.com.traccar.databinding.ActivityNearbyBinding;
import melriria.com.traccar.fragment.NearbyListFragment;
import melriria.com.traccar.fragment.NearbyPlotFragment;
import melriria.com.traccar.models.DeviceModel;
import melriria.com.traccar.models.NearbyModel;
import melriria.com.traccar.models.StatusModel;
import melriria.com.traccar.utils.ServiceUtils;
import melriria.com.traccar.utils.Utils;

/**
 * Vehicles around the one selected on StatusActivity ({@link Variables#deviceModel} / {@link Variables#statusModel}),
 * as a list and on a map.
 */
public class NearbyActivity extends BaseBindingActivity {

    public static final String TAG = NearbyActivity.class.getCanonicalName();

    private ActivityNearbyBinding binding;
    private NearbyListFragment nearbyListFragment;
    private NearbyPlotFragment nearbyPlotFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is inflated, so the theme is in place for the views and for the
        // colorPrimary lookup in setTheame.
        Utils.onActivityCreateSetTheme(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_nearby);
        // Must follow the assignment above, because initUi and setData read binding and the
        // fragments it sets up.
        bindingCreated();
        setUpToolbar();
        setTheame();
    }

    private void setUpToolbar() {
        setSupportActionBar(binding.layoutToolbar.toolbar);
        binding.layoutToolbar.tvTitle.setText("Nearby Vehicles");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.layoutToolbar.toolbar.setNavigationIcon(R.drawable.back);
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void initUi() {
        // After recreation the FragmentManager has already restored both pages, and
        // FragmentPagerAdapter reuses those instead of calling getItem. The fields must therefore
        // point at the restored fragments, or setData would fill instances that are never shown.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NearbyListFragment) nearbyListFragment = (NearbyListFragment) fragment;
            if (fragment instanceof NearbyPlotFragment) nearbyPlotFragment = (NearbyPlotFragment) fragment;
        }
        if (nearbyListFragment == null) nearbyListFragment = new NearbyListFragment();
        if (nearbyPlotFragment == null) nearbyPlotFragment = new NearbyPlotFragment();

        binding.vpNearbyDevices.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? nearbyListFragment : nearbyPlotFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "List" : "Map";
            }
        });
        binding.tlNearbyDevices.setupWithViewPager(binding.vpNearbyDevices);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void setData() {
        ArrayList<NearbyModel> nearbyModels = new ArrayList<>();
        StatusModel myStatusModel = Variables.statusModel;
        for (DeviceModel deviceModel : ServiceUtils.deviceModelsAll) {
            StatusModel statusModel = deviceModel.getStatusModel();
            // The selected vehicle is left out so it is not listed as its own neighbour, and
            // vehicles with no status have no position to measure.
            if (deviceModel.getId() == Variables.deviceModel.getId() || statusModel == null) {
                continue;
            }
            float[] results = new float[1];
            // results[0] receives the straight-line distance in metres from the selected vehicle's
            // position to this one.
            Location.distanceBetween(myStatusModel.getLatitude(), myStatusModel.getLongitude(),
                    statusModel.getLatitude(), statusModel.getLongitude(), results);

            NearbyModel nearbyModel = new NearbyModel();
            nearbyModel.setMyDeviceModel(deviceModel);
            nearbyModel.setDriverModel(ServiceUtils.sparseDeviceToDriver.get(deviceModel.getId()));
            nearbyModel.setDistance(results[0]);
            nearbyModel.setSpeed(statusModel.getSpeed());
            nearbyModel.setLatLng(statusModel.getLatLng());
            nearbyModels.add(nearbyModel);
        }
        // Each fragment gets its own shallow copy of the list, so reordering one does not change
        // the other, though both share the same NearbyModel objects.
        nearbyListFragment.setNearbyModels(new ArrayList<>(nearbyModels));
        nearbyPlotFragment.setNearbyModels(new ArrayList<>(nearbyModels));
    }
}

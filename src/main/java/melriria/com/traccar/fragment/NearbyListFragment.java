/*
 * A list of nearby vehicles that shows nothing until two things are ready: the adapter, created in
 * initUi, and at least one batch from setNearbyModels. They may arrive in either order. Each one
 * sets its flag and calls prepareDisplay, which hands the list to the adapter only when both flags
 * are set. Batches are sorted and appended, so the list grows with every call.
 */
package melriria.com.traccar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;

import melriria.com.traccar.R;
import melriria.com.traccar.adapter.NearbyAdapter;
import melriria.com.traccar.databinding.FragmentMearbyListBinding;
import melriria.com.traccar.models.NearbyModel;
import melriria.com.traccar.utils.SortUtils;
import melriria.com.traccar.utils.Utils;

public class NearbyListFragment extends BaseBindingFragment {

    public static final String TAG = NearbyListFragment.class.getCanonicalName();

    private FragmentMearbyListBinding binding;
    private ArrayList<NearbyModel> nearbyModels;
    /**
     * dataAdded is set by setNearbyModels and recyclerReady by initUi; prepareDisplay checks both.
     */
    private boolean dataAdded = false, recyclerReady = false;
    private NearbyAdapter nearbyAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Utils.onActivityCreateSetTheme(getActivity());
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mearby_list, container, false);
        bindingCreated();
        return binding.getRoot();
    }


    @Override
    public void initUi(View rootView) {

        binding.rvNearbyVehicles.setLayoutManager(new LinearLayoutManager(getContext()));
        nearbyAdapter = new NearbyAdapter(getContext());
        binding.rvNearbyVehicles.setAdapter(nearbyAdapter);
        recyclerReady = true;
        prepareDisplay();
    }

    public void setNearbyModels(ArrayList<NearbyModel> newModels) {
        if (nearbyModels == null) {
            nearbyModels = new ArrayList<>();
        }

        // Sorts only the incoming batch, in place in the caller's list. The combined list is not
        // re-sorted, so each batch keeps its own order and every later batch follows all earlier
        // items.
        Collections.sort(newModels, new SortUtils.NearbySort());
        nearbyModels.addAll(newModels);

        dataAdded = true;
        prepareDisplay();
    }

    void prepareDisplay() {
        if (dataAdded && recyclerReady) {
            // Passes the same accumulated list instance on every call.
            nearbyAdapter.setNearbyModels(nearbyModels);
        }
    }

    @Override
    public void initialiseListener(View rootView) {

    }

    @Override
    public void setData(View rootView) {
    }
}

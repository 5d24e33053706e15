/*
 * A map of nearby vehicles around the current position held in Variables.statusModel. It waits for
 * both the map (onMapReady) and a data batch (setNearbyModels), in either order, before
 * prepareDisplay redraws. The redraw clears the map, resets the marker lookup and the bounds
 * builder, draws the own-position marker and a 1000 m circle, adds one marker per vehicle, and
 * animates the camera to fit all the points. Each vehicle marker is stored by its hash code, so
 * clicking its info window can call that vehicle's driver.
 */
package melriria.com.traccar.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;

import java.util.ArrayList;
import java.util.Collections;

import melriria.com.traccar.R;
import melriria.com.traccar.constants.Variables;
import melriria.com.traccar.databinding.FragmentMearbyPlotBinding;
import melriria.com.traccar.models.NearbyModel;
import melriria.com.traccar.utils.MissUtils;
import melriria.com.traccar.utils.SortUtils;
import melriria.com.traccar.utils.Utils;

public class NearbyPlotFragment extends BaseBindingFragment implements OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener {

    public static final String TAG = NearbyPlotFragment.class.getCanonicalName();

    private FragmentMearbyPlotBinding binding;
    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;
    private LatLngBounds.Builder latLngBoundsBuilder;
    /**
     * dataAdded is set by setNearbyModels and mapReady by onMapReady; both must be true before
     * anything is drawn.
     */
    private boolean dataAdded = false, mapReady = false;
    private ArrayList<NearbyModel> nearbyModels;
    /**
     * Maps Marker.hashCode() to the vehicle behind it; it is cleared on each redraw so that keys
     * from removed markers do not remain.
     */
    private SparseArray<NearbyModel> sparseMarkerToModel;
    private Circle circle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Utils.onActivityCreateSetTheme(getActivity());
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mearby_plot, container, false);
        bindingCreated();
        return binding.getRoot();
    }


    @Override
    public void initUi(View rootView) {
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // Runs asynchronously; drawing waits for onMapReady.
        mapFragment.getMapAsync(this);
    }

    public void setNearbyModels(ArrayList<NearbyModel> newModels) {
        if (nearbyModels == null) {
            nearbyModels = new ArrayList<>();
        }

        // Sorts only the new batch, in place. Earlier items stay ahead of it in the accumulated
        // list.
        Collections.sort(newModels, new SortUtils.NearbySort());
        nearbyModels.addAll(newModels);

        dataAdded = true;
        prepareDisplay();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setOnInfoWindowClickListener(this);
        mapReady = true;
        prepareDisplay();

    }

    void prepareMembers() {
        if (sparseMarkerToModel == null)
            sparseMarkerToModel = new SparseArray<>();
        else
            sparseMarkerToModel.clear();
        // A new builder is needed on each redraw because LatLngBounds.Builder only accumulates
        // points, so points from earlier vehicles would otherwise keep widening the bounds.
        latLngBoundsBuilder = new LatLngBounds.Builder();
    }

    void prepareDisplay() {
        if (dataAdded && mapReady) {
            // Removes the previous markers and circle, so redrawing the full accumulated list does
            // not duplicate them on the map.
            googleMap.clear();
            prepareMembers();
            addMyPositionMarker();
            addMyPositionCircle();
            for (NearbyModel nearbyModel : nearbyModels) {
                addMarker(nearbyModel);
            }
            // The own position is always included, so build() always has at least one point and
            // does not throw for an empty builder. The 50 is padding in pixels around the fitted
            // bounds.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBoundsBuilder.build(), 50));
        }

    }

    private void addMyPositionMarker() {
        MarkerOptions mo = new MarkerOptions()
                .position(Variables.statusModel.getLatLng())
                .icon(BitmapDescriptorFactory.defaultMarker(210));
        googleMap.addMarker(mo);
        latLngBoundsBuilder.include(Variables.statusModel.getLatLng());
    }

    private void addMyPositionCircle() {
        // The radius is in metres, and a stroke width of 0 draws only the fill with no outline.
        CircleOptions circleOptions = new CircleOptions()
                .center(Variables.statusModel.getLatLng())
                .radius(1000)
                .strokeWidth(0)
                .fillColor(getContext().getResources().getColor(R.color.colorPrimary_alpha99));
        googleMap.addCircle(circleOptions);
    }

    private void addMarker(NearbyModel nearbyModel) {
        MarkerOptions mo = new MarkerOptions()
                .title(nearbyModel.getMarkerTitle())
                .snippet(nearbyModel.getMarkerSnippet())
                .position(nearbyModel.getLatLng())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.new_vehicle_icon));
        Marker marker = googleMap.addMarker(mo);
        // The own-position marker is not stored here, so its info window finds no vehicle and
        // makes no call.
        sparseMarkerToModel.put(marker.hashCode(), nearbyModel);
        latLngBoundsBuilder.include(nearbyModel.getLatLng());
    }

    private void addPolyline(NearbyModel nearbyModel) {
        PolylineOptions polylineOptions = new PolylineOptions()
                .jointType(JointType.ROUND)
                .startCap(new RoundCap())
                .endCap(new RoundCap())
                .color(getContext().getResources().getColor(R.color.colorAccent))
                .width(2)
                .add(Variables.statusModel.getLatLng(), nearbyModel.getLatLng());
        latLngBoundsBuilder.include(Variables.statusModel.getLatLng());
        latLngBoundsBuilder.include(nearbyModel.getLatLng());
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Looks the vehicle up by the same hash code used in addMarker. A call is placed only when
        // the vehicle is found and has a driver.
        NearbyModel nearbyModel = sparseMarkerToModel.get(marker.hashCode());
        if (nearbyModel != null && nearbyModel.getDriverModel() != null) {
            MissUtils.call(getContext(), nearbyModel.getDriverModel().getPhoneNumber());
        }
    }

    @Override
    public void initialiseListener(View rootView) {

    }

    @Override
    public void setData(View rootView) {
    }
}

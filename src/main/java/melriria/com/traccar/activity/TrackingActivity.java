/*
 * Shows one tracked device on a Google map, with a route line through its recent positions and a
 * rotated vehicle icon on the last one. The device model, status code and category come from the
 * launching Intent. A Handler then polls the positions endpoint every interval; each JSON array
 * response replaces the shared statusModelsDevices list, and its last entry becomes
 * statusModelDevice before the map is redrawn. addCustomMarkerOnMap is reached from setData,
 * onMapReady and each parse, but draws only once googleMap is set. The sliding panel and toolbar
 * take part in back navigation.
 */
package melriria.com.traccar.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import melriria.com.traccar.R;
import melriria.com.traccar.constants.Constant;
import melriria.com.traccar.databinding.ActivityTrackingBinding;
import melriria.com.traccar.models.StatusModel;
import melriria.com.traccar.network.GetApi;
import melriria.com.traccar.utils.MissUtils;
import melriria.com.traccar.utils.Utils;

public class TrackingActivity extends BaseBindingActivity implements OnMapReadyCallback, GetApi.OnApiCallCompleteListener {
    private ActivityTrackingBinding binding;
    private String category;
    /**
     * Status code from the Intent, defaulting to 1; addCustomMarkerOnMap maps 1 to 4 onto the
     * _green_, _red_, _black_ and _yellow_ drawables, and any other value leaves the icon resource
     * at 0.
     */
    private int status = 1;
    /**
     * Vehicle marker last added by setAnimation; addCustomMarkerOnMap removes it before drawing a
     * new one, so only one vehicle icon is on the map.
     */
    private Marker marker;
    private static final String TAG = TrackingActivity.class.getCanonicalName();
    private ListView listView;
    private SlidingUpPanelLayout panelLayout;
    private TextView tvLocationAddress;
    private GoogleMap googleMap;
    private Toolbar toolbar;
    private TextView tvToolbarTitle, tvSpeedValue;
    /**
     * Current device, first taken from the Intent and later replaced by the last position of each
     * parsed response; its coordinates drive the address text.
     */
    private StatusModel statusModelDevice;
    /**
     * Ordered positions that form the route, oldest first; setData seeds it with the Intent model
     * and parseJson clears and refills it.
     */
    private ArrayList<StatusModel> statusModelsDevices = new ArrayList<>();
    private Handler handler;
    /**
     * Delay in milliseconds both before the first poll and between later polls.
     */
    private int interval = 30000; // 30 seconds
    private Marker markerCustomIcon;
    /**
     * Guard that makes rotateMarker ignore new calls while an earlier rotation is still stepping.
     */
    private boolean isMarkerRotating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.onActivityCreateSetTheme(this);


        handler = new Handler();
        // The first poll runs one interval after this call, not immediately.
        startRepeatingTask();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_tracking);
        bindingCreated();
        // setUpToolbar dereferences toolbar and tvToolbarTitle, which only initUi assigns, so the
        // views must be looked up before this point.
        setUpToolbar();
        setTheame();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later in onMapReady; until then googleMap is null and
        // addCustomMarkerOnMap only updates the address text.
        mapFragment.getMapAsync(this);

        // Needs panelLayout from initUi, since the listeners are attached to it directly.
        setSlidePanelLayout();
    }

    /**
     * Builds a GET url such as positions?deviceId=7&from=<now minus tracking interval>&to=<now>
     * from the current device id; the response comes back to onCompleted because this activity is
     * passed as the listener.
     */
    private void getDataFromJsonApiCall() {
        JSONObject jsonObject = createJson();
        String url = Constant.getPOSITIONS_API() + "?deviceId=" + statusModelDevice.getDeviceId() + "&from=" + MissUtils.getCurrentTimeISoMinusTrackingInterval() + "&to=" + MissUtils.getCurrentTimeISo();
        new GetApi(this, this, jsonObject).execute(url);
        Log.d("trackUrl", url);
    }

    /**
     * Always returns an empty object, so GetApi is handed no body fields.
     */
    private JSONObject createJson() {
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }

    @Override
    public void onCompleted(String data) {
        try {
            JSONArray jsonArray = new JSONArray(data);
            parseJson(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each position object into a StatusModel, keeping response order. Clearing first means
     * the list holds only this response. An empty array leaves the list empty and skips the
     * redraw.
     */
    private void parseJson(JSONArray jsonArray) {
        try {
            statusModelsDevices.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject positionObject = (JSONObject) jsonArray.get(i);

                if (positionObject != null) {
                    StatusModel statusModel = new StatusModel();
                    statusModel.setId(positionObject.optInt("id"));
                    // getJSONObject throws when attributes is absent, and the outer catch then
                    // ends the whole parse, so later positions are dropped and no redraw happens.
                    JSONObject objAttributes = positionObject.getJSONObject("attributes");

                    if (objAttributes != null) {
                        // Each attribute is copied only when present, so absent ones keep whatever
                        // StatusModel starts with.
                        if (objAttributes.has("ignition")) {
                            statusModel.setIgnition(objAttributes.optBoolean("ignition"));
                        }
                        if (objAttributes.has("charge")) {
                            statusModel.setCharge(objAttributes.optBoolean("charge"));
                        }
                        if (objAttributes.has("blocked")) {
                            statusModel.setBlocked(objAttributes.optBoolean("blocked"));
                        }
                        if (objAttributes.has("motion")) {
                            statusModel.setMotion(objAttributes.optBoolean("motion"));
                        }
                        if (objAttributes.has("battery")) {
                            statusModel.setBattery(objAttributes.optString("battery"));
                        }
                        if (objAttributes.has("power")) {
                            statusModel.setPower(objAttributes.optString("power"));
                        }
                        if (objAttributes.has("rssi")) {
                            statusModel.setRssi(objAttributes.optString("rssi"));
                        }
                        if (objAttributes.has("totalDistance")) {
                            statusModel.setTotalDistance(objAttributes.optString("totalDistance"));
                        }
                        if (objAttributes.has("distance")) {
                            statusModel.setDistance(objAttributes.optString("distance"));
                        }
                    }

                    statusModel.setDeviceId(positionObject.optInt("deviceId"));
                    statusModel.setProtocol(positionObject.optString("protocol"));
                    statusModel.setServerTime(positionObject.optString("serverTime"));
                    statusModel.setFixTime(positionObject.optString("fixTime"));
                    statusModel.setOutdated(positionObject.optBoolean("outdated"));
                    statusModel.setValid(positionObject.optBoolean("valid"));
                    statusModel.setLatitude(positionObject.optDouble("latitude"));
                    statusModel.setAltitude(positionObject.optString("altitude"));
                    statusModel.setSpeed(positionObject.optString("speed"));
                    statusModel.setCourse(positionObject.optString("course"));
                    statusModel.setLongitude(positionObject.optDouble("longitude"));
                    statusModel.setAccuracy(positionObject.optString("accuracy"));

                    // Network data has its own try, so a missing network object or an empty
                    // cellTowers array only skips the cell fields and the position is still added.
                    try {
                        JSONObject objNetwork = positionObject.getJSONObject("network");
                        if (objNetwork != null) {
                            statusModel.setRadioType(objNetwork.optString("radioType"));
                            statusModel.setConsiderIp(objNetwork.optBoolean("considerIp"));
                            JSONArray cellTowers = objNetwork.getJSONArray("cellTowers");
                            // Only the first cell tower is read; any others are ignored.
                            JSONObject cellTower = (JSONObject) cellTowers.get(0);
                            if (cellTower != null) {
                                statusModel.setCellId(cellTower.optString("cellId"));
                                statusModel.setLocationAreaCode(cellTower.optString("locationAreaCode"));
                                statusModel.setMobileCountryCode(cellTower.optString("mobileCountryCode"));
                                statusModel.setMobileNetworkCode(cellTower.optString("mobileNetworkCode"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.i(TAG, "parseJson." + i + ": " + statusModel.getLatitude() + "-" + statusModel.getLongitude());
                    statusModelsDevices.add(statusModel);
                }
            }
            if (statusModelsDevices.size() > 0 && statusModelDevice != null) {
                // The last element becomes the current device, so the marker and address follow
                // the final point of the route.
                statusModelDevice = statusModelsDevices.get(statusModelsDevices.size() - 1);
                addCustomMarkerOnMap();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The slide listeners only log; tapping the faded area over the content collapses the panel.
     */
    private void setSlidePanelLayout() {
        // set Panel slide listeners
        panelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i(TAG, "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.i(TAG, "onPanelStateChanged " + newState);
            }
        });
        panelLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
    }

    /**
     * Hides the action bar title and shows "Tracking" in the custom TextView instead; the
     * navigation icon goes through onBackPressed, so it collapses an open panel before leaving.
     */
    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        tvToolbarTitle.setText("Tracking");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initUi() {
        panelLayout = findViewById(R.id.sliding_layout);
        toolbar = findViewById(R.id.toolbar);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tvLocationAddress = findViewById(R.id.tvLocationAddress);
        tvSpeedValue = findViewById(R.id.tvSpeedValue);
    }

    @Override
    public void initListener() {
        binding.fabShareLocation.setOnClickListener(view -> {
        });
    }


    /**
     * getDataFromBundle must run first because the next lines read statusModelDevice. The speed
     * string is parsed as a float and truncated, for example "42.9" shows "42 Km/h"; a null or
     * non-numeric speed throws here.
     */
    @Override
    public void setData() {
        getDataFromBundle();
        tvLocationAddress.setText(MissUtils.getAddressFromLatLng(this, statusModelDevice.getLatitude(), statusModelDevice.getLongitude()));
        tvSpeedValue.setText((int) (Float.parseFloat(statusModelDevice.getSpeed())) + " " + "Km/h");
        Log.d("SpeedMeaured", statusModelDevice.getSpeed().toString());
        // If the map is not ready yet, this call only sets the address text.
        addCustomMarkerOnMap();
    }

    //////////////////////////////////////////// Map Configuration Starts //////////////////////////////////

    public void addCustomMarkerOnMap() {
        // Shows the address for the current device, then, once the map exists, picks the icon and
        // redraws the route and marker.
        double latitude = statusModelDevice.getLatitude();
        double longitude = statusModelDevice.getLongitude();
        tvLocationAddress.setText(MissUtils.getAddressFromLatLng(this, statusModelDevice.getLatitude(), statusModelDevice.getLongitude()));
        LatLng latLng = new LatLng(latitude, longitude);

        if (googleMap != null) {
            if (marker != null) {
                marker.remove();
            }

            // Centers on the current point; setAnimation later replaces this with a zoom-15 camera
            // on the last route point.
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            int resId = 0;
            // Status picks the colour set and category picks truck or van, anything else a car;
            // for example status 2 with "van" gives van_red_top. A null category throws on equals.
            switch (status) {
                case 1:
                    if (category.equals("truck")) {
                        resId = R.drawable.truck_green_top;
                    } else if (category.equals("van")) {
                        resId = R.drawable.van_green_top;
                    } else {
                        resId = R.drawable.car_green_top;
                    }
                    break;
                case 2:
                    if (category.equals("truck")) {
                        resId = R.drawable.truck_red_top;
                    } else if (category.equals("van")) {
                        resId = R.drawable.van_red_top;
                    } else {
                        resId = R.drawable.car_red_top;
                    }
                    break;
                case 3:
                    if (category.equals("truck")) {
                        resId = R.drawable.truck_black_top;
                    } else if (category.equals("van")) {
                        resId = R.drawable.van_black_top;
                    } else {
                        resId = R.drawable.car_black_top;
                    }
                    break;
                case 4:
                    if (category.equals("truck")) {
                        resId = R.drawable.truck_yellow_top;
                    } else if (category.equals("van")) {
                        resId = R.drawable.van_yellow_top;
                    } else {
                        resId = R.drawable.car_yellow_top;
                    }
                    break;
            }
            // The route is rebuilt from the whole list, in list order.
            List<LatLng> directionPoint = getLatLongFromList();
            setAnimation(googleMap, directionPoint, resId);

        }
    }

    /**
     * Copies each model's latitude and longitude in list order, with no filtering of invalid
     * fixes.
     */
    private List<LatLng> getLatLongFromList() {
        List<LatLng> directionPoint = new ArrayList<>();
        for (int i = 0; i < statusModelsDevices.size(); i++) {
            StatusModel statusModel = statusModelsDevices.get(i);
            directionPoint.add(new LatLng(statusModel.getLatitude(), statusModel.getLongitude()));
        }
        return directionPoint;
    }

    @Override
    public void onBackPressed() {
        // An expanded or anchored panel is collapsed first; only a collapsed or hidden panel lets
        // back leave the activity.
        if (panelLayout != null &&
                (panelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || panelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * If any of the four permissions is missing, all four are requested together under code 1,
     * which onRequestPermissionsResult receives.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE}, 1);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE}, 1);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stores the map first because addCustomMarkerOnMap draws only when googleMap is non-null.
        this.googleMap = googleMap;
        addCustomMarkerOnMap();

    }

    /**
     * Draws one red 10-pixel geodesic segment for each consecutive pair, so points A, B, C give
     * A-B and B-C. The icon is turned to the bearing from the second-to-last point to the last
     * one, here B to C. A single point gives no segments and bearing 0, and an empty list throws
     * on get(0).
     */
    public void setAnimation(GoogleMap myMap, final List<LatLng> directionPoint, int resId) {

        for (int i = 0; i < directionPoint.size() - 1; i++) {
            LatLng start = directionPoint.get(i);
            LatLng end = directionPoint.get(i + 1);
            // Segments are not kept in any field, so each call adds the whole route again over
            // earlier lines.
            myMap.addPolyline(new PolylineOptions().add(new LatLng(start.latitude, start.longitude), new LatLng(end.latitude, end.longitude)).width(10).color(Color.RED).geodesic(true));
        }
        float bearing = 0;
        if (directionPoint.size() > 1) {
            LatLng start = directionPoint.get(directionPoint.size() - 2);
            LatLng end = directionPoint.get(directionPoint.size() - 1);

            Location locationStart = new Location("service Provider");
            locationStart.setLatitude(start.latitude);
            locationStart.setLongitude(start.longitude);

            Location locationEnd = new Location("service Provider");
            locationEnd.setLatitude(end.latitude);
            locationEnd.setLongitude(end.longitude);
            bearing = locationStart.bearingTo(locationEnd);
        }


        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(directionPoint.get(0));
        builder.include(directionPoint.get(directionPoint.size() - 1));

        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(resId);
        // The marker goes on the last point; being flat, its rotation stays tied to the map
        // instead of the screen.
        marker = myMap.addMarker(new MarkerOptions().position(directionPoint.get(directionPoint.size() - 1)));
        marker.setIcon(icon);
        marker.setRotation(bearing);
        marker.setFlat(true);

        CameraUpdate cameraPosition = CameraUpdateFactory.newLatLngZoom(directionPoint.get(directionPoint.size() - 1), 15);
        myMap.moveCamera(cameraPosition);
    }

    /**
     * Turns the marker linearly from its current rotation to toRotation over 1000 ms, re-posting
     * every 16 ms. For example, from 0 to 90 at 500 ms gives t 0.5 and a rotation of 45.
     */
    private void rotateMarker(final Marker marker, final float toRotation) {
        if (!isMarkerRotating) {
            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            final float startRotation = marker.getRotation();
            final long duration = 1000;

            final Interpolator interpolator = new LinearInterpolator();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    isMarkerRotating = true;

                    long elapsed = SystemClock.uptimeMillis() - start;
                    float t = interpolator.getInterpolation((float) elapsed / duration);

                    float rot = t * toRotation + (1 - t) * startRotation;

                    // When rot is below -180 it is halved, so -200 is set as -100; other values
                    // are set unchanged.
                    marker.setRotation(-rot > 180 ? rot / 2 : rot);
                    if (t < 1.0) {
                        // Post again 16ms later.
                        handler.postDelayed(this, 16);
                    } else {
                        isMarkerRotating = false;
                    }
                }
            });
        }
    }

    /**
     * Steps the marker along the points on the main thread, advancing the index once per 16 ms
     * frame instead of by elapsed time. After the last point the frames keep running until 30000
     * ms have passed, then visibility follows hideMarker. With fewer than two points the runnable
     * does nothing and never re-posts.
     */
    private void animateMarker(final GoogleMap myMap, final Marker marker, final List<LatLng> directionPoint,
                               final boolean hideMarker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = myMap.getProjection();
        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            int i = 0;

            @Override
            public void run() {
                if (directionPoint.size() > 1) {

                    long elapsed = SystemClock.uptimeMillis() - start;
                    final float t = interpolator.getInterpolation((float) elapsed / 30000);

                    if (i < directionPoint.size() - 1) {
                        Location startLoc = new Location(directionPoint.get(i) + "");
                        Location endLoc = new Location(directionPoint.get(i + 1) + "");

                        marker.setAnchor(0.5f, 0.5f);
                        // The bearing between the two Location objects is offset by -45 degrees
                        // before it is applied.
                        marker.setRotation((startLoc.bearingTo(endLoc)) - 45);

                        marker.setPosition(directionPoint.get(i));
                    }
                    i++;

                    if (t < 1.0) {
                        // Post again 16ms later.
                        handler.postDelayed(this, 16);
                    } else {
                        if (hideMarker) {
                            marker.setVisible(false);
                        } else {
                            marker.setVisible(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads the device model, the status (default 1) and the category from the Intent extras. It
     * then adds the model as the first route point so the first draw has a point.
     */
    public void getDataFromBundle() {
        statusModelDevice = getIntent().getParcelableExtra("deviceTypeModel");
        status = getIntent().getIntExtra("status", 1);
        category = getIntent().getStringExtra("category");
        statusModelsDevices.add(statusModelDevice);
    }

    /**
     * Computes the initial great-circle bearing from latLng1 to latLng2 in degrees, converting to
     * radians with the literal 3.14159. For example, from (0,0) to (0,1) x is 0 and y is positive,
     * so atan2 gives 90. A raw -90 becomes (-90+360)%360 = 270, keeping results in [0, 360).
     */
    private double bearingBetweenLocations(LatLng latLng1, LatLng latLng2) {

        double PI = 3.14159;
        double lat1 = latLng1.latitude * PI / 180;
        double long1 = latLng1.longitude * PI / 180;
        double lat2 = latLng2.latitude * PI / 180;
        double long2 = latLng2.longitude * PI / 180;

        double dLon = (long2 - long1);

        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1)
                * Math.cos(lat2) * Math.cos(dLon);

        double brng = Math.atan2(y, x);

        brng = Math.toDegrees(brng);
        brng = (brng + 360) % 360;

        return brng;
    }

    //////////////////////////////////////////// Map Configuration Ends  //////////////////////////////////

    void startRepeatingTask() {
        // Only schedules the first run; after that the runnable schedules itself.
        handler.postDelayed(runnableStatusChecker, interval);
    }

    //runs without a timer by reposting this handler at the end of the runnable
    private Runnable runnableStatusChecker = new Runnable() {
        @Override
        public void run() {
            // The finally block reposts even if the fetch throws, so polling continues until
            // stopRepeatingTask removes it.
            try {
                getDataFromJsonApiCall();
            } finally {
                handler.postDelayed(runnableStatusChecker, interval);
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending poll so the handler no longer runs the fetch after the activity is
        // destroyed.
        stopRepeatingTask();
    }


    void stopRepeatingTask() {
        // Removes every pending post of this runnable from the handler's queue; a run already in
        // progress still reposts once, in its finally block.
        handler.removeCallbacks(runnableStatusChecker);
    }
}

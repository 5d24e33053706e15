/*
 * Shows a device's movement history on a map for a chosen time range and replays it as a vehicle
 * animation. Once the map is ready, a first range is requested: midnight to now, or the range
 * passed in from a report. Stops and route positions are fetched separately, parsed on a worker
 * pool and handed back to the main thread. Stops feed the animation and the stops list directly.
 * Positions are filtered, deduplicated and merged with the stops by time into the movement list.
 * The stop, position and movement lists are shared fields that each new range clears before
 * refilling.
 */
package melriria.com.traccar.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import melriria.com.traccar.R;
import melriria.com.traccar.constants.Constant;
import melriria.com.traccar.fragment.MovementFragment;
import melriria.com.traccar.fragment.StopsFragment;
import melriria.com.traccar.maps.VehicleAnimation;
import melriria.com.traccar.models.DeviceModel;
import melriria.com.traccar.models.MovementModel;
import melriria.com.traccar.models.PositionModel;
import melriria.com.traccar.models.StopModel;
import melriria.com.traccar.network.GetApi;
import melriria.com.traccar.utils.ExecutorUtils;
import melriria.com.traccar.utils.MissUtils;
import melriria.com.traccar.utils.ServiceUtils;
import melriria.com.traccar.utils.SortUtils;
import melriria.com.traccar.utils.Utils;
import melriria.com.traccar.utils.VehicleAnimationUtils;

public class TrackingHistoryActivity extends BaseActivity implements OnMapReadyCallback {

    private static final String TAG = TrackingLiveActivity.class.getCanonicalName();
    /**
     * These are intent extra keys. When FROM_REPORT is true, FROM_DATE and TO_DATE are used as
     * ready API date strings instead of today's range.
     */
    public static final String FROM_REPORT = TAG + ".extra_from_report";
    public static final String FROM_DATE = TAG + ".extra_from_date";
    public static final String TO_DATE = TAG + ".extra_to_date";

    private Toolbar toolbar;
    private TextView tvTitle;
    private TextView tvDate;
    private ContentLoadingProgressBar progressBar;
    private Button btnReports;
    private Button btnStops;
    private ImageView ivMarker;
    private TextView tvMarkerSpeed;
    private SeekBar seekBarMultiplier;
    private FloatingActionButton fabPlayPause;
    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;
    private VehicleAnimation vehicleAnimation;

    private MovementFragment movementFragment;
    private StopsFragment stopsFragment;
    private ExecutorUtils executorUtils;
    private Handler handler;

    private DeviceModel deviceModel;
    /**
     * Holds the stops for the current range. The list is replaced wholesale after each parse and
     * re-sorted by start time during merging.
     */
    private ArrayList<StopModel> stopModels;
    /**
     * Holds stops and deduplicated positions interleaved in time order. It is cleared at the start
     * of each merge.
     */
    private ArrayList<MovementModel> movementModels;

    /**
     * Each range is held twice: the API form goes into request URLs, and the local form is derived
     * from it for the date label.
     */
    private String fromDateTimeLocal;
    private String toDateTimeLocal;
    private String fromDateTimeApi;
    private String toDateTimeApi;

    /**
     * Start time of the range picked in the dialog, used to reject an end time earlier than it on
     * the same day.
     */
    private int fromHour, fromMinute;


    /**
     * setUpToolbar dereferences toolbar, tvTitle and deviceModel, so initUi and setData must
     * already have run when it is called here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.onActivityCreateSetTheme(this);
        executorUtils = ExecutorUtils.getInstance();
        setContentView(R.layout.activity_tracking_history);
        // Keeps the display on while this activity is visible, so a running replay is not cut off
        // by the screen timing out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setUpToolbar();
        setTheame();
    }


    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        tvTitle.setText(String.format("Tracking (%s)", deviceModel.getName()));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(view -> {
            onBackPressed();
        });
    }

    @Override
    public void initUi() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        progressBar = findViewById(R.id.pb_loading);
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_title);
        tvDate = findViewById(R.id.tv_date);
        btnReports = findViewById(R.id.btn_show_reports);
        btnStops = findViewById(R.id.btn_show_stops);
        ivMarker = findViewById(R.id.iv_marker);
        tvMarkerSpeed = findViewById(R.id.tv_marker);
        fabPlayPause = findViewById(R.id.fab_play_pause);
        seekBarMultiplier = findViewById(R.id.seek_bar_speed);
        // The speed factor range is 0 to 50, but the listener below only applies values 1 to 49.
        seekBarMultiplier.setMax(50);
    }

    @Override
    public void initListener() {
        tvDate.setOnClickListener(view -> showDateDialog());
        seekBarMultiplier.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags from 1 to 49 take effect, so 0 and 50 are ignored. An applied
                // change also switches the button to the pause icon.
                if (fromUser && progress > 0 && progress < 50) {
                    fabPlayPause.setImageResource(R.drawable.round_pause_white_24);
                    vehicleAnimation.setAnimationSpeedFactor(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        btnStops.setOnClickListener(view -> {
            // The list dialog opens only when there are stops. The data is posted 200 ms after
            // show(), so the fragment transaction has time to attach the dialog before the list is
            // set.
            if (stopModels.size() > 0) {
                stopsFragment.show(getSupportFragmentManager(), TAG);
                handler.postDelayed(() -> stopsFragment.setStopModels(stopModels, deviceModel.getName(), tvDate.getText().toString()), 200L);
            } else {
                Toast.makeText(this, "No stops to show!", Toast.LENGTH_SHORT).show();
            }
        });
        btnReports.setOnClickListener(view -> {
            if (movementModels.size() > 0) {
                movementFragment.show(getSupportFragmentManager(), TAG);
                handler.postDelayed(() -> movementFragment.setReportModels(movementModels, deviceModel.getName(), tvDate.getText().toString()), 200L);
            } else {
                Toast.makeText(this, "No report to show!", Toast.LENGTH_SHORT).show();
            }
        });
        // Toggles playback and keeps the icon in sync: pause icon while running, play icon while
        // paused. It does nothing until onMapReady has created the animation.
        fabPlayPause.setOnClickListener(view -> {
            if (vehicleAnimation != null) {
                if (vehicleAnimation.isPaused()) {
                    vehicleAnimation.resume();
                    fabPlayPause.setImageResource(R.drawable.round_pause_white_24);
                } else {
                    vehicleAnimation.pause();
                    fabPlayPause.setImageResource(R.drawable.round_play_arrow_white_24);
                }
            }
        });
    }

    /**
     * Creates the handler, fragments and empty lists before any listener or callback can use them.
     * It then loads the device and requests the map, and all data loading starts from onMapReady.
     */
    @Override
    public void setData() {
        handler=new Handler();
        movementFragment = new MovementFragment();
        stopsFragment = new StopsFragment();
        stopModels = new ArrayList<>();
        movementModels = new ArrayList<>();
        getDataFromBundle();
        mapFragment.getMapAsync(this);
    }

    public void getDataFromBundle() {
        deviceModel = getIntent().getParcelableExtra("device_model");
    }

    /**
     * Starts a two-step range pick: a date no later than today, then a from time and a to time on
     * that same day. Both steps share one Calendar.
     */
    private void showDateDialog() {
        final Calendar currentDate = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> {
            currentDate.set(currentDate.YEAR, year);
            currentDate.set(currentDate.MONTH, monthOfYear);
            currentDate.set(currentDate.DAY_OF_MONTH, dayOfMonth);
            showTimeDialog(currentDate, true);
        },
            currentDate.get(currentDate.YEAR),
            currentDate.get(currentDate.MONTH),
            currentDate.get(currentDate.DAY_OF_MONTH));
        datePickerDialog.setTitle("Choose Date");
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Runs twice in a chain. The first call records the from time and opens the second call for
     * the to time on the same Calendar, and only an accepted to time triggers a reload.
     */
    private void showTimeDialog(Calendar currentDate, boolean isFrom) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, (view, hourOfDay, minute) -> {
            currentDate.set(currentDate.HOUR_OF_DAY, hourOfDay);
            currentDate.set(currentDate.MINUTE, minute);
            currentDate.set(currentDate.SECOND, 0);
            if (isFrom) {
                fromHour = hourOfDay;
                fromMinute = minute;
                // Seconds were zeroed above, so the range starts exactly on the chosen minute.
                fromDateTimeApi = VehicleAnimationUtils.getRequestDateTime(true, currentDate.getTimeInMillis());
                fromDateTimeLocal = VehicleAnimationUtils.getDisplayDateTime(false, fromDateTimeApi);
                showTimeDialog(currentDate, false);
            } else {
                // The to time must not be earlier than the from time, compared by hour and then by
                // minute when the hours match. For example, from 14:30 rejects 14:10 but accepts
                // 14:30. A rejected pick only shows a toast and sends no request.
                if (hourOfDay < fromHour) {
                    Toast.makeText(this, "Please select a time higher than 'from' time!", Toast.LENGTH_SHORT).show();
                } else if (hourOfDay == fromHour && minute < fromMinute) {
                    Toast.makeText(this, "Please select a time higher than 'from' time!", Toast.LENGTH_SHORT).show();
                } else {
                    toDateTimeApi = VehicleAnimationUtils.getRequestDateTime(true, currentDate.getTimeInMillis());
                    toDateTimeLocal = VehicleAnimationUtils.getDisplayDateTime(false, toDateTimeApi);
                    getAndUpdateReport();
                }
            }
        }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), false);
        timePickerDialog.setTitle(isFrom ? "Choose From Time" : "Choose To Time");
        timePickerDialog.show();
    }

    /**
     * While loading, the date label is disabled so no new range can be picked, and the progress
     * bar is shown.
     */
    private void toggleUi(boolean isShow) {
        if (isShow) {
            findViewById(R.id.tv_date).setEnabled(false);
            progressBar.show();
        } else {
            findViewById(R.id.tv_date).setEnabled(true);
            progressBar.hide();
        }
    }

    /**
     * Data loading starts here because the animation needs the map; the first range is not
     * requested before this point.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        instantiateAnimationClass();
        viewAutoReport();
    }

    private void instantiateAnimationClass() {
        vehicleAnimation = null;
        // The animation shares this activity's handler and uses the icon for the device's type.
        vehicleAnimation = new VehicleAnimation(this, googleMap, ivMarker, tvMarkerSpeed, false, null, MissUtils.getUniqueIcon(deviceModel.getDeviceType(), true), handler);
    }


    /**
     * Chooses the first range: the report's range when launched from a report, otherwise today's
     * midnight (seconds zeroed) up to now. For example, opened at 15:42 the range is 00:00 to
     * 15:42 today.
     */
    private void viewAutoReport() {
        toggleUi(true);
        if (getIntent().getBooleanExtra(FROM_REPORT, false)) {
            fromDateTimeApi = getIntent().getStringExtra(FROM_DATE);
            toDateTimeApi = getIntent().getStringExtra(TO_DATE);
            fromDateTimeLocal = VehicleAnimationUtils.getDisplayDateTime(false, fromDateTimeApi);
            toDateTimeLocal = VehicleAnimationUtils.getDisplayDateTime(false, toDateTimeApi);
        } else {
            Calendar currentDate = Calendar.getInstance();
            // The end time is taken before the calendar is rewound to midnight, since both values
            // come from the same instance.
            toDateTimeApi = VehicleAnimationUtils.getRequestDateTime(true, currentDate.getTimeInMillis());
            toDateTimeLocal = VehicleAnimationUtils.getDisplayDateTime(false, toDateTimeApi);
            currentDate.set(currentDate.HOUR_OF_DAY, 0);
            currentDate.set(currentDate.MINUTE, 0);
            currentDate.set(currentDate.SECOND, 0);
            fromDateTimeApi = VehicleAnimationUtils.getRequestDateTime(true, currentDate.getTimeInMillis());
            fromDateTimeLocal = VehicleAnimationUtils.getDisplayDateTime(false, fromDateTimeApi);

        }
        getAndUpdateReport();
    }

    /**
     * The label is updated before either request starts. Stops and positions are fetched
     * independently and may finish in either order.
     */
    private void getAndUpdateReport() {
        prepareScreen();
        tvDate.setText(String.format("%s - %s", fromDateTimeLocal, toDateTimeLocal));
        getStops(fromDateTimeApi, toDateTimeApi);
        getPositions(fromDateTimeApi, toDateTimeApi);
    }

    /**
     * Clears the previous range: map overlays, both lists with their button labels, and the
     * animation state. It then shows the loading state.
     */
    private void prepareScreen() {
        googleMap.clear();
        stopModels.clear();
        toggleStopsButton();
        movementModels.clear();
        toggleReportButton();
        vehicleAnimation.reset();
        toggleUi(true);
    }

    private void getStops(String fromTime, String toTime) {
        // Both requests use the same device id and range, so stops and positions cover the same
        // window.
        String stopsUrl = Constant.getSTOPS_API() + "?deviceId=" + deviceModel.getId() + "&from=" + fromTime + "&to=" + toTime;
        new GetApi(this, response -> {
            try {
                parseStopsJson(new JSONArray(response));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, new JSONObject()).execute(stopsUrl);
    }

    private void getPositions(String fromTime, String toTime) {
        String positionsUrl = Constant.getROUTES_API() + "?deviceId=" + deviceModel.getId() + "&from=" + fromTime + "&to=" + toTime;
        new GetApi(this, response -> {
            try {
                // An empty route array means no positions in the range. In that case the device's
                // current position is fetched instead, so the map is still centred on it.
                if (!response.equals("[]")) {
                    parsePositionsJson(new JSONArray(response));
                } else {
                    ServiceUtils.getPositionApi(this, String.valueOf(deviceModel.getId()), new PositionReceiver(this));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The loading state ends here whatever the outcome, while parsing may still be
                // running on the pool. The stops request does not affect this state.
                toggleUi(false);
            }
        }, new JSONObject()).execute(positionsUrl);
    }

    private void parseStopsJson(JSONArray resultArray) {
        // Parsing runs on the pool because each kept stop also resolves an address from its
        // coordinates. The result is published on the main thread.
        executorUtils.executeOnPool(() -> {
            try {
                ArrayList<StopModel> newStopModels = new ArrayList<>();
                JSONObject jsonObject;
                StopModel stopModel;
                int i;
                for (i = 0; i < resultArray.length(); i++) {
                    if (!resultArray.isNull(i)) {
                        jsonObject = resultArray.optJSONObject(i);
                        // Durations are in milliseconds, so only stops of at least 5000 ms are
                        // kept. Numbering counts only kept stops, so stops 1, 2 and 3 may come
                        // from array entries 0, 2 and 5.
                        if (jsonObject.optLong("duration") >= TimeUnit.SECONDS.toMillis(5)) {
                            stopModel = new StopModel();
                            stopModel.setStopNo(newStopModels.size() + 1);
                            stopModel.setPositionId(jsonObject.optLong("positionId"));
                            stopModel.setLatitude(jsonObject.optDouble("latitude"));
                            stopModel.setLongitude(jsonObject.optDouble("longitude"));
                            stopModel.setStartTimeTraccar(jsonObject.optString("startTime"));
                            stopModel.setEndTimeTraccar(jsonObject.optString("endTime"));
                            stopModel.setAddress(MissUtils.getFirstLineFromLatLng(TrackingHistoryActivity.this, stopModel.getLatitude(), stopModel.getLongitude()));
                            stopModel.setDuration(jsonObject.optLong("duration"));
                            newStopModels.add(stopModel);
                        }
                    }
                }
                // Replacing the list on the main thread keeps the button count and the animation's
                // stop copy in step with each other.
                executorUtils.executeOnMain(() -> {
                    stopModels.clear();
                    stopModels.addAll(newStopModels);
                    toggleStopsButton();
                    vehicleAnimation.updateStops(new ArrayList<>(newStopModels));
                });
            } catch (Exception e) {
                Log.e(TAG, "parseJson.exception=" + e.getLocalizedMessage());
                e.printStackTrace();
            }
        });
    }

    /**
     * Builds position models off the main thread and keeps only entries with speed above zero.
     * positionNo is the array index plus one, so gaps show where stationary points were dropped.
     */
    private void parsePositionsJson(JSONArray resultArray) {
        executorUtils.executeOnPool(() -> {
            JSONObject jsonObject;
            PositionModel positionModel;
            if (resultArray != null) {
                try {
                    ArrayList<PositionModel> positionModels = new ArrayList<>();
                    for (int i = 0; i < resultArray.length(); i++) {
                        if (!resultArray.isNull(i)) {
                            jsonObject = resultArray.optJSONObject(i);
                            positionModel = new PositionModel();
                            positionModel.setId(jsonObject.optLong("id"));
                            positionModel.setDeviceId(jsonObject.optInt("deviceId"));
                            positionModel.setLatitude(jsonObject.optDouble("latitude"));
                            positionModel.setLongitude(jsonObject.optDouble("longitude"));
                            positionModel.setAltitude(jsonObject.optDouble("altitude"));
                            positionModel.setSpeed(jsonObject.optDouble("speed"));
                            positionModel.setAccuracy(jsonObject.optDouble("accuracy"));
                            positionModel.setTimestampString(jsonObject.optString("serverTime"));
                            positionModel.setPositionNo(i + 1);
                            if (positionModel.getSpeed() > 0) {
                                positionModels.add(positionModel);
                            }
                        }
                    }
                    // The play/pause button appears once positions arrive. The animation and the
                    // deduplication each get their own list copy, so sorting one does not reorder
                    // the other.
                    ExecutorUtils.getInstance().executeOnMain(() -> {
                        if (!fabPlayPause.isShown()) {
                            fabPlayPause.show();
                        }
                        filterUniquePositions(new ArrayList<>(positionModels));
                        vehicleAnimation.updatePositions(new ArrayList<>(positionModels));
                    });
                } catch (Exception e) {
                    Log.e(TAG, "parseJson.exception=" + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Only the case with no current model is handled: the camera is placed on the previous point
     * and then zoomed to level 18 there.
     */
    final void moveMap(PositionModel previousModel, PositionModel currentModel) {
        if (currentModel == null) {
            LatLng previousPosition = new LatLng(previousModel.getLatitude(), previousModel.getLongitude());
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(previousPosition));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(previousPosition, 18));

        }
    }

    /**
     * Sorts with SortUtils.PositionSort and keeps the first position. It then keeps any later
     * position at a different place from the last kept one and more than 5 minutes after it. For
     * example, if 10:00 was kept, a new place at 10:03 is dropped and one at 10:06 is kept. Each
     * kept position gets an address lookup, which is why this runs on the pool.
     */
    public void filterUniquePositions(ArrayList<PositionModel> positionModels) {
        executorUtils.executeOnPool(() -> {
            try {
                Collections.sort(positionModels, new SortUtils.PositionSort());
                int size = positionModels.size();
                PositionModel uniquePositionModel = null;
                PositionModel currentPositionModel;
                ArrayList<PositionModel> uniquePositionModels = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    currentPositionModel = (PositionModel) positionModels.get(i).clone();
                    if ((uniquePositionModel == null) || !VehicleAnimationUtils.areSamePosition(uniquePositionModel.getLatLng(), currentPositionModel.getLatLng())) {
                        if (uniquePositionModel == null) {
                            currentPositionModel.setAddress(MissUtils.getFirstLineFromLatLng(TrackingHistoryActivity.this, currentPositionModel.getLatitude(), currentPositionModel.getLongitude()));
                            uniquePositionModel = (PositionModel) currentPositionModel.clone();
                            uniquePositionModels.add(currentPositionModel);
                        } else if (currentPositionModel.getTimestamp() - uniquePositionModel.getTimestamp() > TimeUnit.MINUTES.toMillis(5)) {
                            currentPositionModel.setAddress(MissUtils.getFirstLineFromLatLng(TrackingHistoryActivity.this, currentPositionModel.getLatitude(), currentPositionModel.getLongitude()));
                            uniquePositionModel = (PositionModel) currentPositionModel.clone();
                            uniquePositionModels.add(currentPositionModel);
                        }
                    }
                }
                mergeStopsAndPositions(uniquePositionModels);
            } catch (Exception e) {
                Log.e(TAG, "parseJson.exception=" + e.getLocalizedMessage());
                e.printStackTrace();
            }
        });
    }

    /**
     * Merges two time-sorted lists into movementModels: at each turn it takes whichever comes
     * first, the next stop's start or the next position. It runs on the pool thread that called
     * it, and only the button update goes back to the main thread.
     */
    public void mergeStopsAndPositions(ArrayList<PositionModel> uniquePositionModels) {
        Collections.sort(uniquePositionModels, new SortUtils.PositionSort());
        Collections.sort(stopModels, new SortUtils.StopSort());
        movementModels.clear();
        int i = 0, j = 0, stopSize = stopModels.size(), posSize = uniquePositionModels.size();
        int count = 0;
        int positionNo = 0;
        PositionModel position;
        StopModel stop;
        StopModel matchStop=null;
        try {
            // Each turn advances at least one index, so posSize + stopSize turns are enough, and
            // extra turns with both lists exhausted add nothing. Trace: a stop from 10:00 to 10:20
            // with positions at 09:50, 10:10 and 10:30 gives position 1, then the stop, which
            // absorbs 10:10, then position 2.
            while (count < posSize + stopSize) {
                position = i < posSize ? uniquePositionModels.get(i) : null;
                stop = j < stopSize ? stopModels.get(j) : null;
                // Ties go to the stop, so a position at exactly the stop's start is absorbed
                // rather than emitted separately.
                if (stop != null && (position == null || stop.getStartTimestampTraccar() <= position.getTimestamp())) {
                    matchStop = (StopModel) stop.clone();
                    movementModels.add(MovementModel.fromStop((StopModel) stop.clone()));
                    j++;
                    // a position inside the stop's time range is covered by the stop
                    if (position != null && position.getTimestamp() <= matchStop.getEndTimestampTraccar()) {
                        i++;
                    }
                } else if (position != null) {
                    // Positions at or before the end of the last emitted stop are skipped because
                    // that stop already covers them. Numbering counts only emitted positions.
                    if (matchStop == null || position.getTimestamp() > matchStop.getEndTimestampTraccar()) {
                        PositionModel newPositionModel = (PositionModel) position.clone();
                        positionNo++;
                        newPositionModel.setPositionNo(positionNo);
                        movementModels.add(MovementModel.fromPosition(newPositionModel));
                    }
                    i++;
                }
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        executorUtils.executeOnMain(() -> toggleReportButton());
    }

    /**
     * Unlike the stops label, this one carries no count, so calling it only resets the text.
     */
    private void toggleReportButton() {
        btnReports.setText("SHOW MOVEMENTS");
    }

    /**
     * The label shows the current stop count, so it must be called after stopModels changes; for
     * example, 3 stops give SHOW STOPS(3).
     */
    private void toggleStopsButton() {
        btnStops.setText("SHOW STOPS(" + stopModels.size() + ")");
    }
}

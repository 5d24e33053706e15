/*
 * Drives one screen that runs in one of three modes, chosen by an intent extra: a stoppages
 * report, a movement report, or a hand-off to history tracking. The user picks a device through
 * DevicesFragment and a time range, either from the today, yesterday, week and month tabs or from
 * a chain of date and time pickers. preFetch turns the range fields into the from/to request
 * strings, and decideActionAndDo then either calls the stops and routes APIs through GetApi or
 * starts TrackingHistoryActivity. Parsing, de-duplication and merging run on the ExecutorUtils
 * pool, and the adapter updates run on the main thread. The share button captures the filter
 * header and the list into a PDF or bitmap once storage permission is granted.
 */
package melriria.com.traccar.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import melriria.com.traccar.R;
import melriria.com.traccar.adapter.MovementsAdapter;
import melriria.com.traccar.adapter.StopsAdapter;
import melriria.com.traccar.constants.Constant;
import melriria.com.traccar.fragment.DevicesFragment;
import melriria.com.traccar.interfaces.OnTextChangedListener;
import melriria.com.traccar.models.DeviceModel;
import melriria.com.traccar.models.MovementModel;
import melriria.com.traccar.models.PositionModel;
import melriria.com.traccar.models.StopModel;
import melriria.com.traccar.network.GetApi;
import melriria.com.traccar.utils.ExecutorUtils;
import melriria.com.traccar.utils.ImageUtils;
import melriria.com.traccar.utils.MissUtils;
import melriria.com.traccar.utils.SortUtils;
import melriria.com.traccar.utils.Utils;
import melriria.com.traccar.utils.VehicleAnimationUtils;

/**
 * The activity also receives clicks for its buttons, tabs and toolbar icon through onClick below,
 * because each of them is registered with this as the listener.
 */
public class ReportActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code for the storage permission request; onRequestPermissionsResult only reacts to
     * results carrying this value.
     */
    private static final int WRITE_EXTERNAL_PERMISSION = 234;
    public static final String TAG = ReportActivity.class.getCanonicalName();
    /**
     * Intent extra key that holds one of the three mode constants below; getIntent writes it and
     * onCreate reads it.
     */
    public static final String CALLED_FOR = TAG + ".extra_called_from";
    /**
     * Mode values stored in calledFor; any other value behaves like history tracking in the title,
     * the share-button visibility and decideActionAndDo.
     */
    public static final int STOP_REPORT = 100;
    public static final int MOVEMENT_REPORT = 101;
    public static final int HISTORY_TRACKING = 102;

    private Button btnGo, btnDevices, btnShare;
    /**
     * Mode of this screen, read once in onCreate; it decides the title, which adapter exists, what
     * the Go button does and which adapter onDestroy unregisters.
     */
    private int calledFor;
    private TextView tvToday, tvYesterday, tvWeek, tvMonth, tvNoContent;
    private TextView tvFromDate, tvFromTime, tvToDate, tvToTime;
    private ContentLoadingProgressBar pbLoading;
    /**
     * Steer the picker chain: dateForFrom tells the date callback whether it fills the f-fields or
     * the t-fields, and timeForFrom does the same for the time callback.
     */
    private boolean dateForFrom, timeForFrom;
    /**
     * Broken-down from (f) and to (t) instants; months are zero-based as in Calendar, so they need
     * a +1 before they are shown.
     */
    private int fYear, fMonth, fDay, fHour, fMinute, fSecond,
            tYear, tMonth, tDay, tHour, tMinute, tSecond;
    /**
     * Debounce timer for the search box; each text change replaces it, so only the last change
     * within one second triggers a fetch.
     */
    private Timer timer;
    /**
     * Request-ready strings built by preFetch from the f- and t-fields, then used as the API query
     * values and as the tracking extras.
     */
    private String from, to;
    private EditText etSearch;
    /**
     * Filled by parseStopsJson; it feeds the stop adapter in stop mode and is merged with
     * positions in movement mode.
     */
    private ArrayList<StopModel> stopModels;
    /**
     * Result of mergeStopsAndPositions, handed to the movement adapter and checked by the share
     * button for emptiness.
     */
    private ArrayList<MovementModel> movementModels;
    private StopsAdapter stopsAdapter;
    private MovementsAdapter movementsAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Shared by both adapter types; every data change it sees ends the swipe refresh, hides the
     * spinner and toggles the empty-content text.
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver;
    private ExecutorUtils executorUtils;
    private DeviceModel deviceModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.onActivityCreateSetTheme(this);
        Log.i(TAG, "Activtiy ReportActivtiy");
        // Must be read before setUpToolbar, which picks the title from it; a missing extra falls
        // back to HISTORY_TRACKING.
        calledFor = getIntent().getIntExtra(CALLED_FOR, HISTORY_TRACKING);

        setContentView(R.layout.activity_report);

        setUpToolbar();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
        {
            setTheame();
        }
    }

    private void setUpToolbar() {
        // The title text comes from the mode: stop mode gives the stoppages title, movement mode
        // the movement title, and anything else history tracking.
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.tv_title)).setText(
                calledFor == STOP_REPORT ?
                        "Stoppages Report" :
                        calledFor == MOVEMENT_REPORT ?
                            "Movement Report" :
                            "History Tracking");

        // The right toolbar icon starts the custom range flow; onClick sets dateForFrom to true
        // and opens the from-date picker.
        findViewById(R.id.img_right).setVisibility(View.VISIBLE);
        findViewById(R.id.img_right).setOnClickListener(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationIcon(R.drawable.back);

        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void initUi() {
        pbLoading = findViewById(R.id.pb_loading);
        // The search row is hidden here, so the debounced listener added in initListener only
        // fires if something else shows it.
        findViewById(R.id.ll_search).setVisibility(View.GONE);
        etSearch = findViewById(R.id.et_search);
        tvNoContent = findViewById(R.id.tv_no_content);
        tvNoContent.setVisibility(View.GONE);
        tvToday = findViewById(R.id.tv_today);
        tvYesterday = findViewById(R.id.tv_yesterday);
        tvWeek = findViewById(R.id.tv_week);
        tvMonth = findViewById(R.id.tv_month);
        tvFromDate = findViewById(R.id.tv_from_date);
        tvFromTime = findViewById(R.id.tv_from_time);
        tvToDate = findViewById(R.id.tv_to_date);
        tvToTime = findViewById(R.id.tv_to_time);
        btnDevices = findViewById(R.id.btn_devices);
        btnShare = findViewById(R.id.btn_share);
        // Sharing has no list to capture in history mode, because that mode only forwards the
        // range to another screen, so the button is hidden there.
        btnShare.setVisibility(calledFor == HISTORY_TRACKING ? View.GONE : View.VISIBLE);
        btnGo = findViewById(R.id.btn_go);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both adapter types report changes here, so one observer handles loading state for either
        // mode.
        adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                swipeRefreshLayout.setRefreshing(false);
                pbLoading.hide();
                // The empty-content text is shown when the list of the active mode has no entries
                // and hidden otherwise.
                if (calledFor == STOP_REPORT)
                    tvNoContent.setVisibility(stopModels.size() > 0 ? View.GONE : View.VISIBLE);
                else if (calledFor == MOVEMENT_REPORT)
                    tvNoContent.setVisibility(movementModels.size() > 0 ? View.GONE : View.VISIBLE);
                else {
                    tvNoContent.setVisibility(stopModels.size() > 0 ? View.GONE : View.VISIBLE);
                    tvNoContent.setVisibility(movementModels.size() > 0 ? View.GONE : View.VISIBLE);
                }
            }
        };
        // Only stop and movement modes get an adapter; in history mode the RecyclerView has none
        // and no observer is registered.
        decideAdapterTypeAndSet();
        // Acts as if the user tapped the today tab, which highlights it and fills the range from
        // midnight to now; a fetch follows only when a device has already been chosen.
        onClick(tvToday);
    }

    /**
     * Creates the adapter that matches the mode and attaches the shared observer before setting
     * it, so the first data change already updates the loading state.
     */
    private void decideAdapterTypeAndSet() {
        if (calledFor == STOP_REPORT) {
            stopsAdapter = new StopsAdapter(this);
            stopsAdapter.registerAdapterDataObserver(adapterDataObserver);
            recyclerView.setAdapter(stopsAdapter);
        } else if (calledFor == MOVEMENT_REPORT) {
            movementsAdapter = new MovementsAdapter(this);
            movementsAdapter.registerAdapterDataObserver(adapterDataObserver);
            recyclerView.setAdapter(movementsAdapter);
        }
    }

    @Override
    public void initListener() {
        // Every view here is routed to onClick, which tells them apart by view id.
        btnGo.setOnClickListener(this);
        btnDevices.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        tvToday.setOnClickListener(this);
        tvYesterday.setOnClickListener(this);
        tvWeek.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The timer is cancelled and replaced on every keystroke; decideActionAndDo runs once,
        // 1000 ms after the last change, on the Timer's own thread.
        etSearch.addTextChangedListener(new OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence chars, int start, int before, int count) {

                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                timer = new Timer();

                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        decideActionAndDo();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void setData() {
        // The spinner starts hidden and is shown by decideActionAndDo or takeScreenshot.
        pbLoading.hide();
        executorUtils = ExecutorUtils.getInstance();
        // Empty lists are created here so the observer and the share check can read their sizes
        // before any response arrives.
        stopModels = new ArrayList<>();
        movementModels = new ArrayList<>();
    }

    @Override
    public void onRefresh() {
        decideActionAndDo();
    }

    /**
     * The picker opens on today's date, and the from/to flow continues in its callback: a from
     * date leads to the from time, and a to date is checked against the from date before the to
     * time opens.
     */
    private void showDateDialog() {
        final Calendar calendar = Calendar.getInstance();
        final DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                (view, year, month, day) -> {
                    // From branch: stores the date and moves on to the from-time picker;
                    // timeForFrom is set first so that picker writes the f-fields.
                    if (dateForFrom) {
                        fYear = year;
                        fMonth = month;
                        fDay = day;
                        timeForFrom = true;
                        showTimeDialog();
                    } else {
                        tYear = year;
                        tMonth = month;
                        tDay = day;

                        // The to date is compared field by field against the from date. For
                        // example, with the same year and month, from day 10 and to day 9, the
                        // third check fails and a toast ends the chain, so the user must start
                        // again from the toolbar icon.
                        boolean yearSame = fYear == year;
                        boolean monthSame = fMonth == tMonth;
                        if (tYear < fYear)
                            Toast.makeText(this, "Please select an year later than or same as 'from' year!", Toast.LENGTH_SHORT).show();
                        else if (yearSame && tMonth < fMonth)
                            Toast.makeText(this, "Please select a month later than or same as 'from' month!", Toast.LENGTH_SHORT).show();
                        else if (yearSame && monthSame && tDay < fDay)
                            Toast.makeText(this, "Please select a day later than or same as 'from' day!", Toast.LENGTH_SHORT).show();
                        else {
                            // A valid to date (equal to or after the from date) opens the to-time
                            // picker in to mode.
                            timeForFrom = false;
                            showTimeDialog();
                        }
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setTitle(dateForFrom ? "Choose From Date" : "Choose To Date");
        // Dates after today cannot be picked, which keeps both ends of the range at or before the
        // current day.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Show time picker dialog for the from or to time
     */
    private void showTimeDialog() {
        final Calendar calendar = Calendar.getInstance();
        final TimePickerDialog timePickerDialog = new TimePickerDialog(
                this,
                (view, hour, minute) -> {
                    // From-time branch: seconds are set to zero, dateForFrom is cleared, and the
                    // date picker reopens, this time for the to date.
                    if (timeForFrom) {
                        fHour = hour;
                        fMinute = minute;
                        fSecond = 0;
                        dateForFrom = false;
                        showDateDialog();
                    } else {
                        tHour = hour;
                        tMinute = minute;
                        tSecond = 0;
                        boolean yearSame = fYear == tYear;
                        boolean monthSame = fMonth == tMonth;
                        boolean daySame = fDay == tDay;
                        boolean hourSame = fHour == tHour;

                        // Times are only compared when both dates fall on the same day: an earlier
                        // to-hour, or the same hour with an earlier to-minute, is refused. Equal
                        // times pass, so a zero-length range is accepted.
                        if (yearSame && monthSame && daySame && tHour < fHour)
                            Toast.makeText(this, "Please select a time higher than 'from' time!", Toast.LENGTH_SHORT).show();
                        else if (yearSame && monthSame && daySame && hourSame && tMinute < fMinute)
                            Toast.makeText(this, "Please select a time higher than 'from' time!", Toast.LENGTH_SHORT).show();
                        else {
                            // A custom range matches none of the presets, so all four tabs are
                            // greyed before the fetch.
                            tvToday.setTextColor(getResources().getColor(R.color.lightGray));
                            tvYesterday.setTextColor(getResources().getColor(R.color.lightGray));
                            tvWeek.setTextColor(getResources().getColor(R.color.lightGray));
                            tvMonth.setTextColor(getResources().getColor(R.color.lightGray));
                            fetchFilter();
                        }
                    }
                },
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                true);
        timePickerDialog.setTitle(timeForFrom ? "Choose From Time" : "Choose To Time");
        timePickerDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Go needs a chosen device, because decideActionAndDo reads its id or puts it into the
        // tracking intent.
        if (view.getId() == R.id.btn_go) {
            if (deviceModel == null) {
                Toast.makeText(this, "Please select a device", Toast.LENGTH_SHORT).show();
                return;
            }

            decideActionAndDo();
        } else if (view.getId() == R.id.btn_share) {
            if (deviceModel == null) {
                Toast.makeText(this, "Please select a device", Toast.LENGTH_SHORT).show();
                return;
            }

            // Sharing is refused when the active report list is empty, since the capture would
            // hold only the header.
            if (calledFor == STOP_REPORT && stopModels.size() == 0
                    || calledFor == MOVEMENT_REPORT && movementModels.size() == 0) {
                Toast.makeText(this, "No content to share", Toast.LENGTH_SHORT).show();
                return;
            }

            // Without permission this only starts the request, and the capture then runs from
            // onRequestPermissionsResult once the request is granted.
            if (isStoragePermissionAvailable()) takeScreenshot();
        } else if (view.getId() == R.id.btn_devices) {
            // The picked device is stored and its name shown on the button; nothing is fetched
            // until Go, a tab or a refresh.
            DevicesFragment devicesFragment = new DevicesFragment();
            devicesFragment.setOnDeviceSelectionListener(selectedDevice -> {
                btnDevices.setText(selectedDevice.getName());
                deviceModel = selectedDevice;
            });
            devicesFragment.show(getSupportFragmentManager(), TAG);
        } else if (view.getId() == R.id.img_right) {
            // Starts the custom range chain with the from date.
            dateForFrom = true;
            showDateDialog();
        } else if (view.getId() == R.id.tv_today) {
            // Each tab makes itself white and the other three light grey, then fills the range
            // fields for its period.
            tvToday.setTextColor(getResources().getColor(R.color.white));
            tvYesterday.setTextColor(getResources().getColor(R.color.lightGray));
            tvWeek.setTextColor(getResources().getColor(R.color.lightGray));
            tvMonth.setTextColor(getResources().getColor(R.color.lightGray));
            fetchToday();
        } else if (view.getId() == R.id.tv_yesterday) {
            tvToday.setTextColor(getResources().getColor(R.color.lightGray));
            tvYesterday.setTextColor(getResources().getColor(R.color.white));
            tvWeek.setTextColor(getResources().getColor(R.color.lightGray));
            tvMonth.setTextColor(getResources().getColor(R.color.lightGray));
            fetchYesterday();
        } else if (view.getId() == R.id.tv_week) {
            tvToday.setTextColor(getResources().getColor(R.color.lightGray));
            tvYesterday.setTextColor(getResources().getColor(R.color.lightGray));
            tvWeek.setTextColor(getResources().getColor(R.color.white));
            tvMonth.setTextColor(getResources().getColor(R.color.lightGray));
            fetchWeek();
        } else if (view.getId() == R.id.tv_month) {
            tvToday.setTextColor(getResources().getColor(R.color.lightGray));
            tvYesterday.setTextColor(getResources().getColor(R.color.lightGray));
            tvWeek.setTextColor(getResources().getColor(R.color.lightGray));
            tvMonth.setTextColor(getResources().getColor(R.color.white));
            fetchMonth();
        }
    }

    /**
     * Range from midnight of today to the current hour, minute and second; both ends share today's
     * date.
     */
    private void fetchToday() {
        Calendar calendar = Calendar.getInstance();
        fYear = tYear = calendar.get(Calendar.YEAR);
        fMonth = tMonth = calendar.get(Calendar.MONTH);
        fDay = tDay = calendar.get(Calendar.DAY_OF_MONTH);
        fHour = 0;
        fMinute = 0;
        fSecond = 0;
        tHour = calendar.get(Calendar.HOUR_OF_DAY);
        tMinute = calendar.get(Calendar.MINUTE);
        tSecond = calendar.get(Calendar.SECOND);

        preFetch();
    }

    /**
     * Yesterday as a full day: the date is taken after stepping the calendar back one day, which
     * also crosses month and year bounds, and runs from 00:00:00 to 23:59:59.
     */
    private void fetchYesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        fYear = tYear = calendar.get(Calendar.YEAR);
        fMonth = tMonth = calendar.get(Calendar.MONTH);
        fDay = tDay = calendar.get(Calendar.DAY_OF_MONTH);
        fHour = 0;
        fMinute = 0;
        fSecond = 0;
        tHour = 23;
        tMinute = 59;
        tSecond = 59;

        preFetch();
    }

    /**
     * The to end is now. The from end keeps the same clock time but is seven days earlier, taken
     * after Calendar.add, so it can fall in the previous month or year.
     */
    private void fetchWeek() {
        Calendar calendar = Calendar.getInstance();

        tHour = fHour = calendar.get(Calendar.HOUR_OF_DAY);
        tMinute = fMinute = calendar.get(Calendar.MINUTE);
        tSecond = fSecond = calendar.get(Calendar.SECOND);
        tYear = calendar.get(Calendar.YEAR);
        tMonth = calendar.get(Calendar.MONTH);
        tDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Applied after the to-fields were read, so they keep today's date.
        calendar.add(Calendar.DATE, -7);
        fYear = calendar.get(Calendar.YEAR);
        fMonth = calendar.get(Calendar.MONTH);
        fDay = calendar.get(Calendar.DAY_OF_MONTH);

        preFetch();
    }

    /**
     * Same as the week range, but the from end is one calendar month back rather than seven days.
     */
    private void fetchMonth() {
        Calendar calendar = Calendar.getInstance();

        tHour = fHour = calendar.get(Calendar.HOUR_OF_DAY);
        tMinute = fMinute = calendar.get(Calendar.MINUTE);
        tSecond = fSecond = calendar.get(Calendar.SECOND);
        tYear = calendar.get(Calendar.YEAR);
        tMonth = calendar.get(Calendar.MONTH);
        tDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Calendar.add clamps the day to the length of the target month, so day 31 following a
        // 30-day month becomes day 30.
        calendar.add(Calendar.MONTH, -1);
        fYear = calendar.get(Calendar.YEAR);
        fMonth = calendar.get(Calendar.MONTH);
        fDay = calendar.get(Calendar.DAY_OF_MONTH);

        preFetch();
    }

    /**
     * Custom ranges need no extra preparation; the picker callbacks already filled every field.
     */
    private void fetchFilter() {
        preFetch();
    }

    /**
     * Writes the range to the four labels as year-month-day and hour:minute:second, padding single
     * digits with a leading zero.
     */
    private void updateFromTo() {
        // fMonth is zero-based, so 2 is shown as "03"; a day of 5 is shown as "05".
        tvFromDate.setText(String.format(Locale.getDefault(), "%d-%s-%s", fYear, fMonth + 1 > 9 ? fMonth + 1 : "0" + (fMonth + 1), fDay > 9 ? fDay : "0" + fDay));
        tvFromTime.setText(String.format(Locale.getDefault(), "%s:%s:%s", fHour > 9 ? fHour : "0" + fHour, fMinute > 9 ? fMinute : "0" + fMinute, fSecond > 9 ? fSecond : "0" + fSecond));
        tvToDate.setText(String.format(Locale.getDefault(), "%d-%s-%s", tYear, tMonth + 1 > 9 ? tMonth + 1 : "0" + (tMonth + 1), tDay > 9 ? tDay : "0" + tDay));
        tvToTime.setText(String.format(Locale.getDefault(), "%s:%s:%s", tHour > 9 ? tHour : "0" + tHour, tMinute > 9 ? tMinute : "0" + tMinute, tSecond > 9 ? tSecond : "0" + tSecond));
    }

    /**
     * Updates the labels, then turns both ends into request strings. One Calendar is reused: all
     * six fields are set for each end, so nothing carries over from the from end to the to end.
     */
    private void preFetch() {
        updateFromTo();

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, fYear);
        calendar.set(Calendar.MONTH, fMonth);
        calendar.set(Calendar.DAY_OF_MONTH, fDay);
        calendar.set(Calendar.HOUR_OF_DAY, fHour);
        calendar.set(Calendar.MINUTE, fMinute);
        calendar.set(Calendar.SECOND, fSecond);
        // getTimeInMillis applies the fields set just above; the true flag and the exact text
        // format come from VehicleAnimationUtils.
        from = VehicleAnimationUtils.getRequestDateTime(true, calendar.getTimeInMillis());
        calendar.set(Calendar.YEAR, tYear);
        calendar.set(Calendar.MONTH, tMonth);
        calendar.set(Calendar.DAY_OF_MONTH, tDay);
        calendar.set(Calendar.HOUR_OF_DAY, tHour);
        calendar.set(Calendar.MINUTE, tMinute);
        calendar.set(Calendar.SECOND, tSecond);
        to = VehicleAnimationUtils.getRequestDateTime(true, calendar.getTimeInMillis());

        // Without a device only the labels and strings change; the next Go press or refresh sends
        // the request.
        if (deviceModel != null) decideActionAndDo();
    }

    /**
     * Stop mode fetches stops. Movement mode starts both requests, and the merge later reads the
     * stopModels field filled by the stops side. Any other mode forwards the device and range to
     * TrackingHistoryActivity and hides the spinner right away.
     */
    private void decideActionAndDo() {
        pbLoading.show();
        if (calledFor == STOP_REPORT) {
            getStops();
        } else if (calledFor == MOVEMENT_REPORT) {
            // The two calls send separate requests; their responses are parsed independently on
            // the pool.
            getStops();
            getPositions();
        } else {
            // The range is passed as the same from/to strings the report APIs would receive, along
            // with a flag marking the launch as coming from here.
            Intent trackingIntent = new Intent(this, TrackingHistoryActivity.class);
            trackingIntent.putExtra("device_model", deviceModel);
            trackingIntent.putExtra(TrackingHistoryActivity.FROM_REPORT, true);
            trackingIntent.putExtra(TrackingHistoryActivity.FROM_DATE, from);
            trackingIntent.putExtra(TrackingHistoryActivity.TO_DATE, to);
            pbLoading.hide();
            startActivity(trackingIntent);
        }
    }

    /**
     * FETCH ALL THE STOP DETAILS FOR THE SPECIFIC DEVICE
     */
    private void getStops() {
        try {
            // The query is built by plain concatenation of the device id and the from/to strings
            // produced by preFetch.
            String url = Constant.getSTOPS_API() + "?deviceId=" + deviceModel.getId() +
                    "&from=" + from +
                    "&to=" + to;

            (new GetApi(this, response -> {
                // The response body is expected to be a JSON array; any JSON error is only
                // printed.
                try {
                    parseStopsJson(new JSONArray(response));
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }, new JSONObject())).execute(url);
        } catch (Exception e) {
            // Exceptions while building or starting the request, such as deviceModel being null,
            // end the loading state here.
            e.printStackTrace();
            pbLoading.hide();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * FETCH ALL THE POSITION DETAILS FOR THE SPECIFIC DEVICE
     */
    private void getPositions() {
        try {
            String url = Constant.getROUTES_API() + "?deviceId=" + deviceModel.getId() +
                    "&from=" + from +
                    "&to=" + to;

            (new GetApi(this, response -> {
                try {
                    parsePositionsJson(new JSONArray(response));
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }, new JSONObject())).execute(url);
        } catch (Exception e) {
            e.printStackTrace();
            pbLoading.hide();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * PARSE THE STOPS JSONARRAY GIVEN BY SERVERS
     *
     * @param jsonArray JSONArray object containing all the stop details
     */
    private void parseStopsJson(JSONArray jsonArray) {
        // Parsing runs on the pool because each kept stop needs an address lookup from its
        // coordinates.
        executorUtils.executeOnPool(() -> {
            try {
                ArrayList<StopModel> newStopModels = new ArrayList<>();
                int stopCount = 0;
                for (int pos = 0; pos < jsonArray.length(); pos++) {
                    // JSON null entries are skipped without taking a stop number.
                    if (jsonArray.isNull(pos)) continue;

                    JSONObject jsonObject = jsonArray.optJSONObject(pos);

                    // Only stops lasting at least 5 seconds are kept, which is 5000 ms after
                    // TimeUnit conversion: a stop of 4000 ms is dropped, and one of 5000 ms is
                    // kept.
                    if (jsonObject.optLong("duration") >= TimeUnit.SECONDS.toMillis(5L)) {
                        StopModel stopModel = new StopModel();
                        // Numbers count only the kept stops, so they run 1, 2, 3 with no gaps even
                        // when short stops were dropped.
                        stopCount++;
                        stopModel.setStopNo(stopCount);
                        stopModel.setPositionId(jsonObject.optLong("positionId"));
                        stopModel.setLatitude(jsonObject.optDouble("latitude"));
                        stopModel.setLongitude(jsonObject.optDouble("longitude"));
                        stopModel.setStartTimeTraccar(jsonObject.optString("startTime"));
                        stopModel.setEndTimeTraccar(jsonObject.optString("endTime"));
                        // The address lookup happens on this pool thread, so it holds up neither
                        // the UI nor the other entries.
                        stopModel.setAddress(MissUtils.getFirstLineFromLatLng(this, stopModel.getLatitude(), stopModel.getLongitude()));
                        stopModel.setDuration(jsonObject.optLong("duration"));
                        newStopModels.add(stopModel);
                    }
                }

                // The shared list is replaced only after the whole array has parsed, so an
                // exception leaves the previous stops in place.
                stopModels.clear();
                stopModels.addAll(newStopModels);
                // Only stop mode updates the adapter here; movement mode reads stopModels later in
                // mergeStopsAndPositions.
                if (calledFor == STOP_REPORT) {
                    executorUtils.executeOnMain(() -> stopsAdapter.setStopModels(newStopModels));
                }
            } catch (Exception exception) {
                Log.e(TAG, "parseJson.exception=" + exception.getLocalizedMessage());
                exception.printStackTrace();
            }
        });
    }

    /**
     * PARSE THE POSITIONS JSONARRAY GIVEN BY THE SERVERS
     *
     * @param jsonArray JSONArray object containing all the positions details
     */
    private void parsePositionsJson(JSONArray jsonArray) {
        // Builds one PositionModel per non-null entry and hands the whole list on for
        // de-duplication.
        executorUtils.executeOnPool(() -> {
            try {
                ArrayList<PositionModel> positionModels = new ArrayList<>();

                for (int pos = 0; pos < jsonArray.length(); pos++) {
                    if (jsonArray.isNull(pos)) continue;

                    JSONObject jsonObject = jsonArray.optJSONObject(pos);

                    PositionModel positionModel = new PositionModel();
                    positionModel.setId(jsonObject.optLong("id"));
                    positionModel.setDeviceId(jsonObject.optInt("deviceId"));
                    positionModel.setLatitude(jsonObject.optDouble("latitude"));
                    positionModel.setLongitude(jsonObject.optDouble("longitude"));
                    positionModel.setAltitude(jsonObject.optDouble("altitude"));
                    positionModel.setSpeed(jsonObject.optDouble("speed"));
                    positionModel.setAccuracy(jsonObject.optDouble("accuracy"));
                    positionModel.setTimestampString(jsonObject.optString("serverTime"));
                    // The number is the array index plus one, counting skipped nulls; the merge
                    // step later assigns its own numbers.
                    positionModel.setPositionNo(pos + 1);

                    positionModels.add(positionModel);
                }

                // A copy of the list is posted to the main thread, and filterUniquePositions
                // immediately moves the work back onto the pool.
                executorUtils.executeOnMain(() -> filterUniquePositions(new ArrayList<>(positionModels)));
            } catch (Exception exception) {
                Log.e(TAG, "parseJson.exception=" + exception.getLocalizedMessage());
                exception.printStackTrace();
            }
        });
    }

    /**
     * FILTER ALL THE UNIQUE POSITIONS FROM THE LIST POSITIONMODELS
     *
     * @param positionModels all the positions including duplicates ones from the server
     */
    private void filterUniquePositions(ArrayList<PositionModel> positionModels) {
        // After sorting with PositionSort, a position is kept when it is the first, or when it is
        // both at a different spot from the last kept one and more than 5 minutes (300000 ms)
        // after it.
        executorUtils.executeOnPool(() -> {
            try {
                Collections.sort(positionModels, new SortUtils.PositionSort());
                // Tracks the last kept position only; skipped positions never move this reference
                // point.
                PositionModel lastPosition = null;
                ArrayList<PositionModel> uniquePositionModels = new ArrayList<>();
                for (int pos = 0; pos < positionModels.size(); pos++) {
                    // Each entry is cloned, so setting an address does not change the list that
                    // was passed in.
                    PositionModel positionModel = (PositionModel) positionModels.get(pos).clone();
                    // A position that areSamePosition treats as matching the last kept one is
                    // dropped, whatever its time.
                    if (lastPosition != null && VehicleAnimationUtils.areSamePosition(lastPosition.getLatLng(),
                            positionModel.getLatLng())) continue;

                    // The first position is always kept and becomes the reference for the time
                    // gap.
                    if (lastPosition == null) {
                        positionModel.setAddress(MissUtils.getFirstLineFromLatLng(this,
                                positionModel.getLatitude(), positionModel.getLongitude()));
                        lastPosition = (PositionModel) positionModel.clone();
                        uniquePositionModels.add(positionModel);
                    } else if (positionModel.getTimestamp() - lastPosition.getTimestamp() > TimeUnit.MINUTES.toMillis(5L)) {
                        positionModel.setAddress(MissUtils.getFirstLineFromLatLng(this,
                                positionModel.getLatitude(), positionModel.getLongitude()));
                        lastPosition = (PositionModel) positionModel.clone();
                        uniquePositionModels.add(positionModel);
                    }
                }

                // Called on the pool thread, so the merge and its sorting of stopModels run off
                // the main thread.
                mergeStopsAndPositions(uniquePositionModels);
            } catch (Exception exception) {
                Log.e(TAG, "parseJson.exception=" + exception.getLocalizedMessage());
                exception.printStackTrace();
            }
        });
    }

    /**
     * MERGE UNIQUE POSITIONS AND STOPS LIST TO PRESENT TO THE CUSTOMER
     *
     * @param uniquePositionModels containing all the unique positions calculated
     */
    private void mergeStopsAndPositions(ArrayList<PositionModel> uniquePositionModels) {
        // A two-pointer merge of both lists in time order, producing one movement entry per stop
        // and per position that falls outside the last stop.
        Collections.sort(uniquePositionModels, new SortUtils.PositionSort());
        Collections.sort(stopModels, new SortUtils.StopSort());
        movementModels.clear();

        // total is the combined size; each pass consumes at least one item while any remain, so
        // total passes always suffice, and later passes with both pointers exhausted change
        // nothing.
        int step = 0;
        // step counts passes, not items, which is why a pass that consumes both a stop and a
        // position still ends in time.
        int total = uniquePositionModels.size() + stopModels.size();
        int stopCount = stopModels.size();
        int positionCount = uniquePositionModels.size();
        int stopPos = 0, positionPos = 0, positionNumberer = 0;
        StopModel lastStopModel = null;

        // Each pass looks at the next unconsumed stop and the next unconsumed position, or null
        // once that list is used up.
        while (step < total) {
            try {
                PositionModel positionModel = positionPos < positionCount ?
                        uniquePositionModels.get(positionPos) : null;
                StopModel stopModel = stopPos < stopCount ?
                        stopModels.get(stopPos) : null;

                // The stop goes first when no position is left, or when it starts at or before the
                // next position's timestamp.
                if (stopModel != null && (positionModel == null
                        || stopModel.getStartTimestampTraccar() <= positionModel.getTimestamp())) {
                    lastStopModel = (StopModel) stopModel.clone();
                    MovementModel movementModel = MovementModel.fromStop((StopModel) stopModel.clone());
                    movementModels.add(movementModel);
                    stopPos++;
                    // A position that lies inside the stop just added is consumed along with it;
                    // for a stop from 10:00 to 10:30, a position at 10:15 is consumed here and
                    // never listed.
                    if (positionModel != null && positionModel.getTimestamp() <= lastStopModel.getEndTimestampTraccar())
                        positionPos++;
                } else if (positionModel != null) {
                    // Positions still inside the last stop's window are skipped; only those after
                    // its end, or before any stop, become entries.
                    if (lastStopModel == null ||
                            positionModel.getTimestamp() > lastStopModel.getEndTimestampTraccar()) {
                        positionModel = (PositionModel) positionModel.clone();
                        // Listed positions are renumbered from 1 in merge order on a clone, so the
                        // input list keeps its numbers.
                        positionModel.setPositionNo(++positionNumberer);
                        MovementModel movementModel = MovementModel.fromPosition(positionModel);
                        movementModels.add(movementModel);
                    }
                    positionPos++;
                }

                // Runs once per pass, whether the pass added one item, two items or none.
                step++;
            } catch (Exception exception) {
                // An exception stops the merge, and whatever entries were built so far are still
                // posted to the adapter.
                exception.printStackTrace();
                break;
            }
        }

        // The adapter receives the movementModels field itself, which the observer then checks for
        // emptiness.
        executorUtils.executeOnMain(() -> movementsAdapter.setMovementModels(movementModels));
    }

    /**
     * CHECKS IF APP HAS THE WRITE EXTERNAL STORAGE PERMISSION. IF NOT, REQUEST THE PERMISSION
     * FOR SAVING THE GENERATED DOCUMENT IN THE EXTERNAL STORAGE
     *
     * @return true if permission is already granted, false otherwise
     */
    private boolean isStoragePermissionAvailable() {
        // Returns true at once if the storage permission is already held; otherwise it starts the
        // system request, and the outcome arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_PERMISSION);
            // False tells the share handler not to capture now; the capture then depends on the
            // permission result.
            return false;
        }
        return true;
    }

    /**
     * STORAGE WRITE PERMISSION RESULT HANDLING FOR REQUEST ID
     * {@link ReportActivity#WRITE_EXTERNAL_PERMISSION}
     *
     * @param requestCode  write storage permission request code
     * @param permission   requested permission strings
     * @param grantResults permission results
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permission,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        // The capture is triggered only when the first result of this request code is a grant; a
        // denial does nothing.
        if (requestCode == WRITE_EXTERNAL_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                takeScreenshot();
        }
    }

    /**
     * TAKE SNAPSHOT OF THE FULL SCREEN INCLUDING THE FILTERS AND STOP/POSITIONS DETAILS
     */
    private void takeScreenshot() {
        pbLoading.show();
        // Share and Go are hidden so they do not appear in the capture, and both are shown again
        // at the end of the delayed task.
        if (calledFor != HISTORY_TRACKING) btnShare.setVisibility(View.GONE);
        btnGo.setVisibility(View.GONE);
        // The 500 ms delay gives the layout time to apply the hidden buttons and the spinner
        // before the views are drawn into bitmaps.
        executorUtils.executeOnMainDelayed(() -> {
            //Take screenshot of the filter portion
            View filterView = findViewById(R.id.ll_filter);
            final View deviceView = findViewById(R.id.ll_device);
            Bitmap filterBitmap = ImageUtils.getBitmapFromView(filterView, filterView.getHeight(), filterView.getWidth());
            Bitmap deviceBitmap = ImageUtils.getBitmapFromView(deviceView, deviceView.getHeight(), deviceView.getWidth());

            // The header is the filter view joined with the device row; the list capture is then
            // joined below it.
            Bitmap headerBitmap = ImageUtils.combineImages(filterBitmap, deviceBitmap);

            //Take screenshot of the stops/positions portion
            Bitmap listBitmap = ImageUtils.getScreenshotFromRecyclerView(recyclerView);

            // KITKAT and newer save the combined image as a PDF, while older versions save a
            // bitmap file; both are shared under the device name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                ImageUtils.share(this,
                        ImageUtils.savePdf(this,
                                ImageUtils.combineImages(headerBitmap, listBitmap),
                                deviceModel.getName()));
            else
                ImageUtils.share(this,
                        ImageUtils.saveBitmap(this,
                                ImageUtils.combineImages(headerBitmap, listBitmap),
                                deviceModel.getName()));

            //Recycle all the bitmaps
            filterBitmap.recycle();
            // The bitmaps are recycled only after share has returned, since the saved file is
            // built from them first.
            deviceBitmap.recycle();
            headerBitmap.recycle();
            listBitmap.recycle();

            // Restores the loading state and buttons that were hidden before the capture.
            pbLoading.hide();
            if (calledFor != HISTORY_TRACKING) btnShare.setVisibility(View.VISIBLE);
            btnGo.setVisibility(View.VISIBLE);
        }, 500);
    }

    /**
     * UNREGISTER THE ADAPTER DATA OBSERVER
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the observer from whichever adapter was created; history mode created none, so
        // nothing is unregistered there.
        if (calledFor == STOP_REPORT)
            stopsAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        else if (calledFor == MOVEMENT_REPORT)
            movementsAdapter.unregisterAdapterDataObserver(adapterDataObserver);
    }

    /**
     * @param context    context of the caller
     * @param calledFrom which option called intent
     * @return returns the intent
     */
    public static Intent getIntent(Context context, int calledFrom) {
        // Builds the launch intent, storing the mode under CALLED_FOR; callers should pass one of
        // the three mode constants.
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(CALLED_FOR, calledFrom);
        return intent;
    }
}

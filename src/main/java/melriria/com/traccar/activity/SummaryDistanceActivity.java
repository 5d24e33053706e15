/*
 * Shows per-device distance summaries for a chosen time window and lets the user filter them by
 * device name. A preset tab (today, yesterday, week, month) or the chained date and time pickers
 * set the from/to fields. preFetch turns those fields into request strings, and getSummary resets
 * the lists and starts hitApi. hitApi sends one request per batch of 130 devices from
 * ServiceUtils.deviceModelsAll. Each response is parsed into the shared lists. The summaryRequest
 * counter and the pending counter decide which responses still count and when the loading dialog
 * closes.
 */
package melriria.com.traccar.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import melriria.com.traccar.R;
import melriria.com.traccar.adapter.SummaryDistanceAdapter;
import melriria.com.traccar.constants.Constant;
import melriria.com.traccar.interfaces.OnTextChangedListener;
import melriria.com.traccar.models.SummaryModel;
import melriria.com.traccar.network.GetApi;
import melriria.com.traccar.utils.NumericUtils;
import melriria.com.traccar.utils.ServiceUtils;
import melriria.com.traccar.utils.Utils;
import melriria.com.traccar.utils.VehicleAnimationUtils;

/**
 * The View click handler is onClick below; it serves the toolbar button, the preset tabs and the
 * initial load.
 */
public class SummaryDistanceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = SummaryDistanceActivity.class.getCanonicalName();
    private SwipeRefreshLayout srlSummary;
    private ContentLoadingProgressBar pbLoading;
    private SummaryDistanceAdapter summaryDistanceAdapter;
    private RecyclerView rvSummary;
    private TextView tvFromDate, tvFromTime, tvToDate, tvToTime;
    /**
     * Components of the from (f) and to (t) ends of the range; months are zero-based as in
     * Calendar, seconds are forced to 0 when a picker sets the time.
     */
    private int fYear, fMonth, fDay, fHour, fMinute, fSecond, tYear, tMonth, tDay, tHour, tMinute, tSecond;
    private TextView tvToday, tvYesterday, tvWeek, tvMonth;
    private String from, to;
    private Timer timer;
    private AlertDialog alertDialog;
    private EditText etSearch;
    /**
     * count is the index of the first device for the next batch, pending is the number of batch
     * requests not yet answered, and summaryRequest is a generation number that lets callbacks
     * from an older fetch recognise themselves and do nothing.
     */
    private int count = 0, pending = 0, summaryRequest = 0;
    /**
     * tempList keeps every summary received for the current range, while summaryModelArrayList
     * holds the subset matching the search text; searching rebuilds the second from the first
     * without a new request.
     */
    private ArrayList<SummaryModel> tempList;
    private ArrayList<SummaryModel> summaryModelArrayList;
    private RecyclerView.AdapterDataObserver adapterDataObserver;
    /**
     * Steer the shared picker callbacks through the four steps: from date, from time, to date, to
     * time.
     */
    private boolean dateForFrom, timeForFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.onActivityCreateSetTheme(this);
        setContentView(R.layout.activity_summary_distance);
        setUpToolbar();
        setTheame();
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolHeader);
        ((TextView)findViewById(R.id.tvHeader)).setText("Distance Summary");
        findViewById(R.id.btnPdf).setVisibility(View.VISIBLE);
        // Clicks on this button reach onClick, which starts the custom range by opening the
        // from-date picker.
        findViewById(R.id.btnPdf).setOnClickListener(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void initUi() {
        // Both lists must exist before the text listener or getSummary touches them.
        summaryModelArrayList = new ArrayList<>();
        tempList = new ArrayList<>();
        // Builds and shows the loading dialog first, because getSummary and hitApi call show on
        // alertDialog and would fail if it were still null.
        loader();
        pbLoading = findViewById(R.id.pb_loading);
        etSearch = findViewById(R.id.etSearch);
        tvToday = findViewById(R.id.tv_today);
        tvYesterday = findViewById(R.id.tv_yesterday);
        tvWeek = findViewById(R.id.tv_week);
        tvMonth = findViewById(R.id.tv_month);
        tvFromDate = findViewById(R.id.tv_from_date);
        tvFromTime = findViewById(R.id.tv_from_time);
        tvToDate = findViewById(R.id.tv_to_date);
        tvToTime = findViewById(R.id.tv_to_time);
        srlSummary = findViewById(R.id.srl_summary);
        rvSummary = findViewById(R.id.rv_summary);
        rvSummary.setLayoutManager(new LinearLayoutManager(this));
        summaryDistanceAdapter = new SummaryDistanceAdapter(this);
        // Any notifyDataSetChanged on the adapter ends the swipe-to-refresh spinner, so each
        // search or parse that notifies also stops it.
        adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                srlSummary.setRefreshing(false);
            }
        };
        summaryDistanceAdapter.registerAdapterDataObserver(adapterDataObserver);
        rvSummary.setAdapter(summaryDistanceAdapter);
        // Selects the today tab and loads its summary as soon as the screen is ready.
        onClick(tvToday);
    }

    @Override
    public void setData() {

    }

    @Override
    public void initListener() {
        tvToday.setOnClickListener(this);
        tvYesterday.setOnClickListener(this);
        tvWeek.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        srlSummary.setOnRefreshListener(this);
        etSearch.addTextChangedListener(new OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty query restores the full result set from tempList; getSummary clearing
                // the field triggers this path as well.
                if (s.length() == 0) {
                    summaryModelArrayList.clear();
                    summaryModelArrayList.addAll(tempList);
                    summaryDistanceAdapter.clearSummaryModels();
                    summaryDistanceAdapter.setSummaryModels(summaryModelArrayList);
                    summaryDistanceAdapter.notifyDataSetChanged();
                } else {
                    searchDevice(s.toString());
                }
            }
        });
    }

    private void searchDevice(String q) {
        summaryModelArrayList.clear();
        // Case-insensitive substring match on device name, for example "tru" matches "Truck 7" and
        // "Big TRUCK".
        for (int i = 0; i < tempList.size(); i++) {
            if (tempList.get(i).getDeviceName().toLowerCase().contains(q.toLowerCase())) {
                summaryModelArrayList.add(tempList.get(i));
            }
        }
        summaryDistanceAdapter.clearSummaryModels();
        summaryDistanceAdapter.setSummaryModels(summaryModelArrayList);
        summaryDistanceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the fetch for the range already in from and to.
        getSummary();
    }

    @Override
    public void onClick(View v) {
        // Each preset tab highlights itself in white and greys out the other three before loading
        // its range.
        if (v.getId() == R.id.btnPdf) {
            dateForFrom = true;
            showDateDialog();
        } else if (v.getId() == R.id.tv_today) {
            tvToday.setTextColor(getResources().getColor(R.color.white));
            tvYesterday.setTextColor(getResources().getColor(R.color.lightGray));
            tvWeek.setTextColor(getResources().getColor(R.color.lightGray));
            tvMonth.setTextColor(getResources().getColor(R.color.lightGray));
            fetchToday();
        } else if (v.getId() == R.id.tv_yesterday) {
            tvToday.setTextColor(getResources().getColor(R.color.lightGray));
            tvYesterday.setTextColor(getResources().getColor(R.color.white));
            tvWeek.setTextColor(getResources().getColor(R.color.lightGray));
            tvMonth.setTextColor(getResources().getColor(R.color.lightGray));
            fetchYesterday();
        } else if (v.getId() == R.id.tv_week) {
            tvToday.setTextColor(getResources().getColor(R.color.lightGray));
            tvYesterday.setTextColor(getResources().getColor(R.color.lightGray));
            tvWeek.setTextColor(getResources().getColor(R.color.white));
            tvMonth.setTextColor(getResources().getColor(R.color.lightGray));
            fetchWeek();
        } else if (v.getId() == R.id.tv_month) {
            tvToday.setTextColor(getResources().getColor(R.color.lightGray));
            tvYesterday.setTextColor(getResources().getColor(R.color.lightGray));
            tvWeek.setTextColor(getResources().getColor(R.color.lightGray));
            tvMonth.setTextColor(getResources().getColor(R.color.white));
            fetchMonth();
        }
    }

    /**
     * Range from midnight today to the current time.
     */
    private void fetchToday() {
        final Calendar calendar = Calendar.getInstance();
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

    private void fetchYesterday() {
        final Calendar calendar = Calendar.getInstance();
        // Steps back one calendar day, so the first of a month goes to the last day of the
        // previous month, then covers that whole day from 00:00:00 to 23:59:59.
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

    private void fetchWeek() {
        final Calendar calendar = Calendar.getInstance();
        // From and to share the current time of day; only the date moves back seven days.
        tHour = fHour = calendar.get(Calendar.HOUR_OF_DAY);
        tMinute = fMinute = calendar.get(Calendar.MINUTE);
        tSecond = fSecond = calendar.get(Calendar.SECOND);
        tYear = calendar.get(Calendar.YEAR);
        tMonth = calendar.get(Calendar.MONTH);
        tDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.DATE, -7);
        fYear = calendar.get(Calendar.YEAR);
        fMonth = calendar.get(Calendar.MONTH);
        fDay = calendar.get(Calendar.DAY_OF_MONTH);
        preFetch();
    }

    private void fetchMonth() {
        final Calendar calendar = Calendar.getInstance();
        tHour = fHour = calendar.get(Calendar.HOUR_OF_DAY);
        tMinute = fMinute = calendar.get(Calendar.MINUTE);
        tSecond = fSecond = calendar.get(Calendar.SECOND);
        tYear = calendar.get(Calendar.YEAR);
        tMonth = calendar.get(Calendar.MONTH);
        tDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar clamps the day when the previous month is shorter, so day 31 becomes that
        // month's last day.
        calendar.add(Calendar.MONTH, -1);
        fYear = calendar.get(Calendar.YEAR);
        fMonth = calendar.get(Calendar.MONTH);
        fDay = calendar.get(Calendar.DAY_OF_MONTH);
        preFetch();
    }

    /**
     * The picker callbacks have already written the custom range into the fields, so only the
     * request needs to be rebuilt.
     */
    private void fetchFilter() {
        preFetch();
    }

    private void updateFromTo() {
        // Pads single-digit values with a leading zero and adds one to the zero-based month, so
        // fMonth 2 and fDay 5 show as "03" and "05".
        tvFromDate.setText(String.format(Locale.getDefault(), "%d-%s-%s", fYear, fMonth + 1 > 9 ? fMonth + 1 : "0" + (fMonth + 1), fDay > 9 ? fDay : "0" + fDay));
        tvFromTime.setText(String.format(Locale.getDefault(), "%s:%s:%s", fHour > 9 ? fHour : "0" + fHour, fMinute > 9 ? fMinute : "0" + fMinute, fSecond > 9 ? fSecond : "0" + fSecond));
        tvToDate.setText(String.format(Locale.getDefault(), "%d-%s-%s", tYear, tMonth + 1 > 9 ? tMonth + 1 : "0" + (tMonth + 1), tDay > 9 ? tDay : "0" + tDay));
        tvToTime.setText(String.format(Locale.getDefault(), "%s:%s:%s", tHour > 9 ? tHour : "0" + tHour, tMinute > 9 ? tMinute : "0" + tMinute, tSecond > 9 ? tSecond : "0" + tSecond));
    }

    private void preFetch() {
        updateFromTo();
        // One Calendar is reused for both ends; the from string is taken before the fields are
        // overwritten with the to values.
        Calendar fDate = Calendar.getInstance();
        fDate.set(Calendar.YEAR, fYear);
        fDate.set(Calendar.MONTH, fMonth);
        fDate.set(Calendar.DAY_OF_MONTH, fDay);
        fDate.set(Calendar.HOUR_OF_DAY, fHour);
        fDate.set(Calendar.MINUTE, fMinute);
        fDate.set(Calendar.SECOND, fSecond);
        from = VehicleAnimationUtils.getRequestDateTime(true, fDate.getTimeInMillis());
        fDate.set(Calendar.YEAR, tYear);
        fDate.set(Calendar.MONTH, tMonth);
        fDate.set(Calendar.DAY_OF_MONTH, tDay);
        fDate.set(Calendar.HOUR_OF_DAY, tHour);
        fDate.set(Calendar.MINUTE, tMinute);
        fDate.set(Calendar.SECOND, tSecond);
        to = VehicleAnimationUtils.getRequestDateTime(true, fDate.getTimeInMillis());
        getSummary();
    }

    private void getSummary() {
        // Clearing the search first makes the name filter in hitApi match every device, since
        // contains("") is always true.
        etSearch.setText("");
        count = 0;
        pending = 0;
        // Bumping the generation makes any callbacks still outstanding from the previous fetch
        // return without touching the new lists.
        summaryRequest++;
        alertDialog.show();
        // Adapter and both lists are emptied before new batches arrive, because each parsed batch
        // is appended to them.
        summaryDistanceAdapter.clearSummaryModels();
        tempList.clear();
        summaryModelArrayList.clear();
        hitApi(false);
        // pending is still 0 here only when no batch was sent, for example when the device list is
        // empty, so nothing else would close the dialog.
        if (pending == 0) {
            pbLoading.hide();
            alertDialog.dismiss();
        }
    }

    // Requests the summary in batches of 130 devices, recursing until every device has been covered.
    public void hitApi(Boolean addAmpersand) {
        // Each recursive step shows the dialog again; it is dismissed only once the last
        // outstanding response has been parsed.
        alertDialog.show();
        StringBuilder urlBuilder = new StringBuilder(Constant.getSUMMARY_API()).append("?");
        if (count < ServiceUtils.deviceModelsAll.size()) {
            // Covers indexes count to count + 129, clipped to the list size; with 300 devices the
            // calls handle 0–129, 130–259 and 260–299, then a fourth call finds count 390 and
            // stops.
            for (int i = count; i < count + 130; i++) {
                if (i < ServiceUtils.deviceModelsAll.size()) {
                    if (ServiceUtils.deviceModelsAll.get(i).getName().toLowerCase().contains(etSearch.getText().toString().trim().toLowerCase())) {
                        if (addAmpersand) {
                            urlBuilder.append("&").append("deviceId=").append(ServiceUtils.deviceModelsAll.get(i).getId());
                        } else {
                            urlBuilder.append("deviceId=").append(ServiceUtils.deviceModelsAll.get(i).getId());
                            // The first id in the URL needs no separator; every later one is
                            // prefixed with "&".
                            addAmpersand = true;
                        }
                    }
                }
            }
            count += 130;
            // Counted before the request is sent so the callback's decrement always balances it.
            pending++;
            // Captures the generation at send time so the callback can tell whether a newer fetch
            // or onDestroy has happened since.
            final int request = summaryRequest;
            urlBuilder.append("&").append("from=").append(from).append("&").append("to=").append(to);
            new GetApi(this, response -> {

                if (request != summaryRequest) return;
                // Decremented before parsing so parseSummaryJson sees 0 only for the last answered
                // batch.
                pending--;
                if (response != null) {
                    try {
                        parseSummaryJson(new JSONArray(response));
                    } catch (JSONException e) {
                        pbLoading.hide();
                        alertDialog.dismiss();
                        summaryDistanceAdapter.notifyDataSetChanged();
                        e.printStackTrace();
                    }
                }
            }, new JSONObject()).execute(urlBuilder.toString());
            // Recursion moves on to the next batch right away without waiting for this response.
            hitApi(addAmpersand);
        }
    }

    private void parseSummaryJson(JSONArray array) {
        ArrayList<SummaryModel> summaryModels = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                // Missing numeric keys fall back to the opt defaults: 0 for ints and longs, NaN
                // for doubles.
                JSONObject object = array.optJSONObject(i);
                SummaryModel summaryModel = new SummaryModel();
                summaryModel.setDeviceId(object.optInt("deviceId"));
                summaryModel.setDeviceName(object.optString("deviceName"));
                summaryModel.setDistance(object.optDouble("distance"));
                summaryModel.setStartOdometer(NumericUtils.parseDouble(object.optString("startOdometer")));
                summaryModel.setEndOdometer(NumericUtils.parseDouble(object.optString("endOdometer")));
                summaryModel.setEngineHours(object.optLong("engineHours"));
                summaryModel.setAverageSpeed(object.optDouble("averageSpeed"));
                summaryModel.setMaxSpeed(object.optDouble("maxSpeed"));
                summaryModel.setSpentFuel(object.optDouble("spentFuel"));
                summaryModels.add(summaryModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            pbLoading.hide();
            summaryDistanceAdapter.setSummaryModels(summaryModels);
            // Appended to both lists so a later search covers every batch received so far.
            summaryModelArrayList.addAll(summaryModels);
            tempList.addAll(summaryModels);
            // Only the last outstanding batch closes the dialog, so it stays up while other
            // batches are still loading.
            if (pending == 0) {
                alertDialog.dismiss();
            }
        }

    }

    private void showDateDialog() {
        final Calendar calendar = Calendar.getInstance();
        // One callback serves both date steps, and dateForFrom selects which end is written.
        // Picking the from date leads straight to the from-time picker.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            if (dateForFrom) {
                fYear = year;
                fMonth = month;
                fDay = dayOfMonth;
                timeForFrom = true;
                showTimeDialog();
            } else {
                tYear = year;
                tMonth = month;
                tDay = dayOfMonth;
                // Compares year, then month, then day, so a to date before the from date is
                // rejected, such as day 10 against from day 15 in the same month. On rejection the
                // chain stops, and the user must tap the button again.
                boolean isSameYear = fYear == year;
                boolean isSameMonth = isSameYear && fMonth == tMonth;
                if (tYear < fYear) {
                    Toast.makeText(this, "Please select an year later than or same as 'from' year!", Toast.LENGTH_SHORT).show();
                } else if (isSameYear && tMonth < fMonth) {
                    Toast.makeText(this, "Please select a month later than or same as 'from' month!", Toast.LENGTH_SHORT).show();
                } else if (isSameMonth && tDay < fDay) {
                    Toast.makeText(this, "Please select a day later than or same as 'from' day!", Toast.LENGTH_SHORT).show();
                } else {
                    timeForFrom = false;
                    showTimeDialog();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setTitle(dateForFrom ? "Choose From Date" : "Choose To Date");
        // Blocks dates after today on both pickers.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    private void showTimeDialog() {
        final Calendar calendar = Calendar.getInstance();
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, (view, hourOfDay, minute) -> {
            // After the from time is stored, the to-date picker opens, completing the first half
            // of the chain.
            if (timeForFrom) {
                fHour = hourOfDay;
                fMinute = minute;
                fSecond = 0;
                dateForFrom = false;
                showDateDialog();
            } else {
                tHour = hourOfDay;
                tMinute = minute;
                tSecond = 0;
                // Rejects a to time earlier than the from time only on the same date; equal hours
                // and minutes pass, for example 09:30 to 09:30.
                boolean isSameDate = fYear == tYear && fMonth == tMonth && fDay == tDay;
                boolean isSameHour = fHour == tHour;
                if (isSameDate && tHour < fHour) {
                    Toast.makeText(this, "Please select a time higher than 'from' time!", Toast.LENGTH_SHORT).show();
                } else if (isSameDate && isSameHour && tMinute < fMinute) {
                    Toast.makeText(this, "Please select a time higher than 'from' time!", Toast.LENGTH_SHORT).show();
                } else {
                    // A custom range matches no preset, so all four tabs are greyed out before
                    // fetching.
                    tvToday.setTextColor(getResources().getColor(R.color.lightGray));
                    tvYesterday.setTextColor(getResources().getColor(R.color.lightGray));
                    tvWeek.setTextColor(getResources().getColor(R.color.lightGray));
                    tvMonth.setTextColor(getResources().getColor(R.color.lightGray));

                    fetchFilter();
                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.setTitle(timeForFrom ? "Choose From Time" : "Choose To Time");
        timePickerDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Invalidates every outstanding callback so none of them updates the lists or dialog of a
        // destroyed activity.
        summaryRequest++;
        // Dismissing here keeps the dialog window from outliving the activity.
        alertDialog.dismiss();
        summaryDistanceAdapter.unregisterAdapterDataObserver(adapterDataObserver);
    }

    private void loader() {
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.layout_dashboard_loader, null);
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Looked up in the activity's own layout, not in the inflated dialog view; the progress
        // bar is added only if that container exists.
        LinearLayout llLoader = findViewById(R.id.llLoader);
        if (llLoader != null) {
            llLoader.addView(progressBar);
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(dialogView);
        alertDialog = dialogBuilder.create();
        // The transparent window background leaves only the inflated loader layout visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is shown at once and stays up until the first fetch closes it.
        alertDialog.show();
    }
}

/*
 * Shows per-device trip summaries: trip count, running and stopped time, distance, and average and
 * maximum speed. setTripModels only appends to the row list, so clearList must be called first
 * when the report reloads. Times are split from milliseconds into hours and minutes and printed as
 * HH:MM. Distances are converted from metres to kilometres, and speeds go through
 * knotsToKilometrePerHour with a "km/h" suffix.
 */
package melriria.com.traccar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import melriria.com.traccar.R;
import melriria.com.traccar.models.TripModel;
import melriria.com.traccar.utils.MissUtils;
import melriria.com.traccar.utils.StringUtils;
import melriria.com.traccar.utils.Utils;

public class SummaryTravelAdapter extends RecyclerView.Adapter<SummaryTravelAdapter.TripViewHolder> {

    public static final String TAG = SummaryTravelAdapter.class.getCanonicalName();
    private Context context;
    private ArrayList<TripModel> tripModels;

    public SummaryTravelAdapter(Context context) {
        this.context = context;
        tripModels = new ArrayList<>();
    }

    @NonNull
    @Override
    public TripViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TripViewHolder(LayoutInflater.from(context).inflate(R.layout.row_summary_travel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TripViewHolder holder, int position) {
        TripModel model = tripModels.get(position);
        holder.tvDevice.setText(model.getDeviceName());
        holder.tvTrip.setText(StringUtils.asString(model.getCount()));

        // getRunning is in milliseconds. Whole hours are taken first and the remainder gives
        // minutes. For example, 5,400,000 ms gives 1 hour, leaving 1,800,000 ms, which gives 30
        // minutes and shows as "01:30".
        long runningHours = TimeUnit.MILLISECONDS.toHours(model.getRunning());
        long runningMinutes = TimeUnit.MILLISECONDS.toMinutes(model.getRunning() - TimeUnit.HOURS.toMillis(runningHours));
        // Values up to 9 get a leading zero. Hours of 100 or more print all their digits, so the
        // text is not limited to two hour digits.
        holder.tvRunning.setText((runningHours>9 ? runningHours : "0"+runningHours) + ":" + (runningMinutes>9 ? runningMinutes : "0"+runningMinutes) );


        // Same split as the running time, applied to the stopped-time milliseconds from getStops.
        // Leftover seconds are dropped, not rounded.
        long stopHours = TimeUnit.MILLISECONDS.toHours(model.getStops());
        long stopMinutes = TimeUnit.MILLISECONDS.toMinutes(model.getStops() - TimeUnit.HOURS.toMillis(stopHours));
        holder.tvStop.setText((stopHours>9 ? stopHours : "0"+stopHours) + ":" + (stopMinutes>9 ? stopMinutes : "0"+stopMinutes) );

        holder.tvDistance.setText(StringUtils.asString(MissUtils.metresToKilometres(model.getDistance())));
        holder.tvAverage.setText(StringUtils.asStringWithFooter(Utils.knotsToKilometrePerHour(model.getAverageSpeed()), "km/h"));
        holder.tvMax.setText(StringUtils.asStringWithFooter(Utils.knotsToKilometrePerHour(model.getMaxSpeed()), "km/h"));
    }

    @Override
    public int getItemCount() {
        return tripModels.size();
    }

    public void setTripModels(ArrayList<TripModel> list) {
        // Appends to the list. A null list adds nothing but still triggers a redraw.
        if (list != null) {
            this.tripModels.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the rows so that a following setTripModels call shows only the new data.
     */
    public void clearList() {
        this.tripModels.clear();
        notifyDataSetChanged();
    }

    class TripViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDevice, tvTrip, tvRunning, tvStop, tvDistance, tvAverage, tvMax;
        private ImageView ivDevice;

        public TripViewHolder(View itemView) {
            super(itemView);
            tvDevice = itemView.findViewById(R.id.tv_device);
            ivDevice = itemView.findViewById(R.id.iv_vehicle);
            tvTrip = itemView.findViewById(R.id.tv_count);
            tvRunning = itemView.findViewById(R.id.tv_running);
            tvStop = itemView.findViewById(R.id.tv_stops);
            tvDistance = itemView.findViewById(R.id.tv_distance);
            tvAverage = itemView.findViewById(R.id.tv_average);
            tvMax = itemView.findViewById(R.id.tv_max);
        }
    }
}

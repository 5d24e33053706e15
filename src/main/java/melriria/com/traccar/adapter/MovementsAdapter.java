/*
 * Shows a mixed list of stop and position entries built from MovementModel objects, drawing each
 * kind with its own row layout. setMovementModels copies the list and sorts it with
 * SortUtils.ReportSort. getItemViewType then reads isStop and picks type 1 for stops or 2 for
 * positions, and onCreateViewHolder inflates the matching layout. onBindViewHolder casts the
 * holder back using the same isStop test. Both holder classes look up identical view ids, so both
 * layouts must contain them.
 */
package melriria.com.traccar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import melriria.com.traccar.R;
import melriria.com.traccar.models.MovementModel;
import melriria.com.traccar.models.PositionModel;
import melriria.com.traccar.models.StopModel;
import melriria.com.traccar.utils.SortUtils;
import melriria.com.traccar.utils.StringUtils;
import melriria.com.traccar.utils.Utils;
import melriria.com.traccar.utils.VehicleAnimationUtils;

public class MovementsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = MovementsAdapter.class.getCanonicalName();
    private Context context;
    private ArrayList<MovementModel> movementModels;


    public MovementsAdapter(Context context) {
        this.context = context;
        movementModels = new ArrayList<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 falls through to the position row; getItemViewType only ever
        // produces 1 or 2.
        if (viewType == 1) {
            return new StopViewHolder(LayoutInflater.from(context).inflate(R.layout.row_movement_stop, parent, false));
        } else {
            return new PositionViewHolder(LayoutInflater.from(context).inflate(R.layout.row_movement_position, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // This must agree with the isStop test in onBindViewHolder, because the holder cast there
        // depends on it.
        return movementModels.get(position).isStop() ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MovementModel movementModel = movementModels.get(position);
        if (movementModel.isStop()) {

            StopViewHolder stopViewHolder = (StopViewHolder) holder;
            StopModel model = movementModel.getStopModel();
            stopViewHolder.tvNoLabel.setText("Stop");
            // Concatenating with an empty string turns the int into text. An int passed straight
            // to setText would be read as a string resource id.
            stopViewHolder.tvNo.setText("" + model.getStopNo());
            StringUtils.setText(stopViewHolder.tvDuration, model.getDurationString());
            StringUtils.setText(stopViewHolder.tvTime, model.getTimeString());
            StringUtils.setText(stopViewHolder.tvAddress, model.getAddress());
            StringUtils.setText(stopViewHolder.tvLatLng, model.getLatLngString());

        } else {

            PositionViewHolder positionViewHolder = (PositionViewHolder) holder;
            PositionModel model = movementModel.getPositionModel();
            positionViewHolder.tvNoLabel.setText("Point");
            positionViewHolder.tvNo.setText("" + model.getPositionNo());
            StringUtils.setText(positionViewHolder.tvAddress, model.getAddress());
            // The duration view holds the speed here. The speed goes through
            // knotsToKilometrePerHour and is printed with three decimals in the device locale, so
            // a converted 12.5 shows as "12.500 km/h", or "12,500 km/h" where the comma is the
            // decimal mark.
            positionViewHolder.tvDuration.setText(String.format(Locale.getDefault(), "%.3f km/h", Utils.knotsToKilometrePerHour(model.getSpeed())));
            // The timestamp string is reformatted for local display before it is shown.
            StringUtils.setText(positionViewHolder.tvTime, VehicleAnimationUtils.convertTraccarStringToLocalString(model.getTimestampString(), false));
            StringUtils.setText(positionViewHolder.tvLatLng, model.getLatLngString());

        }
    }

    @Override
    public int getItemCount() {
        return movementModels.size();
    }

    public void setMovementModels(ArrayList<MovementModel> list) {
        this.movementModels.clear();
        if (list != null) {
            this.movementModels.addAll(list);
            // Only the adapter's copy is sorted, so the caller's list keeps its order. A null list
            // skips sorting and leaves the display empty.
            Collections.sort(movementModels, new SortUtils.ReportSort());
        }
        notifyDataSetChanged();
    }

    class StopViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNo, tvDuration, tvTime, tvAddress, tvLatLng,tvNoLabel;

        public StopViewHolder(View itemView) {
            super(itemView);

            tvNoLabel = itemView.findViewById(R.id.tv_no_label);
            tvNo = itemView.findViewById(R.id.tv_stop_no);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvLatLng = itemView.findViewById(R.id.tv_lat_lng);
        }
    }

    class PositionViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNo, tvDuration, tvTime, tvAddress, tvLatLng,tvNoLabel;

        public PositionViewHolder(View itemView) {
            super(itemView);

            tvNoLabel = itemView.findViewById(R.id.tv_no_label);
            tvNo = itemView.findViewById(R.id.tv_stop_no);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvLatLng = itemView.findViewById(R.id.tv_lat_lng);
        }
    }


}

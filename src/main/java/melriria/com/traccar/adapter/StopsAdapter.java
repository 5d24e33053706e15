/*
 * Shows a list of stops, each row giving the stop number, duration, time, address and coordinates
 * from a StopModel. setStopModels replaces the adapter's own copy of the data and orders it with
 * SortUtils.StopSort before notifying the RecyclerView. The positions used during binding
 * therefore refer to the sorted list.
 */
package melriria.com.traccar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import melriria.com.traccar.R;
import melriria.com.traccar.models.StopModel;
import melriria.com.traccar.utils.SortUtils;
import melriria.com.traccar.utils.StringUtils;

public class StopsAdapter extends RecyclerView.Adapter<StopsAdapter.StopViewHolder> {

    public static final String TAG = StopsAdapter.class.getCanonicalName();
    private Context context;
    private ArrayList<StopModel> stopModels;

    public StopsAdapter(Context context) {
        this.context = context;
        stopModels = new ArrayList<>();
    }

    @NonNull
    @Override
    public StopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StopViewHolder(LayoutInflater.from(context).inflate(R.layout.row_stops, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StopViewHolder holder, int position) {
        StopModel model = stopModels.get(position);
        // Prefixing an empty string turns the number into text. An int passed to setText would be
        // read as a string resource id.
        holder.tvStopNo.setText("" + model.getStopNo());
        StringUtils.setText(holder.tvDuration, model.getDurationString());
        StringUtils.setText(holder.tvTime, model.getTimeString());
        StringUtils.setText(holder.tvAddress, model.getAddress());
        StringUtils.setText(holder.tvLatLng, model.getLatLngString());
    }

    @Override
    public int getItemCount() {
        return stopModels.size();
    }

    /**
     * A null list clears the rows. Sorting touches only the adapter's copy and leaves the caller's
     * list in its given order.
     */
    public void setStopModels(ArrayList<StopModel> list) {
        this.stopModels.clear();
        if (list != null) {
            this.stopModels.addAll(list);
            Collections.sort(stopModels, new SortUtils.StopSort());
        }
        notifyDataSetChanged();
    }

    class StopViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder, so binding does no view searches.
         */
        private TextView tvStopNo, tvDuration, tvTime, tvAddress, tvLatLng;

        public StopViewHolder(View itemView) {
            super(itemView);
            tvStopNo = itemView.findViewById(R.id.tv_stop_no);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvLatLng = itemView.findViewById(R.id.tv_lat_lng);
        }
    }

}

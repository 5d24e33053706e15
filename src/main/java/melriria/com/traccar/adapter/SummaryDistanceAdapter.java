/*
 * Lists each device's name next to its distance in kilometres for a summary report. Unlike the
 * replace-style setters in the other adapters, setSummaryModels appends to the held list. Callers
 * refresh the view by calling clearSummaryModels first and then adding the new entries.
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

import melriria.com.traccar.R;
import melriria.com.traccar.models.SummaryModel;
import melriria.com.traccar.utils.MissUtils;
import melriria.com.traccar.utils.StringUtils;

public class SummaryDistanceAdapter extends RecyclerView.Adapter<SummaryDistanceAdapter.SummaryViewHolder> {

    public static final String TAG = SummaryDistanceAdapter.class.getCanonicalName();
    private Context context;
    private ArrayList<SummaryModel> summaryModels;

    public SummaryDistanceAdapter(Context context) {
        this.context = context;
        this.summaryModels = new ArrayList<>();
    }

    @NonNull
    @Override
    public SummaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SummaryViewHolder(LayoutInflater.from(context).inflate(R.layout.row_summary_distance, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SummaryViewHolder holder, int position) {
        SummaryModel model = summaryModels.get(position);
        holder.tvDevice.setText(model.getDeviceName());
        // getDistance must be non-null, since doubleValue is called on it. The metre value is
        // converted to kilometres by metresToKilometres, then turned into text by
        // StringUtils.asString.
        holder.tvDistance.setText(StringUtils.asString(MissUtils.metresToKilometres(model.getDistance().doubleValue())));
    }

    @Override
    public int getItemCount() {
        return summaryModels.size();
    }

    public void setSummaryModels(ArrayList<SummaryModel> list) {
        // A null list adds nothing but still notifies, so the view redraws with its current rows.
        if (list != null) {
            this.summaryModels.addAll(list);
            System.out.println("summaryModels.size(): " + summaryModels.size());
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list and redraws. Call this before setSummaryModels to replace the data rather
     * than extend it.
     */
    public void clearSummaryModels() {
        this.summaryModels.clear();
        notifyDataSetChanged();
    }

    class SummaryViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDevice,tvDistance;
        private ImageView ivDevice;

        public SummaryViewHolder(View itemView) {
            super(itemView);
            tvDevice = itemView.findViewById(R.id.tv_device);
            ivDevice = itemView.findViewById(R.id.iv_vehicle);
            tvDistance = itemView.findViewById(R.id.tv_distance);
        }
    }
}

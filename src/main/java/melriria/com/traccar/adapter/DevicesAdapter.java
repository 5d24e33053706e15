/*
 * Shows a list of devices by name in a RecyclerView and reports taps back to a listener given at
 * construction. The adapter keeps its own list, which setDeviceModels replaces as a whole. Each
 * row's click handler reads that same list by adapter position and passes the chosen DeviceModel
 * to the listener.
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

import melriria.com.traccar.R;
import melriria.com.traccar.models.DeviceModel;

public class DevicesAdapter extends RecyclerView.Adapter<DevicesAdapter.DeviceViewHolder> {

    public static final String TAG = DevicesAdapter.class.getCanonicalName();

    private Context context;
    /**
     * Owned by the adapter. setDeviceModels copies entries into it, so later changes to the
     * caller's list do not change what is shown.
     */
    private ArrayList<DeviceModel> deviceModels;
    /**
     * Called on every row tap with no null check, so a non-null listener must be supplied.
     */
    private OnDeviceSelectionListener onDeviceSelectionListener;

    public DevicesAdapter(Context context,OnDeviceSelectionListener onDeviceSelectionListener) {
        this.context = context;
        this.onDeviceSelectionListener=onDeviceSelectionListener;
        this.deviceModels = new ArrayList<>();
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceViewHolder(LayoutInflater.from(context).inflate(R.layout.row_devices, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        holder.tvDevice.setText(deviceModels.get(position).getName());

    }

    @Override
    public int getItemCount() {
        return deviceModels.size();
    }

    /**
     * A null list empties the display rather than keeping the old rows.
     */
    public void setDeviceModels(ArrayList<DeviceModel> list) {
        this.deviceModels.clear();
        if (list != null) {
            this.deviceModels.addAll(list);
        }
        notifyDataSetChanged();
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDevice;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            tvDevice = itemView.findViewById(R.id.tv_device);

            itemView.setOnClickListener(v -> {
                // NO_POSITION occurs while a row is being removed or right after the data changes,
                // so such a tap is ignored instead of indexing into the list.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onDeviceSelectionListener.onDeviceSelected(deviceModels.get(getAdapterPosition()));
                }
            });

        }
    }

    public interface OnDeviceSelectionListener {
        void onDeviceSelected(DeviceModel deviceModel);
    }
}

/*
 * Lists nearby devices with their distance and, when known, the assigned driver, using data
 * binding for the row views. setNearbyModels replaces the adapter's own list. Binding and the
 * driver click handler both read that list by position. Tapping the driver line starts a call to
 * the driver's phone number through MissUtils.call, or shows a short toast when the row has no
 * driver.
 */
package melriria.com.traccar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melriria.com.traccar.R;
import melriria.com.traccar.databinding.RowNearbyBinding;
import melriria.com.traccar.models.DriverModel;
import melriria.com.traccar.models.NearbyModel;
import melriria.com.traccar.utils.MissUtils;
import melriria.com.traccar.utils.StringUtils;

public class NearbyAdapter extends RecyclerView.Adapter<NearbyAdapter.ViewHolder> {

    public static final String TAG = NearbyAdapter.class.getCanonicalName();

    private Context context;
    private ArrayList<NearbyModel> nearbyModels;

    public NearbyAdapter(Context context) {
        this.context = context;
        this.nearbyModels = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_nearby, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        NearbyModel model = nearbyModels.get(position);
        // getMyDeviceModel must be non-null for every entry; only the name passes through
        // checkEmptyOrNull.
        holder.binding.tvDevice.setText(StringUtils.checkEmptyOrNull(model.getMyDeviceModel().getName()));
        // The distance is divided by 1000 and formatted to two decimals in the default locale, so
        // 1234 becomes "1.23 kms".
        holder.binding.tvDstance.setText(StringUtils.checkEmptyOrNull(String.valueOf(String.format("%.2f", model.getDistance() / 1000f))) + " kms");


        DriverModel driverModel = model.getDriverModel();
        // Visibility is set in both branches because holders are recycled. Otherwise a row without
        // a driver could keep an earlier row's driver line visible.
        if (driverModel != null) {
            holder.binding.tvDriver.setVisibility(View.VISIBLE);
            holder.binding.tvDriver.setText(String.format("%s (%s)", driverModel.getDriverName(), driverModel.getPhoneNumber()));
        } else {
            holder.binding.tvDriver.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return nearbyModels.size();
    }

    public void setNearbyModels(ArrayList<NearbyModel> list) {
        this.nearbyModels.clear();
        if (list != null) {
            this.nearbyModels.addAll(list);
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RowNearbyBinding binding;

        public ViewHolder(@NonNull RowNearbyBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.tvDriver.setOnClickListener(v -> {
                // Ignores taps on rows whose position is unknown, such as during removal or a
                // pending data change.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                NearbyModel model = nearbyModels.get(getAdapterPosition());
                DriverModel driverModel = model.getDriverModel();
                if (driverModel!=null){
                    MissUtils.call(context, driverModel.getPhoneNumber());
                }else {
                    Toast.makeText(context, "Driver details not found!", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }
}

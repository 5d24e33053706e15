/*
 * Bottom sheet that lists the devices from ServiceUtils.deviceModelsAll and filters them with a
 * search box. initUi gives the adapter a copy of the full list. Each text change restarts a
 * one-second timer, whose task hands a rebuilt, filtered list to the adapter through
 * ExecutorUtils.executeOnMain. Picking a device forwards it to the listener passed to
 * setOnDeviceSelectionListener and then dismisses the sheet, so that listener must be set before
 * the user can select anything.
 */
package melriria.com.traccar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import melriria.com.traccar.R;
import melriria.com.traccar.adapter.DevicesAdapter;
import melriria.com.traccar.interfaces.OnTextChangedListener;
import melriria.com.traccar.models.DeviceModel;
import melriria.com.traccar.utils.ExecutorUtils;
import melriria.com.traccar.utils.ServiceUtils;
import melriria.com.traccar.utils.Utils;

public class DevicesFragment extends BaseBottomSheetFragment {
    public static final String TAG = DevicesFragment.class.getCanonicalName();
    private DevicesAdapter devicesAdapter;
    private OnDeviceSelectionListener onDeviceSelectionListener;
    /**
     * Holds the most recently scheduled timer, which is replaced on every keystroke.
     */
    private Timer timer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Utils.onActivityCreateSetTheme(getActivity());
        return inflater.inflate(R.layout.fragment_devices, container, false);
    }

    @Override
    public void initUi(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        devicesAdapter = new DevicesAdapter(getContext(), new DevicesAdapter.OnDeviceSelectionListener() {
            @Override
            public void onDeviceSelected(DeviceModel deviceModel) {
                onDeviceSelectionListener.onDeviceSelected(deviceModel);
                // dismissAllowingStateLoss dismisses even after the host's state has been saved,
                // where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
        recyclerView.setAdapter(devicesAdapter);

        // Passes a new list holding the same models, so the adapter never holds the shared source
        // list itself.
        devicesAdapter.setDeviceModels(new ArrayList<>(ServiceUtils.deviceModelsAll));
    }

    @Override
    public void initialiseListener(View view) {
        EditText editText = view.findViewById(R.id.editText);
        editText.addTextChangedListener(new OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // restart the delay so filtering runs only after typing pauses
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                // Every Timer runs its tasks on its own thread, and the cancel above drops the
                // previous one, so only one filter task is pending at a time. For example, typing
                // "ab" quickly cancels the task scheduled for "a", and only the task scheduled for
                // "b" runs, 1000 ms after the last keystroke.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask.run executes on the Timer's thread, so the filtering and the
                        // adapter update are passed to executeOnMain instead of running here.
                        ExecutorUtils.getInstance().executeOnMain(() -> {
                            ArrayList<DeviceModel> list = new ArrayList<>();
                            for (DeviceModel model : ServiceUtils.deviceModelsAll) {
                                // The query is read from the EditText when the task runs, not when
                                // the key was pressed. Matching is a case-insensitive substring
                                // test on the trimmed text, so "  Car " matches "Police car", and
                                // an empty query keeps every device.
                                if (model.getName().toLowerCase()
                                        .contains(editText.getText().toString().trim().toLowerCase())) {
                                    list.add(model);
                                }
                            }
                            devicesAdapter.setDeviceModels(list);

                        });
                    }
                }, 1000);

            }
        });
    }

    public void setOnDeviceSelectionListener(OnDeviceSelectionListener onDeviceSelectionListener) {
        this.onDeviceSelectionListener = onDeviceSelectionListener;
    }

    @Override
    public void setData(View view) {

    }

    public interface OnDeviceSelectionListener {
        void onDeviceSelected(DeviceModel deviceModel);
    }
}

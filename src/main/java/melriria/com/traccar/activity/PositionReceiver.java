package melriria.com.traccar.activity;

import java.util.ArrayList;

import melriria.com.traccar.interfaces.OnPositionDataReceived;
import melriria.com.traccar.models.PositionModel;
import melriria.com.traccar.models.StatusModel;
import melriria.com.traccar.utils.DialogUtils;

class PositionReceiver implements OnPositionDataReceived {

    final TrackingHistoryActivity activity;

    PositionReceiver(TrackingHistoryActivity trackinghistoryactivity) {
        activity = trackinghistoryactivity;
    }

    @Override
    public void onPositionSuccess(StatusModel statusModel) {
        if (statusModel != null) {
            PositionModel positionModel = new PositionModel();
            positionModel.setLatitude(statusModel.getLatitude());
            positionModel.setLongitude(statusModel.getLongitude());
            ArrayList<PositionModel> arraylist = new ArrayList<>();
            arraylist.add(positionModel);
            activity.moveMap(positionModel, null);
        }

    }

    @Override
    public void onPositionFailed(String s) {
        DialogUtils.showAlert(activity, s, () -> activity.finish());
    }
}

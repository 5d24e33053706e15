/*
 * Relays the result of a single position lookup to the history screen: a received status becomes a
 * map centre point, and a failure shows an alert that closes the screen.
 */
package melriria.com.traccar.activity;

import melriria.com.traccar.interfaces.OnPositionDataReceived;
import melriria.com.traccar.models.PositionModel;
import melriria.com.traccar.models.StatusModel;
import melriria.com.traccar.utils.DialogUtils;

class PositionReceiver implements OnPositionDataReceived {

    final TrackingHistoryActivity activity;

    PositionReceiver(TrackingHistoryActivity trackingHistoryActivity) {
        activity = trackingHistoryActivity;
    }

    @Override
    public void onPositionSuccess(StatusModel statusModel) {
        if (statusModel != null) {
            PositionModel positionModel = new PositionModel();
            positionModel.setLatitude(statusModel.getLatitude());
            positionModel.setLongitude(statusModel.getLongitude());
            // Passing null as the second argument makes moveMap take its camera-centring branch,
            // which ends at zoom 18.
            activity.moveMap(positionModel, null);
        }

    }

    @Override
    public void onPositionFailed(String message) {
        DialogUtils.showAlert(activity, message, () -> activity.finish());
    }
}

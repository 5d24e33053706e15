package melriria.com.traccar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import melriria.com.traccar.R;
import melriria.com.traccar.constants.Constant;
import melriria.com.traccar.deviceAdapter.vehicleImageAdapter.SavedImageModel;

public class MapUtils {

    private MapUtils() {

    }

    /*
     * Marker bitmap of the vehicle: the image the user saved for this vehicle (.savedImageList),
     * otherwise the tracking car of the vehicle status (1 running, 2 idle, 3 stop, 4 offline).
     */
    public static Bitmap getCarBitmap(Context context, int vehicleStatus, int vehicleId) {
        int drawable;
        switch (vehicleStatus) {
            case Constant.RUNNING:
                drawable = R.drawable.running_tracking_car;
                break;
            case Constant.IDLE:
                drawable = R.drawable.idle_tracking_car;
                break;
            case Constant.STOP:
                drawable = R.drawable.stop_tracking_car;
                break;
            case Constant.OFFLINE:
                drawable = R.drawable.offline_tracking_car;
                break;
            default:
                // Any status other than the four listed uses the orange car.
                drawable = R.drawable.orange_tracking_car;
                break;
        }

        // A saved image for this vehicle replaces the status car, and the first matching entry
        // wins. A null list keeps the status drawable.
        ArrayList<SavedImageModel> savedImageList = SharedPreference.getSavedImageList(context, SharedPreference.KEY_SAVED_IMAGE_LIST);
        if (savedImageList != null) {
            for (SavedImageModel savedImageModel : savedImageList) {
                // Saved ids are strings, so the int id is compared as its decimal text.
                if (savedImageModel.getDeviceId().equals(String.valueOf(vehicleId))) {
                    drawable = savedImageModel.getDrawable();
                    break;
                }
            }
        }

        // Always 100 x 100 pixels, with no scaling for screen density and no filtering.
        return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), drawable), 100, 100, false);
    }

    /*
     * Marker rotation (bearing in degrees) from one point to the next;
     * keeps the last rotation when the vehicle has not moved.
     */
    public static float getRotation(LatLng from, LatLng to, float lastRotation, Context context) {
        if (VehicleAnimationUtils.areSamePosition(from, to)) {
            return lastRotation;
        }
        return (float) VehicleAnimationUtils.bearing(from, to);
    }
}

/*
 * Replays a vehicle's track on a GoogleMap as a chain of timed segments, drawing the path, stop
 * markers and a speed label as it goes. New positions and stops are handed to a TripObservable,
 * then addPositions copies and sorts them into local lists and starts moveMap on the first pair.
 * Each moveMap runs one ValueAnimator that pans the camera from one position to the next and
 * rotates ivMarker, and its end listener calls runNextAnimation, which advances
 * positionVehicleModel until the list is exhausted. The observable's running flag stops
 * updatePositions from starting a second chain while one is in progress. Most map and view work is
 * posted to the main thread through ExecutorUtils.
 */
package melriria.com.traccar.maps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.google.maps.android.ui.IconGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import melriria.com.traccar.R;
import melriria.com.traccar.interfaces.OnPositionsRequestListener;
import melriria.com.traccar.models.PositionModel;
import melriria.com.traccar.models.StopModel;
import melriria.com.traccar.observables.TripObservable;
import melriria.com.traccar.utils.ExecutorUtils;
import melriria.com.traccar.utils.SortUtils;
import melriria.com.traccar.utils.Utils;
import melriria.com.traccar.utils.VehicleAnimationUtils;

public class VehicleAnimation implements GoogleMap.OnInfoWindowClickListener {

    public static final String TAG = VehicleAnimation.class.getCanonicalName();
    /**
     * Largest speed factor setAnimationSpeedFactor accepts; segment durations are divided by the
     * factor.
     */
    public static final int MAX_ANIMATION_FACTOR = 50;
    private static final long INTERVAL_MAP_DRAG = TimeUnit.MILLISECONDS.toMillis(500);
    /**
     * Zoom level the camera is held at; each animation frame restores it if the camera's zoom
     * differs.
     */
    private int zoom = 18;
    /**
     * Index into positionModels of the destination of the segment now animating; the segment runs
     * from index - 1 to index.
     */
    private int positionVehicleModel = 0;
    /**
     * Divisor for segment durations: 1 replays at the recorded pace, larger values replay faster.
     */
    private int animationSpeedFactor = 1;
    private int iconResId;
    private boolean iconHorizontal = true;
    private boolean firstZoom = true;
    /**
     * Cleared after the first non-empty batch; in live mode that batch is cut to its last five
     * positions.
     */
    private boolean firstResponse = true;
    private boolean isLiveTracking;
    private GoogleMap googleMap;
    private Marker marker;
    /**
     * Shared across segments, so every added pair extends one growing path.
     */
    private PolylineOptions polylineOptions;
    private Context context;
    private ImageView ivMarker;
    private TextView tvMarker;
    /**
     * Newest polyline drawn; it is darkened when its segment finishes.
     */
    private Polyline lastPolyline;
    /**
     * Local sorted copies the animation reads; the observable's lists are cleared once copied.
     */
    private ArrayList<PositionModel> positionModels;
    private ArrayList<StopModel> stopModels;
    private StopModel lastStopModel;
    private Marker lastStoppage;
    /**
     * Markers for stops passed during replay, checked so that two markers are not placed at the
     * same position.
     */
    private ArrayList<Marker> stopMarkers;
    private LatLng latLngAssigned;
    private ExecutorUtils executorUtils = ExecutorUtils.getInstance();
    private ValueAnimator vehicleAnimator;
    private OnPositionsRequestListener onPositionsRequestListener;
    private Handler handler;
    private TripObservable tripObservable;

    public VehicleAnimation(Context context, GoogleMap googleMap, ImageView ivMarker, TextView tvMarker,
                            boolean isLiveTracking, LatLng latLngAssigned, int drawableResId, Handler handler) {
        this.context = context;
        this.ivMarker = ivMarker;
        this.tvMarker = tvMarker;
        this.googleMap = googleMap;

        // In live tracking all gestures are disabled and the camera is driven only by the
        // animation.
        googleMap.getUiSettings().setAllGesturesEnabled(!isLiveTracking);
        stopMarkers = new ArrayList<>();

        this.isLiveTracking = isLiveTracking;
        this.latLngAssigned = latLngAssigned;

        // The default icon is drawn upright, so no quarter-turn correction is applied to the
        // bearing.
        iconResId = R.drawable.car_new;
        setIconHorizontal(false);

        this.handler = handler;

        positionModels = new ArrayList<>();
        stopModels = new ArrayList<>();

        tripObservable = new TripObservable();
        // Starts a queued batch when the observable notifies while no animation is running and new
        // positions are waiting.
        tripObservable.addObserver((observable, arg) -> {
            if (observable instanceof TripObservable) {
                if (!tripObservable.isRunning()) {
                    if (tripObservable.hasNewPositions()) {
                        addPositions();
                    }
                }
            }
        });

        // Places the marker at latLngAssigned when given; with no assigned point and an empty
        // positionModels no marker is created yet.
        showCurrentPosition(latLngAssigned != null, false);
    }

    public void reset() {
        // clear removes every map object; the references are then nulled so later calls rebuild
        // the marker and polyline.
        googleMap.clear();

        if (marker != null) {
            if (marker.isVisible())
                marker.remove();
        }
        stopMarkers.clear();
        marker = null;
        polylineOptions = null;
        if (lastPolyline != null)
            lastPolyline.remove();
        lastPolyline = null;

        clearModels();

        positionVehicleModel = 0;
        animationSpeedFactor = 1;

        if (tripObservable != null) {
            tripObservable.clearPositions();
            tripObservable.setRunning(false);
        }
        // Cancelling a running animator also fires onAnimationEnd, so runNextAnimation runs once
        // more against the emptied lists and ends the chain.
        if (vehicleAnimator != null)
            vehicleAnimator.cancel();
        // Resets the speed label and returns the icon to its unrotated state.
        setMovementDetails(null, null);
        rotateMarkerView(0);
    }

    public LatLng getCurrentLocation() throws Exception {
        // Throws until showCurrentPosition has created the marker.
        if (marker == null)
            throw (new Exception(TAG + "Marker not initialised."));
        return marker.getPosition();
    }

    public void setOnPositionsRequestListener(OnPositionsRequestListener onPositionsRequestListener) {
        this.onPositionsRequestListener = onPositionsRequestListener;
    }

    public void setIconHorizontal(boolean iconHorizontal) {
        this.iconHorizontal = iconHorizontal;
    }

    private void showCurrentPosition(boolean isAssigned, boolean isCameraAnimationRequired) {
        if (marker == null) {
            // With isAssigned the marker needs latLngAssigned; otherwise it goes at the last entry
            // of positionModels, which needs at least one entry.
            if (isAssigned ? latLngAssigned != null : positionModels != null && positionModels.size() > 0) {
                marker = googleMap.addMarker(
                        new MarkerOptions().anchor(0.5F, 0.5F).
                                position(isAssigned ? latLngAssigned : positionModels.get(positionModels.size() - 1).getLatLng()).icon(BitmapDescriptorFactory.fromResource(iconResId)).flat(true));
            }
        }

        // The camera jumps only for an assigned point; camera errors are printed and ignored.
        if (isAssigned) {
            try {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngAssigned, zoom));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void createPolylineOptions() {
        // Semi-transparent black line; a segment's polyline is switched to opaque black when its
        // animation ends.
        polylineOptions = new PolylineOptions()
                .width(10)
                .color(Color.parseColor("#37000000"))
                .startCap(new RoundCap())
                .endCap(new RoundCap())
                .jointType(JointType.ROUND);
    }

    public void updatePositions(ArrayList<PositionModel> positionModels) {
        // While a chain is running the positions only wait in the observable; the constructor's
        // observer can pick them up later.
        tripObservable.setPositionModels(positionModels);
        if (!tripObservable.isRunning())
            addPositions();
    }

    public void updateStops(ArrayList<StopModel> stopModels) {
        // Stops are only stored here; they are read on the next addPositions.
        tripObservable.setStopModels(stopModels);
    }

    public void showLastStoppage(StopModel stopModel) {
        // Remembered so that removeLastStoppage can drop its marker when newer positions arrive.
        this.lastStopModel = stopModel;
        addStop(stopModel, true);
    }


    private void addStop(StopModel stopModel, boolean lastStoppage) {
        executorUtils.executeOnPool(() -> {
            // The label keeps the first two address parts split on ", ", and a part longer than 25
            // characters becomes its first 24 plus "...", so a 30-character street turns into 24
            // characters and an ellipsis; a single part is used whole.
            String[] addressComponents = stopModel.getAddress().split(", ");
            int compLength = addressComponents.length;
            String stopNo = "Stop No. " + stopModel.getStopNo();
            String address = (compLength >= 2) ?
                    ((addressComponents[0].length() > 25) ? addressComponents[0].substring(0, 24) + "..., " : addressComponents[0] + ", ") +
                            ((addressComponents[1].length() > 25) ? addressComponents[1].substring(0, 24) + "..." : addressComponents[1]) :
                    addressComponents[0];

            // The bitmap is generated on the pool thread; only adding the marker happens on the
            // main thread.
            IconGenerator iconGenerator = new IconGenerator(context);
            iconGenerator.setColor(context.getResources().getColor(android.R.color.holo_red_dark));
            iconGenerator.setTextAppearance(R.style.IconTextAppearance);
            executorUtils.executeOnMain(() -> {
                // Skip stops that already have a marker at the same position
                for (Marker marker : stopMarkers) {
                    if (VehicleAnimationUtils.areSamePosition(marker.getPosition(), stopModel.getLatLng())) {
                        return;
                    }
                }
                // The last-stoppage marker is held apart from stopMarkers, so it is not part of
                // the duplicate check, and moveMap removes it when a segment starts.
                if (lastStoppage) {

                    this.lastStoppage = googleMap.addMarker(
                            new MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(stopNo + "\n" + address + "\n(" + stopModel.getDateString() + ") " + stopModel.getTimeString() + "\n Since " + stopModel.getDurationString())))
                                    .position(stopModel.getLatLng()));
                } else {
                    stopMarkers.add(googleMap.addMarker(
                            new MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(stopNo + "\n" + address + "\n(" + stopModel.getDateString() + ") " + stopModel.getTimeString() + "\n Since " + stopModel.getDurationString())))
                                    .position(stopModel.getLatLng())));
                }
            });
        });
    }

    /**
     * Each call appends the pair to the shared options and draws a new polyline holding the whole
     * path so far; earlier polylines stay on the map.
     */
    private void addPolyline(LatLng oldPosition, LatLng newPosition) {
        if (polylineOptions == null)
            createPolylineOptions();
        executorUtils.executeOnMain(() ->
                lastPolyline = googleMap.addPolyline(polylineOptions.add(oldPosition, newPosition)));
    }

    private void addPositions() {
        executorUtils.executeOnMain(() -> {
            // Starts from empty local lists, so a new batch replaces the previous one instead of
            // extending it.
            clearModels();

            for (StopModel stopModel : tripObservable.getStopModels()) {
                try {
                    // Cloning decouples the local lists from the observable's, which are cleared
                    // just after; an item whose clone fails is left out.
                    stopModels.add((StopModel) stopModel.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            tripObservable.clearStops();

            for (PositionModel positionModel : tripObservable.getPositionModels()) {
                try {
                    positionModels.add((PositionModel) positionModel.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            tripObservable.clearPositions();

            resetDetails();
            if (positionModels.size() > 0) {
                // Sorted with the SortUtils comparators; consecutive entries then become the
                // segments.
                Collections.sort(stopModels, new SortUtils.StopSort());
                Collections.sort(positionModels, new SortUtils.PositionSort());
                // On the first live response only the latest five positions are animated
                if (isLiveTracking && firstResponse) {
                    int size = positionModels.size();
                    // With fewer than five positions the whole batch is kept, yet firstResponse is
                    // still cleared.
                    if (size >= 5) {
                        ArrayList<PositionModel> latestPositions = new ArrayList<>();
                        for (int i = size - 5; i < size; i++) {
                            try {
                                latestPositions.add((PositionModel) positionModels.get(i).clone());
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                        positionModels = latestPositions;
                        // Drops the last-stoppage marker if that stop ended after the first kept
                        // position.
                        removeLastStoppage();
                    }
                    firstResponse = false;
                }

                // A single position is animated from itself to itself, which gives a zero
                // duration, so the chain ends after one frame.
                boolean moreThanOnePositions = positionModels.size() > 1;

                if (polylineOptions == null)
                    createPolylineOptions();
                // Set before the first segment so that updatePositions only queues until the chain
                // ends.
                tripObservable.setRunning(true);
                positionVehicleModel = 0;

                executorUtils.executeOnMain(() -> {
                    if (moreThanOnePositions)
                        moveMap(positionModels.get(positionVehicleModel), positionModels.get(++positionVehicleModel));
                    else
                        moveMap(positionModels.get(positionVehicleModel), positionModels.get(positionVehicleModel));
                });
            } else {
                // An empty batch is reported to the listener and no animation starts.
                if (onPositionsRequestListener != null)
                    onPositionsRequestListener.onPositionsRequestedWhenEmptyResponse();
            }
        });
    }

    private void removeLastStoppage() {
        executorUtils.executeOnMain(() -> {
            try {
                // Any exception, such as one from an empty positionModels, is printed and ignored.
                if (lastStopModel != null && lastStopModel.getEndTimestampTraccar() > positionModels.get(0).getTimestamp()) {
                    if (lastStoppage != null)
                        lastStoppage.remove();
                    lastStopModel = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void setAnimationSpeedFactor(int animationSpeedFactor) {
        // Values above MAX_ANIMATION_FACTOR are ignored. Cancelling ends the current segment
        // early, and its end listener starts the next segment, which uses the new factor.
        if (animationSpeedFactor <= MAX_ANIMATION_FACTOR) {
            this.animationSpeedFactor = animationSpeedFactor;
            if (vehicleAnimator != null)
                vehicleAnimator.cancel();
        }
    }

    public boolean isPaused() {
        return vehicleAnimator != null && vehicleAnimator.isPaused();
    }

    public void pause() {
        if (vehicleAnimator != null && !vehicleAnimator.isPaused())
            vehicleAnimator.pause();
    }

    public void resume() {
        if (vehicleAnimator != null && vehicleAnimator.isPaused())
            vehicleAnimator.resume();
    }

    private void moveMap(PositionModel oldPositionModel, PositionModel newPositionModel) {
        // The last-stoppage marker is removed as soon as motion starts.
        if (lastStoppage != null)
            lastStoppage.remove();
        LatLng oldPosition = oldPositionModel.getLatLng();
        LatLng newPosition = newPositionModel.getLatLng();
        // Used only for horizontal icons, to choose the sign of the quarter-turn correction.
        boolean towardsEast = newPosition.longitude > oldPosition.longitude;

        long animationDuration;
        // Duration is the absolute timestamp gap divided by the speed factor with integer
        // division: a gap of 30000 at factor 4 gives 7500 ms, and at factor 7 it gives 4285 ms.
        animationDuration = ((
                (newPositionModel.getTimestamp() > oldPositionModel.getTimestamp()) ?
                        (newPositionModel.getTimestamp() - oldPositionModel.getTimestamp()) :
                        (oldPositionModel.getTimestamp() - newPositionModel.getTimestamp())
        ) / animationSpeedFactor);
        addPolyline(oldPosition, newPosition);

        setMovementDetails(oldPositionModel, newPositionModel);
        checkForStopAndAdd(oldPositionModel, newPositionModel);

        // The map Marker is not moved here; each frame recentres the camera on the interpolated
        // point and rotates ivMarker.
        vehicleAnimator = ValueAnimator.ofFloat(0, 1);
        vehicleAnimator.setInterpolator(new LinearInterpolator());
        vehicleAnimator.setDuration(animationDuration);
        vehicleAnimator.addUpdateListener(valueAnimator -> {
            float gradient = valueAnimator.getAnimatedFraction();
            // Linear interpolation between the old and the new position
            LatLng animatedPosition =
                    new LatLng(
                            (newPosition.latitude * gradient) + (oldPosition.latitude * (1 - gradient)),
                            (newPosition.longitude * gradient) + (oldPosition.longitude * (1 - gradient)));
            // Restores the zoom if it has changed, otherwise only pans.
            if (googleMap.getCameraPosition().zoom != zoom)
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(animatedPosition, zoom));
            else
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(animatedPosition));

            float brng = (float) VehicleAnimationUtils.bearing(oldPosition, newPosition);

            // With the final +180, a bearing of 30° gives 120° for a horizontal icon travelling
            // east, 300° travelling west, and 210° for an upright icon.
            if (iconHorizontal) {
                if (towardsEast)
                    brng -= 90;
                else
                    brng += 90;
            }

            rotateMarkerView(brng + 180);
        });
        vehicleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Darkens the newest segment's line, marking it as travelled.
                if (lastPolyline != null)
                    lastPolyline.setColor(Color.parseColor("#FF000000"));
                runNextAnimation();
            }
        });
        vehicleAnimator.start();
    }

    private void rotateMarkerView(float angle) {
        ivMarker.setRotation(angle);
    }

    private void setMovementDetails(PositionModel oldPositionModel, PositionModel newPositionModel) {
        if (oldPositionModel == null || newPositionModel == null) {
            resetDetails();
            return;
        }

        // Speed comes from the segment's start position and is converted from knots: 10 knots
        // gives 18.52 km/h, shown red because it exceeds 15, while 8 knots gives 14.82 km/h, shown
        // green.
        double speed = Utils.knotsToKilometrePerHour(oldPositionModel.getSpeed());
        String time = VehicleAnimationUtils.convertTraccarStringToLocalString(oldPositionModel.getTimestampString(), false);
        tvMarker.setText(String.format(Locale.getDefault(), "%.2f km/h\n%s", speed, time));
        tvMarker.setTextColor(context.getResources().getColor(speed > 15 ? android.R.color.holo_red_dark : android.R.color.holo_green_dark));
    }

    private void resetDetails() {
        // Posted to the main thread, so callers on any thread can use it.
        executorUtils.executeOnMain(() -> tvMarker.setText("0.0 km/h"));
    }

    private void checkForStopAndAdd(PositionModel oldPositionModel, PositionModel newPositionModel) {
        executorUtils.executeOnMain(() -> {
            // Every stop that began by the new position's time is passed on each segment; addStop
            // drops those already marked at the same position.
            for (StopModel stopModel : stopModels) {
                if (stopModel.getStartTimestampTraccar() <= newPositionModel.getTimestamp())
                    addStop(stopModel, false);
            }
        });
    }

    private void runNextAnimation() {
        // positionVehicleModel holds the destination just reached; incrementing it makes that
        // point the next start.
        if (++positionVehicleModel < positionModels.size()) {
            moveMap(positionModels.get(positionVehicleModel - 1), positionModels.get(positionVehicleModel));
        } else {
            // Clearing the running flag lets updatePositions start the next batch directly; in
            // replay mode stopTrip also clears the lists.
            tripObservable.setRunning(false);
            if (!isLiveTracking)
                stopTrip();
        }
    }

    private void clearModels() {
        if (positionModels != null)
            positionModels.clear();
        if (stopModels != null)
            stopModels.clear();
    }

    private void stopTrip() {
        // Adds the marker only if none exists, and recentres on latLngAssigned when one was given.
        showCurrentPosition(latLngAssigned != null, false);
        clearModels();

        if (!isLiveTracking) {
            tripObservable.clearStops();
            tripObservable.clearPositions();
        }
    }

    /**
     * Blocks the calling thread; an interrupt is printed and not rethrown.
     */
    private void threadSleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Toast toast = Toast.makeText(context, "djhgfhg", Toast.LENGTH_LONG);
        toast.show();
    }

}

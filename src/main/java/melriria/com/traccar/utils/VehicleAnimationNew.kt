/*
 * Animates a flat vehicle marker on a GoogleMap through a time-sorted list of positions, drawing
 * the travelled path as a polyline and adding labelled stop markers. Position batches enter
 * through updatePositions into the TripObservable, and addPositions copies and sorts them on a
 * pool thread before starting moveMap on the main thread. Each moveMap runs one ValueAnimator
 * whose end listener calls runNextAnimation, which advances positionVehicleModel until the list is
 * used up and then clears the observable's running flag. In live tracking, each batch either
 * schedules a Timer task or asks the OnPositionsRequestListener for more data. The observer
 * registered in the constructor replays queued positions once no animation is running.
 */
package melriria.com.traccar.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.Log
import android.view.animation.LinearInterpolator
import android.widget.TextView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.maps.android.ui.IconGenerator

import java.util.Locale
import java.util.Timer
import java.util.concurrent.TimeUnit

import melriria.com.traccar.R
import melriria.com.traccar.interfaces.OnPositionsRequestListener
import melriria.com.traccar.maps.VehicleAnimation
import melriria.com.traccar.models.PopupOnVehicleClickModel
import melriria.com.traccar.models.PositionModel
import melriria.com.traccar.models.StopModel
import melriria.com.traccar.observables.TripObservable

class VehicleAnimationNew {

    private var context: Context
    private var tvMarker: TextView
    /**
     * The single vehicle marker, null until showCurrentPosition or the first animation frame
     * creates it; rotateMarkerView assumes it is set.
     */
    private var marker: Marker? = null
    private var vehicleAnimator: ValueAnimator? = null
    private var polylineOptions: PolylineOptions? = null
    /**
     * Only the newest Polyline is kept here, although every segment adds another one to the map.
     */
    private var lastPolyline: Polyline? = null
    private var runnable: Runnable? = null
    private val executorUtils: ExecutorUtils
    /**
     * Marker added by a stop call with vehicleIsStanding true; it is kept out of stopMarkers and
     * removed at the start of each moveMap.
     */
    private var lastStoppage: Marker? = null
    private var lastStopModel: StopModel? = null
    var onPositionsRequestListener: OnPositionsRequestListener? = null
    private val zoom: Int
    /**
     * Working copy of the batch being animated, filled with clones by addPositions and indexed by
     * positionVehicleModel.
     */
    var positionModels: ArrayList<PositionModel>? = ArrayList()
    private val stopModels: ArrayList<StopModel>
    /**
     * Frame counter across all segments; the camera follows the marker only on frames 0, 500, 1000
     * and so on.
     */
    private var insideMoveMapCount = 0
    /**
     * Index of the end position of the segment now animating; the start is always the previous
     * index.
     */
    private var positionVehicleModel = 0
    /**
     * Divisor for the segment duration computed in moveMap; reset puts it back to 1.
     */
    private var animationSpeedFactor = 1
    /**
     * When true, moveMap turns the rotation by 90 degrees one way or the other depending on
     * east/west travel; the constructor sets it to false.
     */
    var iconHorizontal = true
    private val stopMarkers: ArrayList<Marker> = ArrayList()
    private val firstZoom = true
    private val iconResId = R.drawable.trackin_car
    private val tripObservable: TripObservable
    private val isLiveTracking: Boolean
    private val googleMap: GoogleMap
    private val latLngAssigned: LatLng?
    private val handler: Handler
    /**
     * Stays true until the first non-empty batch in live tracking has been handled.
     */
    private var firstResponse = true
    private var isFirstTimeLoader = true

    constructor(
        context: Context,
        googleMap: GoogleMap,
        tvMarker: TextView,
        isLiveTracking: Boolean,
        latLngAssigned: LatLng?,
        handler: Handler,
        zoom: Float
    ) {
        this.isLiveTracking = isLiveTracking
        this.latLngAssigned = latLngAssigned
        this.handler = handler
        stopModels = ArrayList()
        tripObservable = TripObservable()
        executorUtils = ExecutorUtils.getInstance()
        this.zoom = 13
        this.context = context
        this.googleMap = googleMap
        this.tvMarker = tvMarker
        this.googleMap.uiSettings.isAllGesturesEnabled = true
        this.googleMap.uiSettings.isZoomControlsEnabled = true
        this.googleMap.uiSettings.isCompassEnabled = true
        this.googleMap.uiSettings.isScrollGesturesEnabled = true
        this.googleMap.uiSettings.isScrollGesturesEnabledDuringRotateOrZoom = true
        this.googleMap.uiSettings.isZoomGesturesEnabled = true
        iconHorizontal = false
        // Restarts playback from the queue only when the observable has new positions and no
        // animation holds the running flag, so a notification during an animation is ignored.
        tripObservable.addObserver { o, arg ->
            if (o is TripObservable) {
                if (!tripObservable.isRunning && tripObservable.hasNewPositions()) {
                    addPositions()
                }
            }
        }
        // With an assigned location the marker is placed there and the camera centres on it at
        // zoom 18; otherwise the camera only zooms.
        showCurrentPosition(latLngAssigned != null)
    }


    companion object {
        val TAG: String? = VehicleAnimation::class.java.canonicalName
        private val INTERVAL_MAP_DRAG = TimeUnit.MILLISECONDS.toMillis(500)
        const val MAX_ANIMATION_FACTOR = 50
    }

    /**
     * Wipes the map and all playback state so that the next batch starts from index 0 with a fresh
     * marker and a fresh polyline.
     */
    fun reset() {
        // clear() already removes every marker and polyline, so the later removes only drop
        // references that would otherwise point at dead map objects.
        googleMap.clear()
        marker?.let {
            if (it.isVisible) {
                it.remove()
            }
        }
        stopMarkers.clear()
        marker = null
        polylineOptions = null
        lastPolyline?.remove()
        lastPolyline = null
        clearModels()
        positionVehicleModel = 0
        animationSpeedFactor = 1
        tripObservable.clearPositions()
        tripObservable.isRunning = false
        // Cancelling also fires onAnimationEnd, so runNextAnimation runs here. With the models
        // already cleared, index 1 is at or past size 0, so it clears the running flag and,
        // outside live tracking, calls stopTrip.
        vehicleAnimator?.cancel()
        setMovementDetails(null, null)
        runnable?.let { handler.removeCallbacks(it) }
    }

    /**
     * Throws until a marker exists, which happens when a location was assigned at construction or
     * after the first animation frame.
     */
    val currentLocation: LatLng
        @Throws(Exception::class)
        get() {
            return marker?.position ?: throw Exception("${TAG}Marker not initialised.")
        }

    private fun showCurrentPosition(assigned: Boolean) {
        // Creates the marker only once, at the assigned location; later calls only move the
        // camera.
        if (marker == null && latLngAssigned != null) {
            marker = googleMap.addMarker(
                MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(latLngAssigned)
                    .icon(BitmapDescriptorFactory.fromResource(iconResId))
                    .flat(true)
            )
        }
        try {
            if (assigned) {
                // If assigned is true but latLngAssigned is null, as can happen from stopTrip, the
                // !! throws and the catch below just prints it.
                googleMap.moveCamera(latLngAssigned?.let { CameraUpdateFactory.newLatLngZoom(it, 18.0f) }!!)
            } else {
                googleMap.moveCamera(CameraUpdateFactory.zoomTo(18.0f))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The options object accumulates every point passed to addPolyline, so it must be nulled, as
     * reset does, to start a new path.
     */
    private fun createPolylineOptions() {
        polylineOptions = PolylineOptions()
            .width(10f)
            .color(Color.parseColor("#018100"))
            .startCap(RoundCap())
            .endCap(RoundCap())
            .jointType(JointType.ROUND)
    }

    /**
     * Queues the batch in the observable and starts it immediately only when no animation is
     * running; otherwise the observer picks it up later.
     */
    fun updatePositions(
        positionModels: ArrayList<PositionModel>,
        popupOnVehicleClickModel: PopupOnVehicleClickModel,
    ) {
        tripObservable.setPositionModels(positionModels)
        if (!tripObservable.isRunning) {
            addPositions()
        }
        val dateAndTime =
            DatesUtils.getFormatDateFromMillis(System.currentTimeMillis(), "hh:mm:ss aa")
        // Two-decimal speed and the current wall-clock time on two lines, e.g. "12.50 km/h"
        // followed by a time such as "03:04:05 PM".
        val speed = String.format(
            Locale.getDefault(),
            "%.2f km/h\n%s",
            Utils.knotsToKilometrePerHour(popupOnVehicleClickModel.speed.toDouble()).toFloat(),

            dateAndTime,
        )
        tvMarker.text = speed
        googleMap.setInfoWindowAdapter(
            CustomInfoWindowForGoogleMap(
                context,
                popupOnVehicleClickModel,
                "0.0",
                true
            )
        )
        if (marker == null) return

        // An info window is drawn once as an image, so hiding and showing it again is what makes
        // an open window show the new adapter content.
        marker?.let {
            if (it.isInfoWindowShown) {
                it.hideInfoWindow()
                it.showInfoWindow()
            }
        }

    }

    @Suppress("deprecation")
    private fun addAllStop(stopModels: ArrayList<StopModel>, vehicleIsStanding: Boolean) {
        // A one-element array lets the pool lambdas increment a shared counter.
        val count = intArrayOf(1)
        for (i in 0 until stopModels.size) {
            val model = stopModels[i]
            executorUtils.executeOnPool {
                val addressParts = model.address.split(", ")
                val numberOfLines = addressParts.size
                val stopText: String = "S${count[0]++}"
                val generator = IconGenerator(context)
                generator.setColor(context.resources.getColor(android.R.color.holo_red_dark))
                generator.setTextAppearance(R.style.IconTextAppearance)
                executorUtils.executeOnMain {
                    // Runs on the main thread; a stop at the same position as an existing stop
                    // marker is skipped, so repeated calls do not stack markers.
                    if (stopMarkers.find { VehicleAnimationUtils.areSamePosition(it.position, model.latLng) } != null) return@executeOnMain
                    if (vehicleIsStanding) {
                        lastStoppage =
                            googleMap.addMarker(
                                MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromBitmap(generator.makeIcon(stopText)))
                                    .position(model.latLng)
                            )
                    } else {
                        val marker = googleMap.addMarker(
                            MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromBitmap(generator.makeIcon(stopText)))
                                .position(model.latLng)
                        )
                        stopMarkers.add(marker!!)
                    }
                }
            }

        }
    }

    @Suppress("DEPRECATION")
    private fun addStop(stopModel: StopModel, vehicleIsStanding: Boolean) {
        executorUtils.executeOnPool {
            stopModel.address.split(", ").size // lines
            val stopText = "S${stopModel.stopNo}"
            val generator = IconGenerator(context)
            generator.setColor(context.resources.getColor(android.R.color.holo_red_dark))
            generator.setTextAppearance(R.style.IconTextAppearance)
            executorUtils.executeOnMain {
                // Deduplicates by position, which lets checkForStopAndAdd offer the same stops on
                // every segment.
                if (stopMarkers.find { VehicleAnimationUtils.areSamePosition(it.position, stopModel.latLng) } != null) return@executeOnMain
                if (vehicleIsStanding) {
                    lastStoppage = googleMap.addMarker(
                        MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromBitmap(generator.makeIcon(stopText)))
                            .position(stopModel.latLng)
                    )
                } else {
                    val marker = googleMap.addMarker(
                        MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromBitmap(generator.makeIcon(stopText)))
                            .position(stopModel.latLng)
                    )
                    stopMarkers.add(marker!!)
                }
            }
        }
    }

    /**
     * Each call appends both ends to the shared options and adds a new Polyline holding the whole
     * path so far. After three segments it holds six points, because each join is repeated.
     */
    private fun addPolyline(startLatLng: LatLng, endLatLng: LatLng) {
        if (polylineOptions == null) {
            createPolylineOptions()
        }
        executorUtils.executeOnMain {
            lastPolyline = googleMap.addPolyline(polylineOptions!!.add(startLatLng, endLatLng))
        }
    }

    private fun addPositions() {
        executorUtils.executeOnPool {
            // Working lists are emptied first so the new batch replaces the previous one rather
            // than extending it.
            clearModels()
            for (model in tripObservable.getStopModels()) {
                try {
                    // Clones keep the working copy independent of the observable; a model that
                    // fails to clone is skipped and the rest are still copied.
                    stopModels.add(model.clone() as StopModel)
                } catch (e: CloneNotSupportedException) {
                    e.printStackTrace()
                }
            }
            // Draining the observable after copying keeps the observer from replaying the same
            // stops and positions.
            tripObservable.clearStops()
            for (model in tripObservable.getPositionModels()) {
                try {
                    positionModels!!.add(model.clone() as PositionModel)
                } catch (e: CloneNotSupportedException) {
                    e.printStackTrace()
                }
            }

            tripObservable.clearPositions()
            resetDetails()

            if (positionModels!!.size > 0) {
                stopModels.sortWith(SortUtils.StopSort())
                positionModels!!.sortWith(SortUtils.SortPositionTime())
                // Only the first live batch of five or more positions rebuilds the list from fresh
                // clones and removes the standing-stop marker; firstResponse drops after any first
                // non-empty live batch.
                if (isLiveTracking && firstResponse) {
                    val originalSize = positionModels!!.size
                    if (originalSize >= 5) {
                        val positionModelsTemp = ArrayList<PositionModel>()
                        for (i in 0 until originalSize) {
                            try {
                                positionModelsTemp.add(positionModels!![i].clone() as PositionModel)
                            } catch (e: CloneNotSupportedException) {
                                e.printStackTrace()
                            }
                        }
                        positionModels = positionModelsTemp
                        removeLastStoppage()
                    }
                    firstResponse = false
                }

                val newSize = positionModels!!.size
                val isMultiplePosition = newSize > 1
                if (isLiveTracking) {
                    if (isMultiplePosition) {
                        // Waits for the batch's time span less five seconds. First and last at 0
                        // and 60000 ms give 55000 ms, while a 3000 ms span gives -2000 and falls
                        // back to 1000 ms.
                        val timeToWait = (positionModels!![newSize - 1].timestamp - positionModels!![0].timestamp) - TimeUnit.SECONDS.toMillis(5)
                        Timer().schedule(VehicleAnimationNewAddPositionsClosure(this, newSize), if (timeToWait <= 0) 1000L else timeToWait)
                    } else {
                        onPositionsRequestListener?.let {
                            val time = positionModels!![newSize - 1].timestampString
                            // Drops everything from the first '.' on, so the timestamp text must
                            // contain a '.' or substring throws.
                            val formattedTime = time.substring(0, time.indexOf("."))
                            Log.i("Time", formattedTime)
                            it.onPositionsRequested(DateUtils.getFormattedDate(formattedTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
                        }
                    }
                }
                if (polylineOptions == null) {
                    createPolylineOptions()
                }
                // Set on the pool thread before the main-thread start, so an updatePositions call
                // in between only queues its batch.
                tripObservable.setRunning(true)
                positionVehicleModel = 0
                executorUtils.executeOnMain {
                    var initialMarkerPosition: PositionModel?
                    var finalMarkerPosition: PositionModel?
                    if (isMultiplePosition) {
                        initialMarkerPosition = positionModels!![positionVehicleModel]
                        positionVehicleModel++
                        finalMarkerPosition = positionModels!![positionVehicleModel]
                        moveMap(initialMarkerPosition, finalMarkerPosition)
                    } else {
                        initialMarkerPosition = positionModels!![positionVehicleModel]
                        finalMarkerPosition = positionModels!![positionVehicleModel]
                        moveMap(initialMarkerPosition, finalMarkerPosition)
                    }
                }
            } else {
                // An empty batch does not animate anything; the listener is told instead.
                onPositionsRequestListener?.onPositionsRequestedWhenEmptyResponse()
            }
        }
    }

    private fun removeLastStoppage() {
        executorUtils.executeOnMain {
            try {
                lastStopModel?.let {
                    // Removes the standing-stop marker only if that stop ended after the first new
                    // position, meaning the vehicle has since moved on.
                    if (it.endTimestampTraccar > positionModels!![0].timestamp) {
                        lastStoppage?.remove()
                        lastStopModel = null
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    fun moveMap(startModel: PositionModel, endModel: PositionModel) {
        lastStoppage?.remove()
        val destinationLatLng = endModel.latLng
        val startLatLng = startModel.latLng
        // Compares longitude only, so heading east counts as forward for the horizontal-icon
        // adjustment.
        val moveForward = destinationLatLng.longitude > startLatLng.longitude
        val finalTime =
            (if (endModel.timestamp > startModel.timestamp) endModel.timestamp.toDouble() - startModel.timestamp.toDouble() else startModel.timestamp.toDouble() - endModel.timestamp.toDouble()).toLong()
        val duration = finalTime / animationSpeedFactor
        // The whole segment line is drawn up front, before the marker starts moving along it.
        addPolyline(startLatLng, destinationLatLng)
        setMovementDetails(startModel, endModel)
        checkForStopAndAdd(startModel, endModel)
        vehicleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        vehicleAnimator?.let { animator ->
            animator.duration = 3000
            animator.interpolator = LinearInterpolator()
            animator.addUpdateListener { valueAnimator ->
                val v = valueAnimator.animatedFraction
                // Linear interpolation between the two points. At fraction 0.25, longitude 10 to
                // 14 gives 11.
                val lng =
                    v * destinationLatLng.longitude + (1 - v) * startLatLng.longitude
                val lat =
                    v * destinationLatLng.latitude + (1 - v) * startLatLng.latitude
                val newPos =
                    LatLng(lat, lng)
                if (insideMoveMapCount % 500 == 0) {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(newPos))
                }
                insideMoveMapCount++
                val updatedLatLng = LatLng(destinationLatLng.latitude, destinationLatLng.longitude)
                if (marker == null) {
                    marker = googleMap.addMarker(
                        MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .position(updatedLatLng)
                            .icon(BitmapDescriptorFactory.fromResource(iconResId))
                            .flat(true)
                    )
                } else {
                    marker?.apply {
                        this.position = newPos
                        setAnchor(0.5f, 0.5f)
                    }
                }
                var bearing = VehicleAnimationUtils.bearing(startLatLng, destinationLatLng).toFloat()
                if (iconHorizontal) {
                    if (moveForward) {
                        bearing -= 90
                    } else {
                        bearing += 90
                    }
                }
                // The icon is turned 180 degrees from the bearing. With iconHorizontal false, a
                // bearing of 90 gives rotation 270.
                rotateMarkerView(bearing + 180)
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Chains segments: each finished animation starts the next one, so only one
                    // animator runs at a time.
                    runNextAnimation()
                }
            })
            animator.start()
        }
    }

    private fun rotateMarkerView(rotation: Float) {
        marker!!.rotation = rotation
    }

    private fun setMovementDetails(startModel: PositionModel?, endModel: PositionModel?) {
        // With either model null, it only calls resetDetails and returns.
        if (startModel == null || endModel == null) {
            resetDetails()
            return
        }

        Utils.knotsToKilometrePerHour(startModel.speed)
        VehicleAnimationUtils.convertTraccarStringToLocalString(startModel.timestampString, false)
    }

    /**
     * On the pool, offers every stop that started at or before this segment's end; addStop's
     * position check keeps stops already shown from being added again.
     */
    private fun checkForStopAndAdd(startModel: PositionModel, endModel: PositionModel) {
        executorUtils.executeOnPool {
            stopModels.forEach { stopModel ->
                if (stopModel.startTimestampTraccar <= endModel.timestamp) {
                    addStop(stopModel, false)
                }
            }
        }
    }

    private fun resetDetails() = Unit

    /**
     * Blocks the calling thread; an interruption is printed, not rethrown.
     */
    private fun threadSleep(time: Long) {
        try {
            Thread.sleep(time)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * For 4 positions, addPositions plays segment (0,1), then this plays (1,2) and (2,3), and
     * finally index 4 reaches the size and ends playback.
     */
    private fun runNextAnimation() {
        positionVehicleModel++
        if (positionVehicleModel >= positionModels!!.size) {
            tripObservable.isRunning = false
            // Live tracking keeps the finished path and marker on screen while it waits for the
            // next batch; playback mode tears down via stopTrip.
            if (!isLiveTracking)
                stopTrip()
            return
        }
        moveMap(
            positionModels!![positionVehicleModel - 1],
            positionModels!![positionVehicleModel]
        )
    }

    private fun clearModels() {
        positionModels?.clear()
        stopModels.clear()
    }

    /**
     * Empties the working lists and the observable's queue, then recentres on the assigned
     * location.
     */
    private fun stopTrip() {
        clearModels()
        if (!isLiveTracking) {
            tripObservable.clearStops()
            tripObservable.clearPositions()
        }
        showCurrentPosition(true)
    }
}

/*
 * Draws a region on a Google map from values in the launching intent and, for circles only,
 * registers a geofence with the same centre and radius. onCreate sets up the location clients and
 * the helper, then requests the map. onMapReady waits for the last-location task to succeed, then
 * reads the "shape" extra and draws one of three things: a circle, a polygon from a list of
 * points, or a square built from a centre and side length. mMap is assigned only in onMapReady, so
 * every drawing method must run after that callback. The same five colour names set stroke and
 * fill colours in three separate places.
 */
package melriria.com.traccar.activity

import android.Manifest
import android.app.PendingIntent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnPolygonClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import melriria.com.traccar.R
import melriria.com.traccar.broadcasts.GeofenceHelper
import melriria.com.traccar.databinding.ActivityMapsBinding

class MapsActivity : AppCompatActivity(), OnMapReadyCallback,
    OnPolygonClickListener {
    /**
     * Assigned only in onMapReady; any drawing method called earlier throws
     * UninitializedPropertyAccessException because the property is lateinit.
     */
    private lateinit var mMap: GoogleMap
    private lateinit var binding: ActivityMapsBinding
    private lateinit var geofencingClient: GeofencingClient
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Created in onCreate with this activity. addGeofence gets the geofence, the request, the
     * pending intent and the error text from it.
     */
    lateinit var geofenceHelper: GeofenceHelper


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both clients and the helper are created before getMapAsync is called, so they already
        // exist when onMapReady runs.
        geofencingClient = LocationServices.getGeofencingClient(this)
        geofenceHelper = GeofenceHelper(this)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)


        // Obtain the SupportMapFragment and get notified when the mMap is ready to be used.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.uiSettings.isZoomControlsEnabled = true
        // The my-location layer is switched on only when fine location is granted, because setting
        // it without that permission throws a SecurityException.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) mMap.isMyLocationEnabled = true

        // All drawing runs in the success callback of the last-location task. If the task fails,
        // nothing is drawn, not even the intent's shape.
        fusedLocationClient.lastLocation
            .addOnSuccessListener { locations ->
                if (intent.getStringExtra("shape") == "Circle") {
                    val latitude = intent.getStringExtra("latitude")!!.toDouble()
                    val longitude = intent.getStringExtra("longitude")!!.toDouble()
                    val radius = intent.getStringExtra("radius")
                    val color = intent.getStringExtra("color")
                    val polyCircleRegion = LatLng(latitude, longitude)
                    mMap.addMarker(MarkerOptions().position(polyCircleRegion).title("Your location"))
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(polyCircleRegion, 12f))
                    addCircle(polyCircleRegion, radius!!.toFloat(), color!!)
                    // Only this branch registers a geofence, using the same centre and radius in
                    // metres as the drawn circle.
                    addGeofence(polyCircleRegion, radius.toFloat())

                }else if(intent.getStringExtra("shape") == "Polygon"){
                    // The list must hold at least one point: index 0 sets the camera target, and
                    // an empty list throws at that access.
                    val locationArray =
                        intent.getParcelableArrayListExtra<LatLng>("locationArray")!!
                    val latitude = locationArray[0].latitude
                    val longitude = locationArray[0].longitude
                    val polyCircleRegion = LatLng(latitude, longitude)
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(polyCircleRegion, 12f))
                    val color = intent.getStringExtra("color")
                    val polyPoints: ArrayList<LatLng> = ArrayList()
                    for (point in locationArray) {
                        val latitudes = point.latitude
                        val longitudes = point.longitude
                        polyPoints.add(LatLng(latitudes, longitudes))
                    }
                    val polygonOptions = PolygonOptions()
                    polygonOptions.addAll(polyPoints)
                    // Red is set first as the default, so a null colour or a name outside the five
                    // below keeps red. The when has no else branch.
                    polygonOptions.strokeColor(Color.argb(255, 255, 0, 0))
                    polygonOptions.fillColor(Color.argb(64, 255, 0, 0))

                    // The fill alpha of 64 out of 255 gives roughly 25% opacity, so the map stays
                    // visible under the shape. The stroke is fully opaque.
                    when(color){
                        "Yellow" -> {
                            polygonOptions.strokeColor(Color.argb(255, 255, 255, 0))
                            polygonOptions.fillColor(Color.argb(64, 255, 255, 0))
                        }
                        "Red" -> {
                            polygonOptions.strokeColor(Color.argb(255, 255, 0, 0))
                            polygonOptions.fillColor(Color.argb(64, 255, 0, 0))
                        }
                        "Blue" -> {
                            polygonOptions.strokeColor(Color.argb(255, 0, 0, 255))
                            polygonOptions.fillColor(Color.argb(64, 0, 0, 255))
                        }
                        "Gray" -> {
                            polygonOptions.strokeColor(Color.argb(255, 50, 50, 50))
                            polygonOptions.fillColor(Color.argb(64, 50, 50, 50))
                        }
                        "Green" -> {
                            polygonOptions.strokeColor(Color.argb(255, 0, 255, 0))
                            polygonOptions.fillColor(Color.argb(64, 0, 255, 0))
                        }
                    }

                    polygonOptions.strokeWidth(4f)
                    mMap.addPolygon(polygonOptions)
                }else {
                    // Any other shape value, including a missing one, lands here. The radius extra
                    // is read as the side length of a square in metres, not as a distance from the
                    // centre; no geofence is added.
                    val latitude = intent.getStringExtra("latitude")!!.toDouble()
                    val longitude = intent.getStringExtra("longitude")!!.toDouble()
                    val radius = intent.getStringExtra("radius")
                    val color = intent.getStringExtra("color")
                    val polyCircleRegion = LatLng(latitude, longitude)
                    mMap.addMarker(MarkerOptions().position(polyCircleRegion).title("Your location"))
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(polyCircleRegion, 12f))
                    // For example, a radius of "1000" gives corners 500 m north or south and 500 m
                    // east or west of the centre.
                    val squareCorners: ArrayList<LatLng> =
                        getSquareCorners(latitude, longitude, radius!!.toDouble())

                    addPolyGan(squareCorners,color!!,radius)


                }
            }
    }

    /**
     * Every call uses the fixed id "Some_Geofence" and watches enter, dwell and exit transitions
     * around latLng, with radius in metres.
     */
    fun addGeofence(latLng: LatLng, radius: Float) {
        val geofence =
            geofenceHelper.getGeofence("Some_Geofence", latLng, radius, Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_DWELL or Geofence.GEOFENCE_TRANSITION_EXIT)
        val geofencingRequest: GeofencingRequest = geofenceHelper.getGeofencingRequest(geofence)
        val pendingIntent: PendingIntent? = geofenceHelper.pendingIntent
        // Adding geofences requires fine location permission. Without it the method returns
        // quietly, and nothing is registered or logged.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Registration completes asynchronously; success and failure are only written to the log,
        // and nothing is reported back to the caller.
        geofencingClient.addGeofences(geofencingRequest, pendingIntent)
            .addOnSuccessListener { Log.d("OnSuccess", "Geofence is Added") }
            .addOnFailureListener { e -> val error: String =
                geofenceHelper.getErrorString(e)
                Log.d("onFailureGeofence", geofenceHelper.toString() )
                Log.d("onFailureGeofence", error)
            }
    }

    /**
     * Places an untitled marker. mMap must already be assigned.
     */
    fun addMarker(latLng: LatLng) {
        val markerOptions = MarkerOptions().position(latLng)
        mMap.addMarker(markerOptions)
    }

    /**
     * Draws a circle whose radius is in metres. A colour name outside the five cases sets no
     * colours, so the CircleOptions defaults apply.
     */
    fun addCircle(latLng: LatLng, radius: Float,color:String){
        val circleOptions = CircleOptions()
        circleOptions.center(latLng)
        circleOptions.radius(radius.toDouble())

        when(color){
            "Yellow" -> {
                circleOptions.strokeColor(Color.argb(255, 255, 255, 0))
                circleOptions.fillColor(Color.argb(64, 255, 255, 0))
            }
            "Red" -> {
                circleOptions.strokeColor(Color.argb(255, 255, 0, 0))
                circleOptions.fillColor(Color.argb(64, 255, 0, 0))
                }
            "Blue" -> {
                circleOptions.strokeColor(Color.argb(255, 0, 0, 255))
                circleOptions.fillColor(Color.argb(64, 0, 0, 255))
            }
            "Gray" -> {
                circleOptions.strokeColor(Color.argb(255, 50, 50, 50))
                circleOptions.fillColor(Color.argb(64, 50, 50, 50))
            }
            "Green" -> {
                circleOptions.strokeColor(Color.argb(255, 0, 255, 0))
                circleOptions.fillColor(Color.argb(64, 0, 255, 0))
            }
        }
        circleOptions.strokeWidth(4f)
        mMap.addCircle(circleOptions)
    }
    /**
     * Empty: a polygon click has no effect here.
     */
    override fun onPolygonClick(polygon: Polygon) {
    }

    /**
     * Approximates a square on the Earth's surface by offsetting the centre in degrees. This
     * treats the Earth locally as flat, which holds for small squares. Example: side 1000 at
     * latitude 0 gives half 500 and latOffset = 500 / 6371000 × 180 / π ≈ 0.0044966°. At latitude
     * 60, cos is 0.5, so lngOffset doubles to about 0.0089932°.
     */
    fun getSquareCorners(
        centerLat: Double,
        centerLng: Double,
        sideLength: Double
    ): ArrayList<LatLng> {
        val halfSideLength: Double = sideLength / 2
        val earthRadius = 6371000.0 // meters
        // Meridians converge toward the poles, so each degree of longitude covers fewer metres
        // there. Near ±90° the cosine approaches zero, and lngOffset grows very large.
        val earthRadiusAtLat: Double =
            earthRadius * Math.cos(Math.toRadians(centerLat))

        // Calculate the offset in degrees for the square's corners
        val latOffset: Double =
            halfSideLength / earthRadius * 180 / Math.PI
        val lngOffset: Double =
            halfSideLength / earthRadiusAtLat * 180 / Math.PI

        // Calculate the coordinates of the four corners of the square
        val northWestCorner = LatLng(centerLat + latOffset, centerLng - lngOffset)
        val northEastCorner = LatLng(centerLat + latOffset, centerLng + lngOffset)
        val southWestCorner = LatLng(centerLat - latOffset, centerLng - lngOffset)
        val southEastCorner = LatLng(centerLat - latOffset, centerLng + lngOffset)

        val corners: ArrayList<LatLng> = ArrayList()



        // The corners go NE, NW, SW, SE, walking around the square so the outline never crosses
        // itself. The polygon closes from the last point back to the first.
        corners.add(northEastCorner)
        corners.add(northWestCorner)
        corners.add(southWestCorner)
        corners.add(southEastCorner)


        return corners
    }

    /**
     * Draws a closed polygon through the points in the order given. A colour name outside the five
     * cases leaves the PolygonOptions default colours. mMap must already be assigned.
     */
    fun addPolyGan(locationArray: ArrayList<LatLng>,color: String,length: String){
        val polygon = PolygonOptions()
        polygon.addAll(locationArray)

        when(color){
            "Yellow" -> {
                polygon.strokeColor(Color.argb(255, 255, 255, 0))
                polygon.fillColor(Color.argb(64, 255, 255, 0))
            }
            "Red" -> {
                polygon.strokeColor(Color.argb(255, 255, 0, 0))
                polygon.fillColor(Color.argb(64, 255, 0, 0))
            }
            "Blue" -> {
                polygon.strokeColor(Color.argb(255, 0, 0, 255))
                polygon.fillColor(Color.argb(64, 0, 0, 255))
            }
            "Gray" -> {
                polygon.strokeColor(Color.argb(255, 50, 50, 50))
                polygon.fillColor(Color.argb(64, 50, 50, 50))
            }
            "Green" -> {
                polygon.strokeColor(Color.argb(255, 0, 255, 0))
                polygon.fillColor(Color.argb(64, 0, 255, 0))
            }
        }
        polygon.strokeWidth(4f)
        mMap.addPolygon(polygon)
    }

}

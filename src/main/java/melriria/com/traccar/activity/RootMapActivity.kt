/*
 * Lets the user outline an area on a map and search for a place. The map fragment is added in code
 * and hands the GoogleMap to onMapReady, which stores it in mMap and installs the tap listener.
 * The isDrawing flag and the drawnPoints list are shared between the two buttons and that
 * listener. Place search runs the Geocoder on a pool thread and moves the camera on the main
 * thread.
 */
package melriria.com.traccar.activity

import android.location.Geocoder
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import java.io.IOException
import java.util.Locale
import melriria.com.traccar.R
import melriria.com.traccar.databinding.ActivityRootMapBinding
import melriria.com.traccar.utils.ExecutorUtils

// Draws a polygon by tapping points on the map: startDrawing starts a shape, btn_draw_State ends it.
class RootMapActivity : AppCompatActivity(), OnMapReadyCallback {

    private lateinit var binding: ActivityRootMapBinding
    private var mMap: GoogleMap? = null
    private var isDrawing = false
    val drawnPoints = ArrayList<LatLng>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRootMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val mapFragment = SupportMapFragment()
        // commitNow attaches the fragment to fram_map before getMapAsync is called on it.
        supportFragmentManager.beginTransaction().replace(R.id.fram_map, mapFragment).commitNow()
        mapFragment.getMapAsync(this)

        binding.startDrawing.setOnClickListener {
            drawnPoints.clear()
            // mMap is null until onMapReady runs, so a tap before then only resets the points and
            // the flag.
            mMap?.clear()
            isDrawing = true
        }
        binding.btnDrawState.setOnClickListener {
            isDrawing = false
            // With fewer than three taps no polygon is drawn, and the open polyline stays on the
            // map.
            if (drawnPoints.size >= 3) {
                mMap?.addPolygon(PolygonOptions().addAll(drawnPoints))
            }
        }
        binding.searchButton.setOnClickListener {
            val location = binding.searchBar.text.toString()
            // Only an empty field is rejected; a field of spaces still goes to the geocoder.
            if (location != "") {
                ExecutorUtils.getInstance().executeOnPool {
                    // runCatching keeps any failure from the worker thread, and getOrThrow
                    // rethrows it on the main thread. There an IOException shows a toast and
                    // leaves the block.
                    val search = runCatching { Geocoder(this, Locale.getDefault()).getFromLocationName(location, 1) }
                    ExecutorUtils.getInstance().executeOnMain {
                        val addressList = try {
                            search.getOrThrow()
                        } catch (e: IOException) {
                            Toast.makeText(this, "Something went wrong, Please try after sometime!", Toast.LENGTH_SHORT).show()
                            return@executeOnMain
                        }
                        if (!addressList.isNullOrEmpty()) {
                            mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(addressList[0].latitude, addressList[0].longitude), 14f))
                        } else {
                            Toast.makeText(this, "Place Not Found", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            } else {
                Toast.makeText(this, "Enter Location", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        googleMap.setOnMapClickListener { latLng ->
            if (isDrawing) {
                drawnPoints.add(latLng)
                // Each tap adds a new polyline through all points so far, on top of the earlier
                // ones. They are removed only by mMap.clear when a new drawing starts.
                googleMap.addPolyline(PolylineOptions().addAll(drawnPoints))
            }
        }
    }
}

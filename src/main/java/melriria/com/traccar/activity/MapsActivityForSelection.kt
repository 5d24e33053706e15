/*
 * Shows a Google map on which the user picks locations by long-pressing. If the "shape" extra is
 * "Circle" or "Square", one long press sends that point's latitude and longitude back as strings
 * with RESULT_OK and closes the activity. Otherwise each long press adds a marker and appends the
 * point to locationArray, and the Done button returns the whole list with result code 1234. A
 * search bar looks up typed place names on a pool thread, then moves the camera on the main
 * thread. Map listeners are attached only in onMapReady, which runs after onCreate requests the
 * map.
 */
package melriria.com.traccar.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import java.util.Locale
import melriria.com.traccar.R
import melriria.com.traccar.databinding.ActivityMapsForSelectionBinding
import melriria.com.traccar.utils.ExecutorUtils

@Suppress("NAME_SHADOWING")
class MapsActivityForSelection : AppCompatActivity(), OnMapReadyCallback {

    /**
     * Assigned only in onMapReady, so addMarker and the camera moves in startSearching need the
     * map to be ready first.
     */
    private lateinit var mMap: GoogleMap
    private lateinit var binding: ActivityMapsForSelectionBinding
    /**
     * Long-pressed points in the order they were tapped; only the Done button sends this list
     * back.
     */
    private lateinit var locationArray: ArrayList<LatLng>
    private var fusedLocationClient: FusedLocationProviderClient? = null
    var geocoder: Geocoder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapsForSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        geocoder = Geocoder(this, Locale.getDefault())
        locationArray = ArrayList()

        binding.btnDraw.setOnClickListener {
            val intent = Intent(this@MapsActivityForSelection, RootMapActivity::class.java)
            startActivity(intent)
        }

        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // The same "shape" test appears in onMapReady, so both must change together. Single-point
        // mode hides Done because a long press already ends the activity.
        val shape = intent.getStringExtra("shape")
        if (shape!=null && (shape=="Circle"|| shape=="Square")){
            findViewById<Button>(R.id.btnDone).visibility=View.GONE
        }else {
            findViewById<Button>(R.id.btnDone).visibility=View.VISIBLE
        }

        findViewById<Button>(R.id.btnDone).setOnClickListener {

            // With fewer than three points, for example after two long presses, a toast is shown
            // and the activity stays open.
            if (locationArray.size<3){
                Toast.makeText(this,"Add more LatLong",Toast.LENGTH_SHORT).show()
            }else{
                val intent = Intent()
                intent.putParcelableArrayListExtra("locationArray",locationArray)
                intent.putExtra("Origin","SelectedMap")
                // Code 1234 and the "Origin" extra mark a point-list result, while single-point
                // mode uses RESULT_OK with "lat" and "long".
                setResult(1234,intent)
                finish()
            }
        }

        binding.searchBar.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's Done action starts a search. Returning false for other
                // actions leaves them to default handling.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    startSearching()
                    hideKeyBoard()
                    return true
                }
                return false
            }


        })

        binding.searchButton.setOnClickListener {
            startSearching()
        }
    }

    private fun startSearching() {
        val location = binding.searchBar.text.toString()
        // Empty text only shows a toast and starts no background work.
        if (location != "") {
            ExecutorUtils.getInstance().executeOnPool {
                // The geocoder lookup blocks, so it runs on the pool. runCatching holds any
                // failure until getOrThrow rethrows it on the main thread, where the catch below
                // shows the error toast. A null geocoder gives a null list, and the !! then throws
                // inside the same try.
                val search = runCatching { this.geocoder?.getFromLocationName(location, 1) }
                ExecutorUtils.getInstance().executeOnMain {
                    try {
                        val addressList: List<Address>? = search.getOrThrow()
                        if (!addressList!!.isEmpty()) {
                            // Only the first result is used, and at most one is requested. Zoom 14
                            // is closer than the zoom 12 used for the device's last location.
                            val address = addressList[0]
                            val latLng = LatLng(address.latitude, address.longitude)
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f))

                        } else {
                            Toast.makeText(this, "Place Not Found", Toast.LENGTH_SHORT).show()
                        }
                        hideKeyBoard()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(this, "Something went wrong, Please try after sometime!", Toast.LENGTH_SHORT).show()
                    }
                }
            }

        } else {
            Toast.makeText(this, "Enter Location", Toast.LENGTH_SHORT).show()
        }
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        mMap.uiSettings.isZoomControlsEnabled = true
        // The my-location layer turns on only when fine location permission is granted, which is
        // why MissingPermission is suppressed for this method.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) mMap.isMyLocationEnabled = true

        //fusedLocationProviderClient to fetch last location
        fusedLocationClient!!.lastLocation.addOnSuccessListener { location ->
            if (location != null) {
                // lastLocation can be null when no fix is cached, and then the camera is left
                // where it is.
                val latLng = LatLng(location.latitude, location.longitude)
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12F))
            }
        }

        val shape = intent.getStringExtra("shape")
        if (shape!=null && (shape=="Circle"|| shape=="Square")){
            mMap.setOnMapLongClickListener {latlong ->
                mMap.clear()
                addMarker(latlong)
                val result = Intent()
                // The coordinates are sent as strings, so the receiver must parse them back to
                // numbers.
                result.putExtra("lat", latlong.latitude.toString())
                result.putExtra("long", latlong.longitude.toString())
                setResult(RESULT_OK, result)
                finish()
            }
        }else {
            mMap.setOnMapLongClickListener {latlong ->
                addMarker(latlong)
            }
        }

    }

    /**
     * Keeps the map's markers and locationArray in step. In single-point mode the list also grows
     * but is never returned.
     */
    fun addMarker(latLng: LatLng){
        val options = MarkerOptions().position(latLng)

        mMap.addMarker(options)
        locationArray.add(latLng)
    }


    fun hideKeyBoard() {
        // Hides the soft keyboard using the window token of the view that currently has focus.
        val view = this.currentFocus!!
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/*
 * Stateless helpers shared across the app: unit conversions, theme selection, reverse geocoding,
 * connectivity and permission checks, date formatting, media path lookup, and device network
 * identifiers. The only shared state is the cached theme code and the auth token. Theme handling
 * is split in two: one call restarts an activity, and the other must run during the new activity's
 * creation to apply the stored "Theme" preference. Most lookups catch their own exceptions and
 * return an empty string, so callers get "" rather than a crash when a service or an address is
 * unavailable.
 */
package melriria.com.traccar.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import java.net.InetAddress
import java.net.NetworkInterface
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

import kotlin.jvm.JvmStatic

import melriria.com.traccar.R

object Utils {
    /**
     * Integer theme codes matched against the stored "Theme" preference in
     * onActivityCreateSetTheme.
     */
    const val THEME_DEFAULT: Int = 0
    const val THEME_RED: Int = 1
    const val THEME_RADIUM: Int = 2
    const val THEME_PURPLE: Int = 3
    const val THEME_GREEN: Int = 4
    const val THEME_ORANGE: Int = 5
    @JvmStatic
    fun metresToKilometres(metres: Double): Double {
        return metres / 1000.0
    }

    @JvmStatic
    fun knotsToKilometrePerHour(knots: Double): Double {
        return knots * 1.852
    }

    @JvmStatic
    fun milesToKilometres(miles: Double): Double {
        return miles * 1.60934
    }

    /**
     * Uses the system display density, not a per-activity one, and adds 0.5 to the product without
     * truncating it, so 10 dp at density 2.0 returns 20.5.
     */
    fun dpToPx(dp: Int): Float {
        val density: Float = Resources.getSystem().displayMetrics.density
        return dp * density + 0.5f
    }

    var authToken: String = ""

    private var sTheme = 0

    @JvmStatic
    fun changeToTheme(
        activity: Activity,
        theme: Int, tickView: ImageView
    ) {
        // The stored preference, not the theme argument, decides the theme the restarted activity
        // will get.
        sTheme = PreferenceUtils.getInt(activity, "Theme")

        // Restart the activity so the stored theme is applied
        activity.finish()
        // Starts a fresh instance of the same activity class, whose creation path is expected to
        // call onActivityCreateSetTheme.
        activity.startActivity(Intent(activity, activity::class.java))
    }

    @JvmStatic
    fun onActivityCreateSetTheme(activity: Activity) {
        Log.d("VaolueofTheme", sTheme.toString() + "")
        // Rereads the preference so the theme is correct even in a new process where sTheme still
        // holds its initial 0.
        sTheme = PreferenceUtils.getInt(activity, "Theme")

        // Android applies setTheme only to views inflated afterwards, so this must run before the
        // activity sets its content view. Unknown codes fall back to AppTheme, the same as
        // THEME_DEFAULT.
        when (sTheme) {
            THEME_DEFAULT -> {
                activity.setTheme(R.style.AppTheme)
            }

            THEME_RED -> {
                activity.setTheme(R.style.RedTheme)
            }

            THEME_GREEN -> {
                activity.setTheme(R.style.GreenTheme)
            }

            THEME_PURPLE -> {
                activity.setTheme(R.style.PurpuleTheme)
            }

            THEME_ORANGE -> {
                activity.setTheme(R.style.OrangeTheme)
            }

            THEME_RADIUM -> {
                activity.setTheme(R.style.RadiumTheme)
            }

            else -> {
                activity.setTheme(R.style.AppTheme)
            }
        }
    }


    @JvmStatic
    fun getAddressFromLatLng(mContext: Context?, latitude: Double, longitude: Double): String {
        try {
            // If the Geocoder cannot be built, the outer catch returns "".
            val mGeocoder = Geocoder(
                mContext,
                Locale.getDefault()
            )
            val sLongitude: String = longitude.toString()
            val sLatitude: String = latitude.toString()
            var sAddress = ""
            // Returns "" when no geocoding backend exists on the device or the context is null.
            if (Geocoder.isPresent()) {
                if (mContext != null) {
                    if (!TextUtils.isEmpty(sLatitude) && !TextUtils.isEmpty(sLongitude)) {
                        try {
                            val mLocation = Location("location")
                            mLocation.longitude = longitude
                            mLocation.latitude = latitude
                            // Asks for at most one result and keeps only its first address line. A
                            // failed lookup is logged and leaves sAddress as "".
                            val mAddress = mGeocoder.getFromLocation(
                                mLocation.latitude, mLocation
                                    .longitude, 1
                            )
                            if (!mAddress.isEmpty()) {
                                sAddress = mAddress[0].getAddressLine(0)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            return sAddress
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    fun hideSoftKeyboard(context: Context?) {
        if (context != null) {
            // The cast assumes the context is an AppCompatActivity. With no focused view there is
            // no window token to hide the keyboard from, so nothing is done.
            if ((context as AppCompatActivity).currentFocus != null) {
                val inputMethodManager: InputMethodManager = context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                inputMethodManager.hideSoftInputFromWindow(context.getCurrentFocus()!!.windowToken, 0)
            }
        }
    }

    @JvmStatic
    fun getFirstLineFromLatLng(context: Context?, latitude: Double, longitude: Double): String {
        try {
            val geocoder: Geocoder?
            var addresses: MutableList<Address>?
            if (Geocoder.isPresent()) {
                if (context == null) {
                    return ""
                }
                // Unlike getAddressFromLatLng, the context null check happens before the Geocoder
                // is constructed.
                geocoder = Geocoder(context, Locale.getDefault())
                try {
                    addresses = geocoder.getFromLocation(
                        latitude, longitude, 1
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    return ""
                }
            } else {
                return ""
            }
            // A null or empty result throws here and is turned into "" by the outer catch, so
            // callers always get a string.
            val address: Address = addresses!![0]
            return address.getAddressLine(0)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return ""
        }
    }

    fun isNetworkConnected(context: Context): Boolean {
        val cm: ConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // From API 23 on, a network counts as connected only if the active network advertises the
        // internet capability. Older versions use the deprecated NetworkInfo availability flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network: Network = cm.getActiveNetwork() ?: return false
            val actNw: NetworkCapabilities = cm.getNetworkCapabilities(network) ?: return false
            return actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } else {
            val nwInfo: NetworkInfo = cm.getActiveNetworkInfo() ?: return false
            return nwInfo.isAvailable()
        }
    }


    fun getDateFromMilliSec(dateStrMilli: String): String {
        // The literal text "null" is treated like an empty value, which covers values that were
        // stringified from null.
        if (dateStrMilli.isEmpty() || dateStrMilli == "null") {
            return ""
        }
        try {
            // A non-numeric string throws NumberFormatException and yields "". The result is
            // formatted day/month/year in the device's default time zone.
            val milliSecond: Long = java.lang.Long.parseLong(dateStrMilli)
            val date: Date = Date(milliSecond)
            val formatter: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            return formatter.format(date)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return ""
        }
    }


    fun checkCameraStoragePermission(context: Context): Boolean {
        // Returns true only when camera, write and read storage permissions are all granted.
        if (ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Asks for all three permissions at once with request code 232. The context must
                // be an Activity or the cast throws. The grant result arrives later in the
                // activity's permission callback, so this call still returns false.
                ActivityCompat.requestPermissions(
                    context as Activity,
                    arrayOf<String>(
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    232
                )

                return false
            }
        }
        return false
    }


    fun getImagePath(contentUri: Uri?, mContext: Context): String? {
        var res: String? = null
        try {
            // Reads the legacy DATA column, which holds a file path for MediaStore images.
            val proj: Array<String?> = arrayOf<String?>(MediaStore.Images.Media.DATA)
            val cursor: Cursor? =
                mContext.getContentResolver().query(contentUri!!, proj, null, null, null)
            // The use block closes the cursor. If the cursor is empty, moveToFirst fails and
            // getString throws, which sends control to the catch and falls back to the URI path.
            if (cursor != null) cursor.use {
                val column_index: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                cursor.moveToFirst()
                res = cursor.getString(column_index)
            }
            // When MediaStore gives no path, the URI's own path component is returned instead.
            if (res == null) {
                res = contentUri.path
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // A null URI makes the earlier !! throw, and it ends up here as "".
            res = if (contentUri != null) contentUri.path else ""
        }
        return res
    }

    //------------------------------------------------------------------------------//
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppVersion(context: Context): String {
        // Flag 0 requests no extra package data, only basic fields such as versionName.
        val pInfo: PackageInfo = context.getPackageManager().getPackageInfo(
            context.getPackageName(),
            0
        )
        return pInfo.versionName
    }

    @JvmStatic
    fun getMACAddress(interfaceName: String?): String {
        try {
            val interfaces = Collections.list<NetworkInterface>(
                NetworkInterface
                    .getNetworkInterfaces()
            )
            // A null interfaceName matches the first enumerated interface. Otherwise names are
            // compared case-insensitively.
            for (intf in interfaces) {
                if (interfaceName != null) {
                    if (!intf.getName()
                            .equals(interfaceName, ignoreCase = true)
                    ) {
                        continue
                    }
                }
                val mac: ByteArray? = intf.getHardwareAddress()
                // A matching interface without a hardware address ends the search with "" rather
                // than moving on to another interface.
                if (mac == null) {
                    return ""
                }
                val buf = StringBuilder()
                for (aMac in mac) {
                    // Each byte becomes two uppercase hex digits plus a colon, and the final colon
                    // is then removed, so the bytes 10 and 27 become "0A:1B".
                    buf.append(String.format("%02X:", aMac))
                }
                if (buf.length > 0) {
                    buf.deleteCharAt(buf.length - 1)
                }
                return buf.toString()
            }
        } catch (ignored: Exception) {
        } // exceptions are ignored
        return ""
    }

    /**
     * Get IP address from first non-localhost interface
     *
     * @param useIPv4 `true` if use IPv4 address, `false` if use IPv6 address
     * @return  address or empty string
     */
    @JvmStatic
    fun getIPAddress(useIPv4: Boolean): String {
        try {
            // Interfaces and their addresses are scanned in enumeration order, and the first
            // non-loopback address of the requested family wins.
            val interfaces = Collections.list<NetworkInterface>(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                val addrs = Collections.list<InetAddress>(intf.getInetAddresses())
                for (addr in addrs) {
                    if (!addr.isLoopbackAddress()) {
                        val sAddr = addr.getHostAddress()
                        // A colon in the textual form marks an IPv6 address.
                        val isIPv4 = sAddr.indexOf(':') < 0
                        if (useIPv4) {
                            if (isIPv4) return sAddr
                        } else {
                            if (!isIPv4) {
                                val delim = sAddr.indexOf('%') // drop ip6 zone suffix
                                // The zone is cut at '%' and the rest is uppercased, so
                                // "fe80::1%wlan0" becomes "FE80::1".
                                return if (delim < 0) sAddr.uppercase() else sAddr.substring(0, delim)
                                    .uppercase()
                            }
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        } // exceptions are ignored
        return ""
    }
}

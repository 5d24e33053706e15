/*
 * Holds the shared Volley retry policy and a connectivity check used before making requests.
 */
package melriria.com.traccar.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.DefaultRetryPolicy;

public class NetworkUtils {

    /* Retry policy used by the Volley requests: 30 s timeout, no retry */
    public static DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(30000, 0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    private NetworkUtils() {

    }

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no active network, which counts as not connected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting also counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}

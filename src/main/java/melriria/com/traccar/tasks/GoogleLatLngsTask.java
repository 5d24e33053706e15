/*
 * Fetches a driving route between two points from the Google Directions web service. The
 * constructor builds the request URL once from the origin, the destination and the API key string
 * resource. doInBackground then downloads the response through downloadFromUrl on a background
 * thread, parses it into a JSONObject and logs it before returning a list of LatLng. The task has
 * to be constructed and then executed, because the URL exists only after construction.
 */
package melriria.com.traccar.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

import melriria.com.traccar.R;

/**
 * Takes no parameters, declares LatLng as its progress type and returns an ArrayList of LatLng.
 */
public class GoogleLatLngsTask extends AsyncTask<Void, LatLng, ArrayList<LatLng>> {

    public static final String TAG = GoogleLatLngsTask.class.getCanonicalName();
    private String url;

    /**
     * For example, an origin of (12.9, 77.6) and a destination of (13.0, 77.7) give
     * "…/directions/json?origin=12.9,77.6&destination=13.0,77.7&sensor=false&mode=driving&key=…",
     * with each coordinate written by Java's default double-to-string conversion.
     */
    public GoogleLatLngsTask(Context context, LatLng origin, LatLng dest) {

        // Origin of route
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;

        // Destination of route
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;

        // Key
        String key = "key=" + context.getString(R.string.google_api_key);

        // Sensor enabled
        String sensor = "sensor=false";

        // Mode
        String mode = "mode=driving";

        // Building the parameters to the web service
        String parameters = str_origin + "&" + str_dest + "&" + sensor + "&" + mode + "&" + key;

        // Output format
        String output = "json";

        // Building the url to the web service
        url = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters;

        // The API key is left out of the log
        Log.i(TAG, "GoogleLatLngsTask: url=" + str_origin + "&" + str_dest + " millis=" + System.currentTimeMillis());
    }

    @Override
    protected ArrayList<LatLng> doInBackground(Void... voids) {

        // Any exception during download or parsing is caught and printed, so the task still
        // returns this list rather than failing.
        ArrayList<LatLng> latLngList = new ArrayList<>();

        // Fetching the data from web service
        try {
            String data = downloadFromUrl(url);
            // When the download fails, data is "", and the JSONObject constructor throws on it;
            // the catch below handles that.
            JSONObject jsonObject = new JSONObject(data);
            Log.i(TAG, "doInBackground: "+jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i(TAG, "doInBackground: latLngs=" + latLngList.toString() + " millis=" + System.currentTimeMillis());
        return latLngList;
    }

    /**
     * Joins the response body line by line without separators, which drops the newlines. It
     * returns "" if connecting or reading throws, because that exception is only logged; only
     * closing the stream can throw IOException out of this method.
     */
    private String downloadFromUrl(String requestUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(requestUrl);

            // Creating an http connection to communication server
            urlConnection = (HttpURLConnection) url.openConnection();
            // HttpURLConnection.getInputStream throws for an error status such as 404, so error
            // responses also end with "".
            urlConnection.connect();

            // Reading data from url
            iStream = urlConnection.getInputStream();

            // InputStreamReader decodes with the platform default charset, which is UTF-8 on
            // Android.
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        } catch (Exception e) {
            Log.d("Exception", e.toString());
        } finally {
            // These steps run on both success and failure, releasing the stream and the
            // connection.
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }
}

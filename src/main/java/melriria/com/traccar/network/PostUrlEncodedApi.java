/*
 * Posts a pre-encoded form string as an application/x-www-form-urlencoded body on a background
 * thread and passes the reply text to a listener on the main thread. The caller gives the body to
 * the constructor and the URL as the first argument to execute. doInBackground hands that URL to
 * getJSON, and onPostExecute forwards getJSON's result to OnApiCallCompleteListener.onCompleted.
 * Results are the body for 200 or 201, the text "401" or "500" for those statuses, and an empty
 * string for any other status or an exception.
 */
package melriria.com.traccar.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PostUrlEncodedApi extends AsyncTask<String, Void, String> {
    private static final String TAG = PostUrlEncodedApi.class.getSimpleName();
    private OnApiCallCompleteListener listener;
    private String params;
    private Context context;
    private boolean addAuth;

    public PostUrlEncodedApi(Context context, String params) {
        // This cast requires the context to implement this class's own OnApiCallCompleteListener;
        // otherwise construction throws ClassCastException.
        this(context, (OnApiCallCompleteListener) context, params, true);
    }

    public PostUrlEncodedApi(Context context, OnApiCallCompleteListener listener, String params) {
        this(context, listener, params, true);
    }

    public PostUrlEncodedApi(Context context, OnApiCallCompleteListener listener, String params, boolean addAuth) {
        this.listener = listener;
        this.context = context;
        this.params = params;
        this.addAuth = addAuth;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... args) {
        // execute must be given at least one argument, the URL; any extra arguments are ignored.
        return this.getJSON(args[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // Listener exceptions, including a NullPointerException when no listener was passed, are
        // printed rather than thrown on the main thread.
        try {
            this.listener.onCompleted(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getJSON(String url) {
        HttpURLConnection connection = null;

        try {
            Log.d(TAG, "Complete URL: " + url);
            Log.d(TAG, "REQUEST JSON: " + this.params);
            URL endpoint = new URL(url);
            connection = (HttpURLConnection) endpoint.openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setUseCaches(false);
            connection.setAllowUserInteraction(false);
            // Values are milliseconds, giving 100 seconds to connect and 100 seconds to read.
            connection.setConnectTimeout(100000);
            connection.setReadTimeout(100000);
            connection.connect();

            OutputStreamWriter streamWriter =
                    new OutputStreamWriter(connection.getOutputStream());
            // params is written unchanged, so keys and values must already be URL-encoded, for
            // example "a=1&b=x%20y".
            streamWriter.write(this.params);
            streamWriter.flush();
            streamWriter.close();

            // Reading the status only after the writer is closed ensures the full form body has
            // been sent.
            int status = connection.getResponseCode();
            Log.i(TAG, "statusCode: " + status);
            // Any other status falls through to an empty result
            switch (status) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_CREATED:
                    BufferedReader br = new BufferedReader(
                            new InputStreamReader(connection.getInputStream(), "utf-8"));

                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    // Line breaks in the reply are removed, so "ok\ndone" is returned as "okdone".
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    Log.d(TAG, "RESPONSE => " + sb.toString());
                    return sb.toString();
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    return "401";
                // A server error is reported as "500", so the listener can tell it apart from the
                // empty string that other failures produce.
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    return "500";
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception disconnectException) {
                    Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, disconnectException);
                }
            }

        }

        Log.d(TAG, "RESPONSE => ");
        return "";
    }

    /**
     * This is a separate type from PostJsonApi.OnApiCallCompleteListener, so a class used with
     * both tasks has to implement each.
     */
    public interface OnApiCallCompleteListener {
        void onCompleted(String result);
    }

}

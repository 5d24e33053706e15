/*
 * Sends one multipart/form-data POST off the main thread and hands the server's reply to a
 * listener on the UI thread. The form fields come from the url-encoded string given at
 * construction, while the URL arrives as the first execute argument; doInBackground calls getJSON,
 * which builds the body, reads the status and maps it to a string, and onPostExecute delivers that
 * string. Results are the body for 200 or 201, the literal "401" for an unauthorized reply, and an
 * empty string for any other status or failure.
 */
package melriria.com.traccar.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MultipartPostApi extends AsyncTask<String, Void, String> {

    private static final String TAG = MultipartPostApi.class.getSimpleName();
    private OnApiCallCompleteListener listener;
    private Context context;
    private String params;
    private boolean addAuth;

    /**
     * The context must also implement OnApiCallCompleteListener, or this cast throws
     * ClassCastException.
     */
    public MultipartPostApi(Context context, String params) {
        this(context, (OnApiCallCompleteListener) context, params, true);
    }

    public MultipartPostApi(Context context, OnApiCallCompleteListener listener, String params) {
        this(context, listener, params, true);
    }

    public MultipartPostApi(Context context, OnApiCallCompleteListener listener, String params, boolean addAuth) {
        this.listener = listener;
        this.context = context;
        this.params = params;
        this.addAuth = addAuth;
    }

    public interface OnApiCallCompleteListener {
        public void onCompleted(String data);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        // This params is the execute arguments and shadows the field: only its first entry is
        // used, as the URL, while getJSON reads the stored form string.
        return getJSON(params[0]);
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // Runs on the UI thread; anything the listener throws is printed and swallowed.
            listener.onCompleted(result);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public String getJSON(String url) {
        HttpURLConnection urlConnection = null;
        try {
            Log.d(TAG, "URL= " + url);
            Log.d(TAG, "REQUEST= " + params);
            URL urlTo = new URL(url);
            urlConnection = (HttpURLConnection) urlTo.openConnection();
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");
            // Timestamp-based boundary; it must not occur inside any field value, or the server
            // would end the part early.
            String boundary = "multipart" + System.currentTimeMillis();
            urlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setUseCaches(false);
            urlConnection.setAllowUserInteraction(false);
            // 100000 ms, that is 100 seconds, for both connecting and each read.
            urlConnection.setConnectTimeout(100000);
            urlConnection.setReadTimeout(100000);
            urlConnection.connect();
            OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());
            // params holds url-encoded fields (name=value&...); each goes out as one form-data part
            for (String field : params.split("&")) {
                // Limit 2 keeps any later '=' in the value: "k=a%20b=c" gives name "k" and value
                // "a b=c". A field with no '=' gets an empty value, and an empty params string
                // still yields one part with an empty name.
                String[] pair = field.split("=", 2);
                out.write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + URLDecoder.decode(pair[0], "utf-8")
                        + "\"\r\n\r\n" + (pair.length > 1 ? URLDecoder.decode(pair[1], "utf-8") : "") + "\r\n");
            }
            // The closing delimiter ends the body; the writer is flushed and closed before
            // getResponseCode so the whole body is sent first.
            out.write("--" + boundary + "--\r\n");
            out.flush();
            out.close();

            int status = urlConnection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {
                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "utf-8"));
                StringBuilder sb = new StringBuilder();
                String responseLine = null;
                // readLine strips line terminators, so a multi-line body comes back joined without
                // them.
                while ((responseLine = br.readLine()) != null) {
                    sb.append(responseLine);
                }
                br.close();
                Log.d(TAG, "RESPONSE => " + sb.toString());
                return sb.toString();
            } else if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // Returned as the text "401" so the listener can tell an authorization failure
                // apart from the empty result of other errors.
                return "401";
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early returns above, so the connection is released
            // before the method exits.
            try {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, e);
            }
        }
        Log.d(TAG, "RESPONSE => ");

        return "";
    }
}

/*
 * Performs one authenticated HTTP GET off the main thread and hands the response body to a
 * listener on the UI thread. The constructors read the stored username and password once; execute
 * passes the URL, doInBackground calls getJSON, which sends Basic credentials and JSON headers
 * with five-second timeouts, and onPostExecute forwards the result. Any failure or non-200 status
 * yields an empty string rather than an exception, so listeners must treat "" as no data.
 */
package melriria.com.traccar.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.loopj.android.http.Base64;
import com.loopj.android.http.HttpGet;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import melriria.com.traccar.utils.SharedPreference;

public class GetApi extends AsyncTask<String, Void, String> {

    private static final String TAG = GetApi.class.getSimpleName();
    OnApiCallCompleteListener listener;
    private JSONObject obj;
    private String email, password;
    private Context context;

    /**
     * Credentials are fixed here at construction, so a task built before the stored values change
     * still sends the old ones.
     */
    public GetApi(Context context, OnApiCallCompleteListener listenerCall, JSONObject obj) {
        this.listener = listenerCall;
        this.context = context;
        this.obj = obj;
        email = SharedPreference.getString(context, "CORE_USERNAME").trim();
        Log.i("EMailLight", email);
        Log.d("OBJ", obj.toString());
        Log.d("LIStener1", listenerCall.toString());
        password = SharedPreference.getString(context, "CORE_PASSWORD").trim();
    }

    /**
     * The context itself must implement OnApiCallCompleteListener; otherwise this cast throws
     * ClassCastException before the task exists.
     */
    public GetApi(Context context, JSONObject obj) {
        this.listener = (OnApiCallCompleteListener) context;
        this.obj = obj;
        this.context = context;
        email = SharedPreference.getString(context, "CORE_USERNAME").trim();
        password = SharedPreference.getString(context, "CORE_PASSWORD").trim();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        // Only the first execute argument is used, as the URL, so at least one must be passed.
        return getJSON(params[0]);
    }

    public static interface OnApiCallCompleteListener {

        public void onCompleted(String data) throws JSONException;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // Runs on the UI thread; a JSONException thrown by the listener, or any other
            // exception, is printed and swallowed.
            listener.onCompleted(result);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public String getJSON(String url) {
        HttpResponse response = null;

        try {
            Log.i("DasH", "Url= " + url);

            // For user "a" and password "b" the header becomes "Basic " followed by the Base64
            // form of "a:b".
            String cred = email + ":" + password;
            String base64EncodedCredentials = "Basic " + getBase64(cred);

            HttpGet httpGet = new HttpGet(url);
            httpGet.addHeader("Content-Type", "application/json");
            httpGet.addHeader("Accept", "application/json");
            // trim drops the line terminator that Base64.DEFAULT appends, which would otherwise
            // end up inside the header value.
            httpGet.addHeader("Authorization", base64EncodedCredentials.trim());

            Log.d("httppost= ", "" + httpGet);
            int timeout = 5000;
            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, timeout);
            HttpConnectionParams.setSoTimeout(params, timeout);
            HttpClient httpclient = new DefaultHttpClient(params);

            response = httpclient.execute(httpGet);

            Log.i(TAG, "responseGETAPI: " + response.getEntity());
            Log.i(TAG, "responseGETAPI: " + response.getStatusLine());
            int statusCode = response.getStatusLine().getStatusCode();
            Log.i(TAG, "statusCode: " + statusCode);
            // Only 200 returns a body; any other status falls through to the empty-string result
            // below.
            if (statusCode == 200) {
                String res = EntityUtils.toString(response.getEntity());
                Log.d(TAG, "Response 200= " + url + " : " + res);
                return res;
            }


        } catch (IOException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "Response= ");
        return "";
    }

    /**
     * Encodes with the platform default charset; if encoding throws, the input is returned
     * unencoded rather than null.
     */
    public static String getBase64(String pass) {

        String EncodedPassword = null;
        try {
            byte[] yourByte = pass.getBytes();
            EncodedPassword = Base64.encodeToString(yourByte, Base64.DEFAULT);
            return EncodedPassword;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pass;

    }
}

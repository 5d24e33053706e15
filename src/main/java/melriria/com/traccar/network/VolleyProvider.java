/*
 * Sends JSON and multipart form POSTs through one shared Volley queue and returns each result
 * through OnResponseListener. getProvider builds the queue on its first call, and every later
 * caller shares that instance. Both execute methods log the url and wrap the listener's onSuccess
 * and onFailure as Volley callbacks. They then set NetworkUtils.retryPolicy and enqueue the
 * request. Volley's default delivery runs those callbacks on the main thread.
 */
package melriria.com.traccar.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melriria.com.traccar.utils.NetworkUtils;

/**
 * Volley request queue of the app (one instance) for the json POST and multipart POST calls.
 */
public class VolleyProvider {
    private static final String TAG = VolleyProvider.class.getSimpleName();
    private static VolleyProvider volleyProvider;
    private final RequestQueue requestQueue;

    private VolleyProvider(Context context) {
        // NoCache stores no responses, so every call goes to the network, and HurlStack sends
        // through HttpURLConnection. start() launches the dispatcher threads; without it, queued
        // requests would never be sent.
        requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        requestQueue.start();
    }

    /**
     * Synchronized so two threads calling it at the same time cannot each create a queue.
     */
    synchronized public static VolleyProvider getProvider(Context context) {
        if (volleyProvider == null) {
            volleyProvider = new VolleyProvider(context.getApplicationContext());
        }
        return volleyProvider;
    }

    /**
     * POSTs the json body to the url; the json object response goes to onSuccess, any error to onFailure.
     * The two flags are passed as false by every caller and have no effect.
     */
    public void executePostRequest(String url, JSONObject body, final OnResponseListener<JSONObject> onResponseListener,
                                   boolean flag1, boolean flag2) {
        Log.d(TAG, "executePostRequest: " + url);
        // A reply body that is not a JSON object becomes a parse error, so it reaches the error
        // lambda as a VolleyError, not onSuccess.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body,
                onResponseListener::onSuccess,
                (error) -> {
                    Log.d(TAG, error.toString());
                    onResponseListener.onFailure(error);
                });
        // The same static policy instance is set on every request from both methods.
        request.setRetryPolicy(NetworkUtils.retryPolicy);
        requestQueue.add(request);
    }

    /**
     * POSTs the params as multipart/form-data fields to the url; the response body (string) goes to onSuccess,
     * any error to onFailure. The two flags are passed as false by every caller and have no effect.
     */
    public void executeMultipartRequest(String url, HashMap<String, String> params, final OnResponseListener<String> onResponseListener,
                                        boolean flag1, boolean flag2) {
        Log.d(TAG, "executeMultipartRequest: " + url);
        MultipartRequest request = new MultipartRequest(url, params,
                onResponseListener::onSuccess,
                (error) -> {
                    Log.d(TAG, error.toString());
                    onResponseListener.onFailure(error);
                });
        request.setRetryPolicy(NetworkUtils.retryPolicy);
        requestQueue.add(request);
    }

    /**
     * Callback pair shared by both execute methods; for a request that completes, Volley calls
     * only one of the two.
     */
    public interface OnResponseListener<T> {
        void onSuccess(T response);

        void onFailure(VolleyError error);
    }

    /**
     * POST request whose body is multipart/form-data with one text part per param.
     */
    private static class MultipartRequest extends Request<String> {
        /**
         * CRLF and "--" are the line ending and the delimiter prefix that the multipart format
         * requires.
         */
        private static final String LINE_END = "\r\n";
        private static final String TWO_HYPHENS = "--";

        private final Map<String, String> params;
        private final Response.Listener<String> listener;
        /**
         * Built once per request from the clock. getBodyContentType and getBody both read this
         * field, so the header and the body carry the same boundary.
         */
        private final String boundary = "volley" + System.currentTimeMillis();

        MultipartRequest(String url, Map<String, String> params, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
            super(Method.POST, url, errorListener);
            this.params = params;
            this.listener = listener;
        }

        @Override
        public String getBodyContentType() {
            return "multipart/form-data; boundary=" + boundary;
        }

        @Override
        public byte[] getBody() {
            StringBuilder body = new StringBuilder();
            // One part per entry, in the map's iteration order, which for a HashMap is not
            // insertion order. For example, {a=1} with boundary B gives "--B",
            // "Content-Disposition: form-data; name="a"", a blank line and "1", each ending in
            // CRLF.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.append(TWO_HYPHENS).append(boundary).append(LINE_END);
                body.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END);
                // This blank line ends the part headers; the value follows it.
                body.append(LINE_END);
                body.append(entry.getValue()).append(LINE_END);
            }
            // The closing delimiter is the boundary with trailing hyphens; an empty map yields
            // only this line.
            body.append(TWO_HYPHENS).append(boundary).append(TWO_HYPHENS).append(LINE_END);
            return body.toString().getBytes(StandardCharsets.UTF_8);
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            String parsed;
            try {
                // parseCharset reads the charset from Content-Type and falls back to ISO-8859-1
                // when none is given.
                parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            } catch (UnsupportedEncodingException e) {
                // Used when the named charset is unknown; the platform default charset decodes the
                // bytes instead.
                parsed = new String(response.data);
            }
            // The cache entry is attached to the response, but NoCache keeps nothing.
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(String response) {
            listener.onResponse(response);
        }
    }
}

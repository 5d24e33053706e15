/*
 * Sends the app's HTTP calls through one shared Volley request queue, held by a singleton that is
 * created on first use. Callers get the instance from getInstance and then call an execute method.
 * Each execute method builds a POST or GET request for a JSON object, a JSON array or plain text,
 * adds bearer-token, userid and Content-Type headers, tags the request with the calling Context
 * and adds it to the queue. Volley runs the request on its own threads and reports the result to
 * the caller's listener through onSuccess or onError. Passing that same Context to cancelRequest
 * drops the caller's pending requests, because every execute method tags its request with its
 * Context argument.
 */
package melriria.com.traccar.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import melriria.com.traccar.utils.NetworkUtils;
import melriria.com.traccar.utils.Utils;

/**
 * This class contains all network calls.
 */
public class VolleyRequestManager {
    private static final String TAG = VolleyRequestManager.class.getSimpleName();
    /**
     * The single instance. It is created on the first getInstance call and is never cleared by
     * this class, so every later caller shares one queue.
     */
    private static VolleyRequestManager volleyRequestManager;
    /**
     * Every execute method adds to this queue. It is started once in the constructor and never
     * stopped here, so requests are dispatched as soon as they are added.
     */
    private RequestQueue requestQueue;

    /**
     * Private, so instances come only from getInstance. NoCache keeps no entries, so responses
     * always come from the network, whatever shouldCache is set to. BasicNetwork over HurlStack
     * sends the requests with HttpURLConnection.
     */
    private VolleyRequestManager(Context context) {

        /**
         * Creates the request queue with volley implementation
         */
        this.requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));

        /**
         * Starts the request queue
         */
        requestQueue.start();
    }

    /**
     * @param context
     * @return volleyRequestManager
     * Returns singleton object of VolleyRequestManager class (there is only one instance)
     */
    synchronized public static VolleyRequestManager getInstance(Context context) {
        // The check runs under the class lock that synchronized takes, so two threads making the
        // first call at the same time still create only one instance.
        if (volleyRequestManager == null) {
            // Passing the application context, not the caller's Context, keeps the long-lived
            // instance from referring to a short-lived Activity.
            volleyRequestManager = new VolleyRequestManager(context.getApplicationContext());
        }
        return volleyRequestManager;
    }

    /**
     * @param tag
     * cancels all previous network calls identified by the tag
     */
    public void cancelRequest(Object tag) {

        // Volley matches the tag by identity against the Context each execute method passed to
        // setTag. Cancelled requests deliver neither onSuccess nor onError, and requests already
        // delivered are not affected. A null tag makes Volley throw IllegalArgumentException.
        requestQueue.cancelAll(tag);
    }

    /**
     * @param context
     * @param url
     * @param barerToken
     * @param params
     * @param onResponseListener
     * @param shouldCache
     * Creates an object request, adds headers to it and adds it to the request queue
     */
    public void executePostJsonRequest(final Context context, final String url, final String barerToken,
                                       final JSONObject params,
                                       final OnResponseListener onResponseListener,
                                       boolean shouldCache) {

        Log.d(TAG, "executePostJsonRequest: " + url);
        // The cached entry for this URL is removed only when NetworkUtils reports a connection, so
        // an offline call leaves any entry in place. Any exception from the cache is printed and
        // does not stop the request from being built and queued.
        if (NetworkUtils.isConnected(context)) {
            try {
                Cache cache = requestQueue.getCache();
                cache.remove(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A non-null params object is sent as the JSON POST body, and null sends no body. Volley
        // calls the first lambda with the parsed object and the second with any network,
        // HTTP-status or parse failure, both on the main thread. Each callback does nothing when
        // the listener is null.
        final JsonObjectRequest objectRequest = new JsonObjectRequest(JsonObjectRequest.Method.POST, url, params,
                (response) -> {
                    if (onResponseListener != null) {
                        onResponseListener.onSuccess(response);
                    }
                }, (error) -> {
                    Log.d(TAG, error.toString());
                    if (onResponseListener != null) {
                        onResponseListener.onError(error);
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Only a null token leaves out the Authorization header. An empty token still
                // sends "Bearer " followed by nothing, whereas the GET and string methods also
                // skip empty tokens.
                if (barerToken != null) {

                    headers.put("Authorization", "Bearer " + barerToken);


                }

                headers.put("userid", Utils.getIPAddress(true)+"_ADMIN");

                Log.d("userid", Utils.getIPAddress(true)+"_ADMIN");
                headers.put("Content-Type", "application/json");


                // Only the header names are logged, not their values.
                Log.d("Header", headers.keySet().toString());
                return headers;
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                // Volley's default parsing is replaced so that the cache entry gets fixed
                // lifetimes. The entry starts from whatever HttpHeaderParser derives, and a blank
                // entry is created when parseCacheHeaders returns null, as it does for a no-cache
                // response.
                try {
                    Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                    if (cacheEntry == null) {
                        cacheEntry = new Cache.Entry();
                    }
                    cacheEntry.data = response.data;
                    // 3 * 60 * 1000 = 180,000 ms. After three minutes the entry counts as
                    // soft-expired, meaning it may be served while Volley refreshes it.
                    final long cacheHitButRefreshed = 3 * 60 * 1000;
                    // 24 * 60 * 60 * 1000 * 5 = 432,000,000 ms, which is five days. This is below
                    // the int maximum of 2,147,483,647, so the int multiplication does not
                    // overflow before it is widened to long.
                    final long cacheExpired = 24 * 60 * 60 * 1000 * 5;
                    long now = System.currentTimeMillis();
                    // Both limits count from parse time and replace any lifetime the server sent.
                    // A response parsed at time T gets softTtl T+180,000 and ttl T+432,000,000.
                    final long softExpire = now + cacheHitButRefreshed;
                    final long ttl = now + cacheExpired;
                    cacheEntry.softTtl = softExpire;
                    cacheEntry.ttl = ttl;
                    String headerValue;
                    // A missing Date or Last-Modified header leaves that field as
                    // parseCacheHeaders set it, or 0 on a blank entry.
                    headerValue = response.headers.get("Date");
                    if (headerValue != null) {
                        cacheEntry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }
                    headerValue = response.headers.get("Last-Modified");
                    if (headerValue != null) {
                        cacheEntry.lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }
                    cacheEntry.responseHeaders = response.headers;
                    // The body is decoded with the charset named in the response headers. Invalid
                    // JSON, or any other exception in this block, becomes a ParseError that
                    // reaches onError.
                    final String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));
                    return Response.success(new JSONObject(jsonString), cacheEntry);
                } catch (Exception e) {
                    return Response.error(new ParseError(e));
                }
            }
        };
        // shouldCache and the shared NetworkUtils.retryPolicy are set before the request is
        // queued, because the queue may start dispatching it as soon as add returns.
        objectRequest.setShouldCache(shouldCache);
        objectRequest.setRetryPolicy(NetworkUtils.retryPolicy);
        // The Context tag is what lets cancelRequest(context) find this request later.
        objectRequest.setTag(context);
        requestQueue.add(objectRequest);
    }


    /**
     * Follows the same steps as executePostJsonRequest: same body, parsing, fixed cache lifetimes
     * and listener type. The only change is the userid header, which carries the
     * Utils.getIPAddress(true) value without the _ADMIN suffix.
     */
    public void executePostJsonRequestForLogin(final Context context, final String url, final String barerToken,
                                       final JSONObject params,
                                       final OnResponseListener onResponseListener,
                                       boolean shouldCache) {

        Log.d(TAG, "executePostJsonRequest: " + url);
        if (NetworkUtils.isConnected(context)) {
            try {
                Cache cache = requestQueue.getCache();
                cache.remove(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final JsonObjectRequest objectRequest = new JsonObjectRequest(JsonObjectRequest.Method.POST, url, params,
                (response) -> {
                    if (onResponseListener != null) {
                        onResponseListener.onSuccess(response);
                    }
                }, (error) -> {
                    Log.d(TAG, error.toString());
                    if (onResponseListener != null) {
                        onResponseListener.onError(error);
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // As in executePostJsonRequest, only a null token leaves out the Authorization
                // header.
                if (barerToken != null) {

                    headers.put("Authorization", "Bearer " + barerToken);


                }

                headers.put("userid", Utils.getIPAddress(true));

                Log.d("userid", Utils.getIPAddress(true));
                headers.put("Content-Type", "application/json");


                Log.d("Header", headers.keySet().toString());
                return headers;
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                    if (cacheEntry == null) {
                        cacheEntry = new Cache.Entry();
                    }
                    cacheEntry.data = response.data;
                    // Same lifetimes as the other POST methods: 180,000 ms to soft expiry and
                    // 432,000,000 ms to hard expiry.
                    final long cacheHitButRefreshed = 3 * 60 * 1000;
                    final long cacheExpired = 24 * 60 * 60 * 1000 * 5;
                    long now = System.currentTimeMillis();
                    final long softExpire = now + cacheHitButRefreshed;
                    final long ttl = now + cacheExpired;
                    cacheEntry.softTtl = softExpire;
                    cacheEntry.ttl = ttl;
                    String headerValue;
                    headerValue = response.headers.get("Date");
                    if (headerValue != null) {
                        cacheEntry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }
                    headerValue = response.headers.get("Last-Modified");
                    if (headerValue != null) {
                        cacheEntry.lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }
                    cacheEntry.responseHeaders = response.headers;
                    final String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));
                    return Response.success(new JSONObject(jsonString), cacheEntry);
                } catch (Exception e) {
                    return Response.error(new ParseError(e));
                }
            }
        };
        // The same queuing order as the other methods: options first, then the tag, then add.
        objectRequest.setShouldCache(shouldCache);
        objectRequest.setRetryPolicy(NetworkUtils.retryPolicy);
        objectRequest.setTag(context);
        requestQueue.add(objectRequest);
    }

    /**
     * @param context
     * @param url
     * @param barerToken
     * @param params
     * @param onResponseArrayListener
     * @param shouldCache
     * Creates a json array request, adds headers to it and adds it to the request queue
     */
    public void executePostJsonArrayRequest(final Context context, final String url, final String barerToken, final JSONArray params,
                                            final OnResponseArrayListener onResponseArrayListener,
                                            boolean shouldCache) {

        // This log line uses the executePostJsonRequest label even though an array request
        // follows.
        Log.d(TAG, "executePostJsonRequest: " + url);
        if (NetworkUtils.isConnected(context)) {
            try {
                Cache cache = requestQueue.getCache();
                cache.remove(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The JSONArray params become the POST body, and the response must be a top-level JSON
        // array. An object response makes new JSONArray throw in parseNetworkResponse, and the
        // resulting ParseError goes to onError.
        final JsonArrayRequest objectRequest = new JsonArrayRequest(JsonArrayRequest.Method.POST, url, params,
                (response) -> {
                    if (onResponseArrayListener != null) {
                        onResponseArrayListener.onSuccess(response);
                    }
                }, (error) -> {
                    Log.d(TAG, error.toString());
                    if (onResponseArrayListener != null) {
                        onResponseArrayListener.onError(error);
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                if (barerToken != null) {

                    headers.put("Authorization", "Bearer " + barerToken);
                }

                // Same _ADMIN userid as the object POST, but the value is not written to the log
                // here.
                headers.put("userid", Utils.getIPAddress(true)+"_ADMIN");
                headers.put("Content-Type", "application/json");


                Log.d("Header", headers.keySet().toString());
                return headers;
            }

            @Override
            protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
                try {
                    Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                    if (cacheEntry == null) {
                        cacheEntry = new Cache.Entry();
                    }
                    cacheEntry.data = response.data;
                    // Same fixed lifetimes as the object POST: soft expiry three minutes and hard
                    // expiry five days after parsing.
                    final long cacheHitButRefreshed = 3 * 60 * 1000;
                    final long cacheExpired = 24 * 60 * 60 * 1000 * 5;
                    long now = System.currentTimeMillis();
                    final long softExpire = now + cacheHitButRefreshed;
                    final long ttl = now + cacheExpired;
                    cacheEntry.softTtl = softExpire;
                    cacheEntry.ttl = ttl;
                    String headerValue;
                    headerValue = response.headers.get("Date");
                    if (headerValue != null) {
                        cacheEntry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }
                    headerValue = response.headers.get("Last-Modified");
                    if (headerValue != null) {
                        cacheEntry.lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }
                    cacheEntry.responseHeaders = response.headers;
                    final String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));
                    // Any failure here, including a body that is valid JSON but not an array, is
                    // returned as a ParseError instead of being thrown.
                    return Response.success(new JSONArray(jsonString), cacheEntry);
                } catch (Exception e) {
                    return Response.error(new ParseError(e));
                }
            }
        };
        objectRequest.setShouldCache(shouldCache);
        objectRequest.setRetryPolicy(NetworkUtils.retryPolicy);
        objectRequest.setTag(context);
        // The request is tagged with the caller's Context like the others, so cancelRequest covers
        // it too.
        requestQueue.add(objectRequest);
    }

    /**
     * @param context
     * @param url
     * @param onResponseListener
     * @param shouldCache
     * Creates a string request, adds headers to it and adds it to the request queue
     */
    public void executeGetRequest(final Context context, final String url,
                                  final OnResponseListener onResponseListener,
                                  boolean shouldCache, String barearToken) {

        Log.d(TAG, "executeGetRequest: ");
        // Same connected-only cache removal as the POST methods. Here the URL is logged on its own
        // line after this step.
        if (NetworkUtils.isConnected(context)) {
            try {
                Cache cache = requestQueue.getCache();
                cache.remove(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, url);
        // StringRequest only decodes text, so the JSON is parsed here in the success callback on
        // the main thread. Malformed JSON is wrapped in a ParseError and sent to onError, so the
        // listener receives exactly one of the two callbacks.
        final StringRequest getRequest = new StringRequest(StringRequest.Method.GET, url,
                (response) -> {
                    if (onResponseListener != null) {
                        try {
                            onResponseListener.onSuccess(new JSONObject(response));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onResponseListener.onError(new ParseError(e));
                        }
                    }
                }, (error) -> {
            Log.d(TAG, error.toString());
            if (onResponseListener != null) {
                onResponseListener.onError(error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();



                // Unlike the POST JSON methods, an empty token is treated like null and no
                // Authorization header is sent.
                if (barearToken != null && !barearToken.isEmpty()) {
                    headers.put("Authorization", "Bearer " + barearToken);
                }
                headers.put("userid",Utils.getIPAddress(true)+"_ADMIN");
                // Content-Type is set even though a GET has no body.
                headers.put("Content-Type", "application/json");

                Log.d("Header", headers.keySet().toString());
                return headers;
            }

        };
        // With the NoCache queue, shouldCache has no stored effect, but it is still recorded on
        // the request.
        getRequest.setShouldCache(shouldCache);
        getRequest.setRetryPolicy(NetworkUtils.retryPolicy);
        getRequest.setTag(context);
        requestQueue.add(getRequest);
    }

    /**
     * @param context
     * @param url
     * @param onResponseArrayListener
     * @param shouldCache
     * Creates a string request, adds headers to it and adds it to the request queue
     */
    public void executeGetArrayRequest(final Context context, final String url,
                                       final OnResponseArrayListener onResponseArrayListener,
                                       boolean shouldCache, String barearToken) {

        Log.d(TAG, "executeGetRequest: ");
        // Same connected-only cache removal as the other methods. Exceptions are printed and
        // ignored.
        if (NetworkUtils.isConnected(context)) {
            try {
                Cache cache = requestQueue.getCache();
                cache.remove(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, url);
        // Same as executeGetRequest except that the text is parsed as a JSONArray. A top-level
        // object fails parsing and is reported through onError as a ParseError.
        final StringRequest getRequest = new StringRequest(StringRequest.Method.GET, url,
                (response) -> {
                    if (onResponseArrayListener != null) {
                        try {
                            onResponseArrayListener.onSuccess(new JSONArray(response));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onResponseArrayListener.onError(new ParseError(e));
                        }
                    }
                }, (error) -> {
            Log.d(TAG, error.toString());
            if (onResponseArrayListener != null) {
                onResponseArrayListener.onError(error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();



                // Both null and empty tokens skip the Authorization header.
                if (barearToken != null && !barearToken.isEmpty()) {
                    headers.put("Authorization", "Bearer " + barearToken);
                }
                headers.put("userid",Utils.getIPAddress(true)+"_ADMIN");
                headers.put("Content-Type", "application/json");

                Log.d("Header", headers.keySet().toString());
                return headers;
            }

        };
        getRequest.setShouldCache(shouldCache);
        getRequest.setRetryPolicy(NetworkUtils.retryPolicy);
        getRequest.setTag(context);
        requestQueue.add(getRequest);
    }

    /**
     * @param context
     * @param url
     * @param params
     * @param onResponseStringListener
     * @param shouldCache
     * Creates a post request, adds headers to it and adds it to the request queue
     */
    public void executePostStringRequest(final Context context, final String url, final Map<String, String> params,
                                         final OnResponseStringListener onResponseStringListener,
                                         boolean shouldCache, String barerToken) {
        Log.d(TAG, "executePostStringRequest: ");
        // Same connected-only cache removal as the other methods before the request is built.
        if (NetworkUtils.isConnected(context)) {
            try {
                Cache cache = requestQueue.getCache();
                cache.remove(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, url);
        // The response text reaches the listener unparsed.
        final StringRequest postRequest = new StringRequest(StringRequest.Method.POST, url,
                (response) -> {
                    if (onResponseStringListener != null) {
                        onResponseStringListener.onSuccess(response);
                    }
                }, (error) -> {
            Log.d(TAG, error.toString());
            if (onResponseStringListener != null) {
                onResponseStringListener.onError(error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();


                // Both null and empty tokens skip the Authorization header.
                if (barerToken != null && !barerToken.isEmpty()) {
                    headers.put("Authorization", "Bearer " + barerToken);
                }
                headers.put("userid",Utils.getIPAddress(true)+"_ADMIN");
                // The JSON Content-Type header is added here as in every other method, although
                // getParams supplies a form-encoded body.
                headers.put("Content-Type", "application/json");

                Log.d("Header", headers.keySet().toString());

                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes this map as the POST body in UTF-8. For example, {a=1, b=x
                // y} becomes a=1&b=x+y. A null or empty map sends no body.
                return params;
            }
        };
        // Configured and queued the same way as the other requests, tagged with the caller's
        // Context.
        postRequest.setShouldCache(shouldCache);
        postRequest.setRetryPolicy(NetworkUtils.retryPolicy);
        postRequest.setTag(context);
        requestQueue.add(postRequest);
    }

    /**
     * Listener used with executePostJsonRequest(), executePostJsonRequestForLogin() and executeGetRequest()
     */
    public interface OnResponseListener {
        /**
         * Called on the main thread with the parsed object. For GET requests it is called only
         * after the local JSON parse succeeds.
         */
        void onSuccess(JSONObject response);

        /**
         * Receives network and HTTP-status errors, and also ParseError when the body is not a
         * valid JSON object.
         */
        void onError(VolleyError error);
    }

    /**
     * Listener used with executePostJsonArrayRequest() and executeGetArrayRequest()
     */
    public interface OnResponseArrayListener {
        /**
         * Called on the main thread with a parsed array. Both array methods require a top-level
         * JSON array.
         */
        void onSuccess(JSONArray response);

        /**
         * Receives network and HTTP-status errors, and ParseError when the body is not a JSON
         * array.
         */
        void onError(VolleyError error);
    }

    /**
     * Listener used with executePostStringRequest()
     */
    public interface OnResponseStringListener {
        /**
         * Receives the decoded response body as-is, with no JSON parsing.
         */
        void onSuccess(String response);

        /**
         * Receives network and HTTP-status failures from executePostStringRequest.
         */
        void onError(VolleyError error);
    }

}

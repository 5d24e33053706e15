/*
 * Fetches fleet data over HTTP and keeps it in static lists and sparse arrays that other classes
 * read directly. A device refresh runs as a chain. requestDevices clears the lists and fetches
 * devices, then parseDevicesArray fills deviceModelsAll and resets count. hitPositionApi then
 * requests positions in batches of 130, one request after another, and parsePositionsArray adds
 * each position to positionsArray. Finally matchVehicleDataFromDeviceApi sorts devices into status
 * lists and calls the listener. count and the lists are static, so every refresh reads and writes
 * the same state. The remaining methods each send one request for drivers, push tokens,
 * notification settings, driver edits or share tokens, and report back through listeners,
 * broadcasts or stored preferences.
 */
package melriria.com.traccar.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import melriria.com.traccar.activity.NotificationConfigurationActivity;
import melriria.com.traccar.activity.StatusActivity;
import melriria.com.traccar.broadcasts.DataReloadReceiver;
import melriria.com.traccar.constants.Constant;
import melriria.com.traccar.interfaces.OnApiResultListener;
import melriria.com.traccar.interfaces.OnNotificationDataReceived;
import melriria.com.traccar.interfaces.OnPositionDataReceived;
import melriria.com.traccar.models.DeviceModel;
import melriria.com.traccar.models.DriverModel;
import melriria.com.traccar.models.PushNotificationStatusModel;
import melriria.com.traccar.models.StatusModel;
import melriria.com.traccar.network.GetApi;
import melriria.com.traccar.network.PostJsonApi;
import melriria.com.traccar.network.VolleyProvider;
import melriria.com.traccar.service.ReverseGeoCodingIntentService;

/**
 * Implements OnDataReloadListener with an empty callback, but almost all of its work is done
 * through static methods and static state, so callers use the class without an instance.
 */
public class ServiceUtils implements DataReloadReceiver.OnDataReloadListener {
    /**
     * Every device from the last device response, in response order. matchVehicleDataFromDeviceApi
     * reads it to fill the five status lists below, and each device lands in at most one of them.
     */
    public static ArrayList<DeviceModel> deviceModelsAll = new ArrayList<>();
    /**
     * Devices whose status was "RUNNING" and that had a matching position. Cleared at the start of
     * each refresh and refilled by matchVehicleDataFromDeviceApi.
     */
    public static ArrayList<DeviceModel> deviceModelsRunning = new ArrayList<>();
    public static ArrayList<DeviceModel> deviceModelsStopped = new ArrayList<>();
    public static ArrayList<DeviceModel> deviceModelsOffline = new ArrayList<>();
    /**
     * Devices with no matching entry in positionsArray. Their vehicle list type is set to
     * Constant.INACTIVE.
     */
    public static ArrayList<DeviceModel> deviceModelsInactive = new ArrayList<>();
    public static ArrayList<DeviceModel> deviceModelsIdle = new ArrayList<>();
    /**
     * Flattened notification settings from getAllNotificationStatus. The list is cleared on every
     * successful HTTP response, even when the response code is not a success.
     */
    public static ArrayList<PushNotificationStatusModel> notificationStatusModels = new ArrayList<>();
    public static SparseArray<String> sparseDeviceToAddress = new SparseArray<>();
    public static SparseArray<StatusModel> sparseDeviceToStatus = new SparseArray<>();
    /**
     * Driver per device, keyed by the deviceId field of each driver record. It is never cleared
     * here, so entries from earlier fetches stay until a later record with the same key replaces
     * them.
     */
    public static SparseArray<DriverModel> sparseDeviceToDriver = new SparseArray<>();
    /**
     * Positions collected across all batches of one refresh. requestDevices clears it, and
     * parsePositionsArray appends to it when called with type 1.
     */
    public static ArrayList<StatusModel> positionsArray = new ArrayList<>();
    private static final String TAG = ServiceUtils.class.getCanonicalName();
    /**
     * Flag read and written only through the two accessors below. Nothing in this class acts on
     * it.
     */
    private static boolean willDataReload = false;
    /**
     * False while a driver fetch is in flight or after it failed. It is set to true only after the
     * background parse of a successful response has finished.
     */
    private static boolean driversFetched = false;
    /**
     * Index of the first device in deviceModelsAll for the next position batch. Each batch
     * advances it by 130, and parseDevicesArray resets it to 0 before the first batch.
     */
    private static int count = 0;
    /**
     * Static field written by the constructor, so the array from the most recently built instance
     * is the one every instance sees.
     */
    static JSONArray jsonArray;

    public static void setWillDataReload(boolean willDataReload) {
        ServiceUtils.willDataReload = willDataReload;
    }

    public static boolean isWillDataReload() {
        return willDataReload;
    }

    public static boolean isDriversFetched() {
        return driversFetched;
    }

    public ServiceUtils(JSONArray jsonArray) {
        // Assigns the static field through this, so constructing a second instance replaces the
        // array for all instances.
        this.jsonArray = jsonArray;
    }

    /* For Device Api*/

    public static void requestDevices(final Context context, final DataReloadReceiver.OnDataReloadListener listener, final boolean reloadData) {
        // The empty body is passed to GetApi along with the URL. The query string carries the
        // request parameters.
        JSONObject jsonbody = new JSONObject();
        // Every list is cleared before the request goes out. Readers therefore see empty lists
        // until the chain finishes, and they stay empty if the response is empty.
        deviceModelsAll.clear();
        deviceModelsRunning.clear();
        deviceModelsStopped.clear();
        deviceModelsOffline.clear();
        deviceModelsInactive.clear();
        deviceModelsIdle.clear();
        positionsArray.clear();
        new GetApi(context, result -> {
            Log.d("LIIIGHHT",result);
            // An empty response skips parsing and the whole position chain. The listener is told
            // at once that the reload is done, with all lists still empty.
            if (!result.equals(""))
                parseDevicesArray(new JSONArray(result), context, listener, reloadData);
            else if (listener != null) listener.onDataReloaded();
            // Logs the same URL that is executed below: the device endpoint with userId, companyId
            // and userType taken from stored preferences.
            Log.d("Apiii",Constant.getDEVICE_API()+"?userId="+PreferenceUtils.getString(context, "user_id")+"&companyId="+PreferenceUtils.getString(context, "company_id")+"&userType="+PreferenceUtils.getString(context, "UserType").toString());
        }, jsonbody).execute(Constant.getDEVICE_API()+"?userId="+PreferenceUtils.getString(context, "user_id")+"&companyId="+PreferenceUtils.getString(context, "company_id")+"&userType="+PreferenceUtils.getString(context, "UserType"));
    }
    /**
     * Turns each device object into a DeviceModel and appends it to deviceModelsAll, then starts
     * the position batching. Missing keys become 0 or an empty string, as the opt getters return.
     */
    private static void parseDevicesArray(JSONArray jsonArray, final Context context, final DataReloadReceiver.OnDataReloadListener listener, final boolean reloadData) {
        Log.i(TAG, "JSONARRAY: " + jsonArray.toString());
        if(jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                DeviceModel device = new DeviceModel();
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                device.setId(jsonObject.optInt("id"));
                device.setName(jsonObject.optString("name"));
                device.setUniqueId(jsonObject.optString("uniqueId"));
                device.setStatus(jsonObject.optString("status"));
                Log.d("deviceStatus",device.getStatus().toString());
                device.setLastUpdate(jsonObject.optString("lastUpdate"));
                device.setPositionId(jsonObject.optString("positionId"));
                device.setGroupId(jsonObject.optString("groupId"));
                device.setPhoneNum(jsonObject.optString("phone"));
                device.setModel(jsonObject.optString("model"));
                device.setContact(jsonObject.optString("contact"));
                device.setCategory(jsonObject.optString("category"));
                // The same "status" value is stored twice. getDeviceStatus is the one
                // matchVehicleDataFromDeviceApi compares against RUNNING, IDLE, STOP and OFFLINE.
                device.setDeviceStatus(jsonObject.optString("status"));
                deviceModelsAll.add(device);
            }
        } else Toast.makeText(context," No Devices assign to this User :(", Toast.LENGTH_LONG).show();
        // count must be reset before the first batch, or a refresh would start at the offset where
        // the previous refresh stopped.
        count = 0;
        hitPositionApi(context, listener, reloadData);
    }

    /* For Position Api*/

    public static void getPositionApi(final Context context, String deviceId, final OnPositionDataReceived received){
        String url = Constant.getPOSITIONS_API() + "?deviceId=" + deviceId;
        Log.d("PositionApi",url);
        JSONObject jsonbody = new JSONObject();
        new GetApi(context, result -> {
           Log.d("LIIIGHHT",result);
            if (!result.equals("")){
                JSONArray jsonArray = null;
                try {
                     jsonArray = new JSONArray(result);
                    // A body of [null] parses as an array of length 1, so it is checked as text
                    // first. Without this check it would reach the length test and count as data.
                    if (!result.equals("[null]")){
                        if (jsonArray.length() > 0) {
                            // Type 2 sends each position to received.onPositionSuccess and leaves
                            // positionsArray unchanged.
                            parsePositionsArray(jsonArray, context,2,received);
                        }else {
                            if (received!=null){
                                received.onPositionFailed("No Data Available For This Vehicle");
                            }
                        }
                    }else {
                        if (received!=null){
                            received.onPositionFailed("No Data Available For This Vehicle");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("ErrorReason",e.getMessage().toString());
                }

            }

        }, jsonbody).execute(url);
    }

    /**
     * Sends one position request per batch of up to 130 devices, starting at count. It calls
     * itself again after each response, so batches run strictly one after another. When count
     * reaches the device count, it passes positionsArray on for matching. For example, with 300
     * devices the batches start at 0, 130 and 260, and the next call sees count 390, which is not
     * below 300, so matching starts.
     */
    public static void hitPositionApi(final Context context, final DataReloadReceiver.OnDataReloadListener listener, final boolean reloadData){
        if (count < deviceModelsAll.size()){
            StringBuilder url = new StringBuilder(Constant.getPOSITIONS_API());
            boolean isDeviceIdPresent = false;
            // The loop runs 130 times, but indexes past the end of deviceModelsAll are skipped, so
            // the last batch may hold fewer ids.
            for (int a = count; a < count + 130; a++) {
                if (a < deviceModelsAll.size()) {
                    // A positionId of 0 marks a device with no position, so it adds no id to the
                    // query. The value must parse as an integer.
                    if (Integer.parseInt(deviceModelsAll.get(a).getPositionId()) != 0) {
                        // The first id opens the query with "?" and later ids are joined with "&".
                        // For example, ids 5 and 9 give the endpoint followed by ?id=5&id=9.
                        if (isDeviceIdPresent) {
                            url.append("&").append("id=").append(deviceModelsAll.get(a).getPositionId());
                        } else {
                            url.append("?id=").append(deviceModelsAll.get(a).getPositionId());
                            isDeviceIdPresent = true;
                        }
                    }
                }
            }
            // Advanced before the request is sent, so the recursive call always moves on to the
            // next batch, whether this one succeeds or fails.
            count+=130;
            // If no device in the batch had a position id, the URL is still the bare endpoint. No
            // request is sent and the next batch starts at once.
            if (!url.toString().equalsIgnoreCase(Constant.getPOSITIONS_API())) {
                JSONObject parameters = new JSONObject();
                new GetApi(context, result -> {
                    try {
                        Log.i(TAG, "requestPositionsForAllDevices: " + result);
                        if (!result.equals("")){
                            JSONArray jsonArray = new JSONArray(result);
                            if (jsonArray.length() > 0) {
                                parsePositionsArray(jsonArray, context,1,null);
                            }
                        }
                        Log.d("JSONPARAMS", parameters.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Called after the try block, so a malformed response still lets the chain go
                    // on to the next batch and finally to matching.
                    hitPositionApi(context, listener, reloadData);
                }, parameters).execute(url.toString());
            } else {
                hitPositionApi(context, listener, reloadData);
            }
        }else {
            matchVehicleDataFromDeviceApi(context, positionsArray, listener, reloadData);
        }

    }


    /**
     * Sends a single position request with no id filter and appends whatever is parsed to
     * positionsArray. It neither clears the list first nor starts matching afterwards.
     */
    public static void requestPositionsForAllDevices(final Context context) {
        JSONObject parameters = new JSONObject();
        String url = Constant.getPOSITIONS_API();
            new GetApi(context, result -> {
                try {
                    Log.i(TAG, "requestPositionsForAllDevices: " + result);
                    if(!result.equals("")){
                        JSONArray jsonArray = new JSONArray(result);
                        if (jsonArray.length() > 0) {
                            parsePositionsArray(jsonArray, context,1,null);
                        }
                    }
                    Log.d("JSONPARAMS", parameters.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, parameters).execute(url);
    }


    /* For Driver API*/
    public static SparseArray<DriverModel> requestDriverForDevices(final Context context) {
        try {
            // Reset first, so isDriversFetched reports false for as long as this fetch is running.
            driversFetched = false;
            JSONArray deviceIds = new JSONArray();
            for (int a = 0; a < deviceModelsAll.size(); a++) {
                // Ids are taken from deviceModelsAll as it is at call time, so this should run
                // after the device list has been loaded.
                deviceIds.put(deviceModelsAll.get(a).getId());
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", deviceIds);
            new PostJsonApi(context, result -> {
                try {
                    Log.i(TAG, "requestDriverForDevices: " + result);
                    JSONObject jsonObj = new JSONObject(result);
                    // getJSONArray throws if "data" is missing. The catch below then sends the
                    // broadcast while driversFetched stays false.
                    JSONArray driverArray = jsonObj.getJSONArray("data");
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            int deviceId;
                            for (int i = 0, size = driverArray.length(); i < size; i++) {
                                JSONObject object = driverArray.optJSONObject(i);
                                deviceId = object.optInt("deviceId");
                                // A later record with the same deviceId replaces an earlier one,
                                // so each device keeps at most one driver.
                                sparseDeviceToDriver.put(deviceId, new DriverModel(
                                        deviceId,
                                        object.optInt("id"),
                                        object.optString("name"),
                                        object.optString("contactNo"),
                                        object.optInt("documentTypeId"),
                                        object.optBoolean("active"),
                                        object.optInt("vendorId")
                                ));
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            // Set on the main thread after the background loop ends, just before
                            // the broadcast that tells listeners the drivers are ready.
                            driversFetched = true;
                            MissUtils.sendBroadcast(context, false);
                        }
                    }.execute();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Failures still send the same broadcast, so listeners are notified either way
                    // and must check isDriversFetched to tell success from failure.
                    MissUtils.sendBroadcast(context, false);
                }
            },jsonObject.toString(),false).execute("https://fleet-api.example/fleet-api/driver-controller/getdriverbydeviceid");
        } catch (Exception e) {
            e.printStackTrace();
            MissUtils.sendBroadcast(context, false);
        }
        return sparseDeviceToDriver;
    }

    /**
     * Registers this device's push token for the stored user with status 1. On a success code it
     * saves the token returned by the server under "device_token". A failed request is ignored.
     */
    public static void callTokenApi(final Context context, String token){
        try {
            /* Create API json Object*/
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", token);
            jsonObject.put("deviceType", "ANDROID");
            // The user id is read through SharedPreference here, while the other methods read it
            // through PreferenceUtils.
            jsonObject.put("user", SharedPreference.getString(context,"user_id"));
            jsonObject.put("status", 1);
            Log.d("Token Request",""+jsonObject.toString());
            VolleyProvider.getProvider(context).executePostRequest("https://notify.example/ais-notification/api/v1/user/device/token", jsonObject, new VolleyProvider.OnResponseListener<JSONObject>() {
                /*If Request is Successful*/
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        Log.d("Token Response",""+response.toString());
                        if(response.optInt("responseCode") == Constant.SUCCESS){
                            JSONObject responseObject = response.optJSONObject("data");
                            int id = responseObject.optInt("id");
                            int user = responseObject.optInt("user");
                            String devicetoken = responseObject.optString("token");
                            String deviceType = responseObject.optString("deviceType");
                            boolean status = responseObject.optBoolean("status");
                            // Only the returned token is stored. The other fields parsed above are
                            // local values that go no further.
                            SharedPreference.saveString(context,"device_token",devicetoken);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                /*If Something Wrong Returns*/
                @Override
                public void onFailure(VolleyError error) {

                }
            }, false,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns one push notification type on or off. A deviceId of 0 means a group-wide setting,
     * where the deviceId key is left out. The deviceId also decides which activity is refreshed on
     * success, so context must be a NotificationConfigurationActivity when deviceId is 0 and a
     * StatusActivity otherwise. With the wrong activity type, the cast fails, the catch below logs
     * it, and no success alert is shown.
     */
    public static void manageNotification(final Context context,int deviceId,String groupId, String notificationType, boolean isChecked, final AlertDialog sureAlert){
        try {
            /* Create API json Object*/
            JSONObject jsonObject = new JSONObject();
            // Only a non-zero id is sent, so the server receives either a device-level request or
            // a group-level request.
            if(deviceId!=0){
                jsonObject.put("deviceId", deviceId);
            }
            jsonObject.put("notificationType", notificationType);
            jsonObject.put("userId", PreferenceUtils.getString(context,"CoreUserId"));
            jsonObject.put("pushNotify", isChecked);
            jsonObject.put("groupId",groupId);
            Log.d("Notification Request",""+jsonObject.toString());
            VolleyProvider.getProvider(context).executePostRequest("https://notify.example/ais-notification/api/manage/notificationV2", jsonObject, new VolleyProvider.OnResponseListener<JSONObject>() {
                /*If Request is Successful*/
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        Log.d("TokenResponse",""+response.toString());
                        if(response.optInt("responseCode") == Constant.SUCCESS){
                            if(deviceId ==0){
                                ((NotificationConfigurationActivity)context).hitNotificationApi(context);
                            }else{
                                ((StatusActivity)context).hitNotificationApi();
                            }
                            // The Runnable handed to the alert cancels sureAlert, the confirmation
                            // dialog the caller passed in.
                            DialogUtils.showAlert(context, "Operation Success!", new Runnable() {
                                @Override
                                public void run() {
                                    sureAlert.cancel();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                /*If Something Wrong Returns*/
                @Override
                public void onFailure(VolleyError error) {

                }
            }, false,false);
        } catch (Exception e) {
            e.printStackTrace();
            MissUtils.sendBroadcast(context, false);
        }
    }

    /**
     * Fetches every notification setting for the stored core user and flattens the nested lists
     * into notificationStatusModels, then passes that shared list to the callback. The callback
     * runs only on a success code, and a parse error part way through leaves the list partly
     * filled.
     */
    public static void getAllNotificationStatus(Context context, OnNotificationDataReceived onNotificationDataReceived) {
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", PreferenceUtils.getString(context,"CoreUserId"));
            Log.d("Notification Setting",""+jsonObject.toString());
            VolleyProvider.getProvider(context).executePostRequest("https://notify.example/ais-notification/api/get/all/user/notification", jsonObject, new VolleyProvider.OnResponseListener<JSONObject>() {
                /*If Request is Successful*/
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        Log.d("Notification Response",""+response.toString());
                        // Cleared before the response code is checked, so a non-success response
                        // leaves the list empty and no callback is made.
                        notificationStatusModels.clear();
                        if(response.optInt("responseCode") == Constant.SUCCESS){
                            /* parse Data Now */
                            JSONArray dataArray = response.getJSONArray("data");
                            for(int i = 0; i < dataArray.length(); i++) {
                                JSONObject object = dataArray.optJSONObject(i);
                                // Each entry in data holds its own notificationConfigList. Every
                                // config in every entry becomes one model, in response order.
                                JSONArray Objects = object.getJSONArray("notificationConfigList");
                                for (int j = 0; j < Objects.length(); j++) {
                                    JSONObject jsonObject = Objects.optJSONObject(j);
                                    PushNotificationStatusModel statusModel = new PushNotificationStatusModel();
                                    statusModel.setId(jsonObject.optInt("id"));
                                    statusModel.setUserId(jsonObject.optString("userId"));
                                    statusModel.setNotificationType(jsonObject.optString("notificationType"));
                                    statusModel.setDeviceId(jsonObject.optInt("deviceId"));
                                    statusModel.setPushNotify(jsonObject.optBoolean("pushNotify"));
                                    notificationStatusModels.add(statusModel);
                                }
                            }
                            if (onNotificationDataReceived!=null){
                                onNotificationDataReceived.onDataReceived(notificationStatusModels);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                /*If Something Wrong Returns*/
                @Override
                public void onFailure(VolleyError error) {

                }
            }, false,false);
        } catch (Exception e) {
            e.printStackTrace();
            MissUtils.sendBroadcast(context, false);
        }
    }

    /**
     * Turns position objects into StatusModels. With type 2 each one goes to received, and with
     * any other type it is appended to positionsArray. Each position also starts the reverse
     * geocoding service. An entry that throws JSONException is skipped, and the loop goes on with
     * the next one.
     */
    private static void parsePositionsArray(JSONArray jsonArray, Context context, int type, OnPositionDataReceived received) {
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if(jsonObject !=null) {
                    StatusModel positionModel = new StatusModel();
                    positionModel.setId(jsonObject.optInt("id"));
                    // getJSONObject throws if "attributes" is missing. The outer catch then drops
                    // the whole position, so a position without attributes never reaches
                    // positionsArray or received.
                    JSONObject json = jsonObject.getJSONObject("attributes");
                    if (json != null) {
                        // Each attribute is set only when its key is present, so absent attributes
                        // keep whatever default StatusModel has.
                        if (json.has("ignition")) {
                            positionModel.setIgnition(json.optBoolean("ignition"));
                        }
                        if (json.has("alarm")) {
                            positionModel.setAlarm(json.optString("alarm"));
                        }
                        if (json.has("charge")) {
                            positionModel.setCharge(json.optBoolean("charge"));
                        }
                        if (json.has("blocked")) {
                            positionModel.setBlocked(json.optBoolean("blocked"));
                        }
                        if (json.has("motion")) {
                            positionModel.setMotion(json.optBoolean("motion"));
                        }
                        if (json.has("battery")) {
                            positionModel.setBattery(json.optString("battery"));
                        }
                        if (json.has("power")) {
                            positionModel.setPower(json.optString("power"));
                        }
                        if (json.has("rssi")) {
                            positionModel.setRssi(json.optString("rssi"));
                        }
                        if (json.has("totalDistance")) {
                            positionModel.setTotalDistance(json.optString("totalDistance"));
                        }
                        if (json.has("distance")) {
                            positionModel.setDistance(json.optString("distance"));
                        }
                    }
                    positionModel.setDeviceId(jsonObject.optInt("deviceId"));
                    positionModel.setProtocol(jsonObject.optString("protocol"));
                    positionModel.setServerTime(jsonObject.optString("serverTime"));
                    positionModel.setDeviceTime(jsonObject.optString("deviceTime"));
                    positionModel.setFixTime(jsonObject.optString("fixTime"));
                    positionModel.setOutdated(jsonObject.optBoolean("outdated"));
                    positionModel.setValid(jsonObject.optBoolean("valid"));
                    positionModel.setLatitude(jsonObject.optDouble("latitude"));
                    positionModel.setAltitude(jsonObject.optString("altitude"));
                    positionModel.setSpeed(jsonObject.optString("speed"));
                    positionModel.setCourse(jsonObject.optString("course"));
                    positionModel.setLongitude(jsonObject.optDouble("longitude"));
                    positionModel.setAccuracy(jsonObject.optString("accuracy"));

                    //getting address
                    Intent intent = new Intent(context, ReverseGeoCodingIntentService.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("KEY_DEVICE_ID", positionModel.getDeviceId());
                    bundle.putDouble("KEY_LATITUDE", positionModel.getLatitude());
                    bundle.putDouble("KEY_LONGITUDE", positionModel.getLongitude());
                    if (i == jsonArray.length() - 1) {
                        bundle.putBoolean("KEY_IS_LAST_RECORD", true);
                    } else {
                        bundle.putBoolean("KEY_IS_LAST_RECORD", false);
                    }
                    intent.putExtras(bundle);
                    context.startService(intent);

                    // Network data is optional. Any exception in here, such as a missing or empty
                    // cellTowers array, is caught locally, so the position is still kept.
                    try {
                    JSONObject networkJSON = jsonObject.optJSONObject("network");
                        if (networkJSON != null) {
                            positionModel.setRadioType(networkJSON.optString("radioType"));
                            positionModel.setConsiderIp(networkJSON.optBoolean("considerIp"));
                            JSONArray cellTower = networkJSON.optJSONArray("cellTowers");
                            // The first tower is only checked. The cell fields are read from the
                            // network object itself.
                            if ((JSONObject) cellTower.get(0) != null) {
                                positionModel.setCellId(networkJSON.optString("cellId"));
                                positionModel.setLocationAreaCode(networkJSON.optString("locationAreaCode"));
                                positionModel.setMobileCountryCode(networkJSON.optString("mobileCountryCode"));
                                positionModel.setMobileNetworkCode(networkJSON.optString("mobileNetworkCode"));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Type 2 is the single-device path from getPositionApi. Type 1 is the batch
                    // path, which feeds matching.
                    if(type == 2){
                        if (received!=null){
                            received.onPositionSuccess(positionModel);
                        }
                    }else {
                        positionsArray.add(positionModel);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /* matching vehicle data from device api and position api  */
    public static void matchVehicleDataFromDeviceApi(final Context context, final ArrayList<StatusModel> positionModels, final DataReloadReceiver.OnDataReloadListener listener, final boolean reloadData) {
        // Stores the current time in Constant, which marks when this match ran.
        Constant.setDate(System.currentTimeMillis());
        int lastIndex = -1;
        // With no devices the status lists are not cleared here, but requestDevices has already
        // cleared them at the start of the refresh.
        if (deviceModelsAll.size() > 0) {
            deviceModelsRunning.clear();
            deviceModelsStopped.clear();
            deviceModelsInactive.clear();
            deviceModelsOffline.clear();
            deviceModelsIdle.clear();
            Log.d("AllPositionModel",positionModels.toString());
            // Integer.parseInt requires the stored "minVehicleOnlineTime" to be a numeric string.
            Log.d("timeIn", String.valueOf(Integer.parseInt(PreferenceUtils.getString(context, "minVehicleOnlineTime"))));
            for (int i = 0; i < deviceModelsAll.size(); i++) {
                boolean isDeviceFound = false;
                // Linear search for each device, so the cost is devices times positions. The break
                // below stops at the first matching position.
                for (int a = 0; a < positionModels.size(); a++) {
                    if (deviceModelsAll.get(i).getId() == positionModels.get(a).getDeviceId()) {
                        if (positionModels.get(a) == null) {
                            deviceModelsAll.get(i).setStatusModel(positionModels.get(a));
                            deviceModelsAll.get(i).setVehicleListType(Constant.INACTIVE);
                            deviceModelsInactive.add(deviceModelsAll.get(i));
                        }else {
                            /* setting all running/stopped/off-line data */
                            if (deviceModelsAll.get(i).getDeviceStatus().toString().equals("RUNNING")) {
                                deviceModelsAll.get(i).setVehicleListType(Constant.RUNNING);
                                deviceModelsAll.get(i).setStatusModel(positionModels.get(a));
                                deviceModelsRunning.add(deviceModelsAll.get(i));
                            } else if (deviceModelsAll.get(i).getDeviceStatus().equals("IDLE")) {
                                deviceModelsAll.get(i).setStatusModel(positionModels.get(a));
                                deviceModelsAll.get(i).setVehicleListType(Constant.IDLE);
                                deviceModelsIdle.add(deviceModelsAll.get(i));
                            } else if (deviceModelsAll.get(i).getDeviceStatus().equals("STOP")) {
                                deviceModelsAll.get(i).setStatusModel(positionModels.get(a));
                                deviceModelsAll.get(i).setVehicleListType(Constant.STOP);
                                deviceModelsStopped.add(deviceModelsAll.get(i));
                            } else if (deviceModelsAll.get(i).getDeviceStatus().equals("OFFLINE")) {
                                deviceModelsAll.get(i).setStatusModel(positionModels.get(a));
                                deviceModelsAll.get(i).setVehicleListType(Constant.OFFLINE);
                                deviceModelsOffline.add(deviceModelsAll.get(i));
                            }else {
                                deviceModelsAll.get(i).setStatusModel(positionModels.get(a));
                                deviceModelsAll.get(i).setVehicleListType(Constant.OFFLINE);
                                deviceModelsOffline.add(deviceModelsAll.get(i));
                            }
                        }
                        isDeviceFound= true;
                    }
                    if(isDeviceFound){
                        break;
                    }
                }
                // No position was found, so no status model is attached, and the device is listed
                // as inactive whatever its status string says.
                if(!isDeviceFound){
                    deviceModelsAll.get(i).setVehicleListType(Constant.INACTIVE);
                    deviceModelsInactive.add(deviceModelsAll.get(i));
                }
                lastIndex = i;
            }
        }
        checkMultipleValue();
        // lastIndex is -1 when there are no devices, which equals size - 1 = -1, so the listener
        // still fires. With devices, the loop ends with lastIndex at size - 1, so the listener
        // fires whenever it is non-null.
        if (listener != null && lastIndex == deviceModelsAll.size() - 1) {
            listener.onDataReloaded();
        }
    }


    /**
     * Compares each stopped device's id with the one before it, for indexes from 1 up to size - 2,
     * and writes to standard output on a match. It changes no state.
     */
    private static void checkMultipleValue() {
        for (int a = 1; a < deviceModelsStopped.size() - 1; a++) {
            if (deviceModelsStopped.get(a).getId() == deviceModelsStopped.get(a - 1).getId()) {
                System.out.println(deviceModelsAll.get(a).getId());
                System.out.println(a);
            }
        }
    }

    /**
     * Background task that parses a positions array with type 1, which appends to positionsArray,
     * and then calls updateRunningStatusToDevices on the main thread. It always returns null, so
     * onPostExecute gets no map.
     */
    private static class PositionParser extends AsyncTask<JSONArray, Void, HashMap<String, StatusModel>> {
        private Context context;

        PositionParser(Context context) {
            this.context = context;
        }

        @Override
        protected HashMap<String, StatusModel> doInBackground(JSONArray... jsonArray) {
            parsePositionsArray(jsonArray[0], context, 1,null);
            return null;
        }

        @Override
        protected void onPostExecute(HashMap<String, StatusModel> topicObjectHashMap) {
            updateRunningStatusToDevices(context);
        }
    }

    /**
     * Has an empty body, so PositionParser's completion step does nothing.
     */
    private static void updateRunningStatusToDevices(Context context) {
    }

    /**
     * Empty callback, so an instance registered as a reload listener reacts to nothing.
     */
    @Override
    public void onDataReloaded() {

    }

    /**
     * Sends a multipart driver edit with every value as a string. A null model means a new driver,
     * with id 0, active true, and vendor and document type 0. The result goes to
     * onApiResultListener, which must not be null because it is called without a check. A success
     * is reported only for responseCode 2000.
     */
    public static void requestDriverUpdate(Context context, DriverModel model, String driverName, String driverNumber, OnApiResultListener<String> onApiResultListener) {
        try {
            String title = "Driver";
            final HashMap<String, String> requestBody = new HashMap<>();
            requestBody.put("userRoleId", String.valueOf(2));
            requestBody.put("userId", String.valueOf(2));
            requestBody.put("name", driverName);
            requestBody.put("contactNumber", driverNumber);
            if (model != null) {
                requestBody.put("driverId", String.valueOf(model.getDriverId()));
                requestBody.put("active", String.valueOf(model.isActive()));
                requestBody.put("vendorId", String.valueOf(model.getVendorId()));
                requestBody.put("documentTypeId", String.valueOf(model.getDocumentTypeId()));

            } else {
                requestBody.put("driverId", String.valueOf(0));
                requestBody.put("active", String.valueOf(true));
                requestBody.put("vendorId", String.valueOf(0));
                requestBody.put("documentTypeId", String.valueOf(0));
            }
            // Both document image fields are always sent empty, so this request never uploads
            // images.
            requestBody.put("documentFrontImage", "");
            requestBody.put("documentEndImage", "");

            VolleyProvider.getProvider(context).executeMultipartRequest("https://fleet-api.example/fleet-api/driver-controller/editdriver",requestBody, new VolleyProvider.OnResponseListener<String>() {
                @Override
                public void onSuccess(String response) {
                    try {
                        final JSONObject jsonObject = new JSONObject(response);
                        final int statusCode = jsonObject.optInt("responseCode");
                        if (statusCode == 2000) {
                            onApiResultListener.onSuccess(title + " details updated successfully.");
                        } else onApiResultListener.onFailure(jsonObject.optString("responseDescription"));
                    }catch (Exception e){e.printStackTrace(); onApiResultListener.onFailure("Exception occurred.");}

                }

                @Override
                public void onFailure(VolleyError error) {
                    // A transport failure passes the VolleyError message on, and that message may
                    // be null.
                    onApiResultListener.onFailure(error.getMessage());
                }
            }, false,false);
        }catch (Exception e){e.printStackTrace(); MissUtils.sendBroadcast(context, false);}
    }


    /*for generating share token*/
    public static void requestShareToken(Context context, int deviceId, String fromTimeStamp, String toTimeStamp, OnApiResultListener<String> onApiResultListener) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userRoleId", 2);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("startTime", fromTimeStamp);
            jsonObject.put("endTime",toTimeStamp);

            VolleyProvider.getProvider(context).executePostRequest("https://fleet-api.example/fleet-api/livetracking-controller/generate_token", jsonObject, new VolleyProvider.OnResponseListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        if (response.optInt("responseCode") == 2000) {
                            onApiResultListener.onSuccess(response.optString("data"));
                        } else onApiResultListener.onFailure(response.optString("responseDescription"));
                    }catch (Exception e){e.printStackTrace(); onApiResultListener.onFailure("Exception occurred.");}
                }
                @Override
                public void onFailure(VolleyError error) {
                    onApiResultListener.onFailure(error.getMessage());
                }
            }, false,false);
        }catch (Exception e){e.printStackTrace(); MissUtils.sendBroadcast(context, false);}
    }

    /*for generating share details*/
    public static void requestShareDetail(Context context, int deviceId, String fromDate, String toDate,OnApiResultListener<String> onApiResultListener ) {
        try {
            JSONObject jsonObject = new JSONObject();
            Log.d("toTimeees",toDate.toString());
            Log.d("fromTimeee",fromDate.toString());
            jsonObject.put("userId", PreferenceUtils.getString(context,"CoreUserId"));
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("expiryDate", toDate);
            jsonObject.put("startDate", fromDate);
            VolleyProvider.getProvider(context).executePostRequest("https://notify.example/ais-notification/api/share/token", jsonObject, new VolleyProvider.OnResponseListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        if (response.optInt("responseCode") == Constant.SUCCESS) {
                            onApiResultListener.onSuccess(response.optString("data"));
                        } else onApiResultListener.onFailure(response.optString("responseDescription"));
                    }catch (Exception e){e.printStackTrace(); onApiResultListener.onFailure("Exception occurred.");}
                }
                @Override
                public void onFailure(VolleyError error) {
                    onApiResultListener.onFailure(error.getMessage());
                }
            }, false,false);
        }catch (Exception e){e.printStackTrace();
        }
    }

}

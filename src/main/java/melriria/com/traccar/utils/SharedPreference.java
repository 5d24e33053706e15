/*
 * Wraps one private SharedPreferences file that holds login, company and branding values plus a
 * Gson-serialised list of saved vehicle images. Callers pass the key constants to the generic
 * accessors, and missing keys read back as an empty string or false. String and boolean writes use
 * commit, which writes synchronously. The image-list helpers use apply, which writes in the
 * background.
 */
package melriria.com.traccar.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import melriria.com.traccar.deviceAdapter.vehicleImageAdapter.SavedImageModel;

public class SharedPreference {

    public static final String SHARED_PREFERENCE_NAME = "traccarPref";
    public static final String USERNAME = "USERNAME";
    public static final String USERID = "USERID";
    public static final String LASTRotationValue = "Last Rotation Value";
    public static final String LastRotationCounter = "Last Rotation Counter";
    public static final String KEY_SAVED_IMAGE_LIST = ".savedImageList";
    public static final String COMPANY_TOKEN = "COMPANY_TOKEN";
    public static final String COMPANY_BASE_URL = "COMPANY_BASE_URL";
    public static final String COMPANY_CORE_URL = "COMPANY_CORE_URL";
    public static final String CORE_USERNAME = "CORE_USERNAME";
    public static final String CORE_PASSWORD = "CORE_PASSWORD";
    public static final String MOBILE_LOGO_URL = "MOBILE_LOGO_URL";
    public static final String BG_LOGO_URL = "BG_LOGO_URL";
    public static final String COMPANY_LOGO_URL = "COMPANY_LOGO_URL";
    public static final String PREVIOUS_USERNAME = "PREVIOUS_USERNAME";
    public static final String FIRST_TIME_LOAD = "FIRST_TIME_LOAD";

    /**
     * Mode 0 equals Context.MODE_PRIVATE, which the other accessors use, so every method here
     * reaches the same file.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
    }



    public static void removeSavedImageList(Context context) {
        getSharedPreferences(context).edit().remove(KEY_SAVED_IMAGE_LIST).apply();
    }

    /**
     * Stores the whole list as JSON under KEY_SAVED_IMAGE_LIST, replacing any earlier list.
     */
    public static void saveImageWithVehicles(Context context, String key, ArrayList<SavedImageModel> list) {
        String json = new Gson().toJson(list);
        getSharedPreferences(context).edit().putString(KEY_SAVED_IMAGE_LIST, json).apply();
    }

    /**
     * Reads the JSON written by saveImageWithVehicles. When nothing is stored, getString returns
     * "" and Gson yields null for empty input, so callers can get null rather than an empty list.
     * A parse failure is logged and returns the empty list.
     */
    public static ArrayList<SavedImageModel> getSavedImageList(Context context, String key) {
        ArrayList<SavedImageModel> placeList = new ArrayList<>();
        try {
            placeList = new Gson().fromJson(getString(context, KEY_SAVED_IMAGE_LIST),
                    (new TypeToken<ArrayList<SavedImageModel>>() {
                    }).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return placeList;
    }

    /**
     * commit blocks until the value is written; its boolean result is discarded.
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key,value);
        edit.commit();
    }

    public static boolean getBoolean(Context context, String key)
    {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME,Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key,value);
        edit.commit();
    }

    /**
     * An absent key reads as an empty string, never null.
     */
    public static String getString(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME,Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    /**
     * Blanks the company token, logo URLs, core credentials, stored email, password, device token
     * and both user-id keys, and clears remember-me. USERNAME, PREVIOUS_USERNAME, both company
     * URLs, FIRST_TIME_LOAD and the image list stay as they are. Each call commits separately.
     */
    public static void clearData(Context mContext){
        SharedPreference.saveString(mContext,SharedPreference.COMPANY_TOKEN,"");
        SharedPreference.saveString(mContext,SharedPreference.COMPANY_LOGO_URL,"");
        SharedPreference.saveString(mContext,SharedPreference.CORE_USERNAME,"");
        SharedPreference.saveString(mContext,SharedPreference.CORE_PASSWORD,"");
        SharedPreference.saveString(mContext,SharedPreference.MOBILE_LOGO_URL,"");
        SharedPreference.saveString(mContext,SharedPreference.BG_LOGO_URL,"");

        // These literal keys have no constant here and must match the strings used wherever they
        // are written.
        SharedPreference.saveString(mContext,"email_id", "");
        SharedPreference.saveString(mContext,"password", "");
        SharedPreference.saveString(mContext, "device_token", "");
        SharedPreference.saveString(mContext,"user_id", "");
        SharedPreference.saveString(mContext,SharedPreference.USERID, "");
        SharedPreference.saveBoolean(mContext,"password_remember_me", false);
    }
}

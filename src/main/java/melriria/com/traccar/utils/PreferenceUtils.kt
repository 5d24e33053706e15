/*
 * Stores and reads app settings in a single private SharedPreferences file named by PREF_NAME. The
 * values are plain strings, ints, and lists of model objects turned into JSON text with Gson. Each
 * save method opens the file, writes one key and commits with apply(), and its matching getter
 * reads that key back with a fixed fallback. List getters rebuild typed ArrayLists through a
 * TypeToken and fall back to an empty list when reading fails. Because every key lives in the same
 * file, clearPref erases all of them together.
 */
package melriria.com.traccar.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import kotlin.jvm.JvmStatic
import melriria.com.traccar.models.LocationModel
import melriria.com.traccar.models.MenuPermissionModel
import melriria.com.traccar.models.SiteModel
import melriria.com.traccar.models.SiteTypeDTO
import melriria.com.traccar.models.VehicleStatusModel

object PreferenceUtils {


    /**
     * File name shared by every method here; changing it would orphan all values already saved
     * under the old name.
     */
    const val PREF_NAME = "VTS_SOLUTION_PREF"
    const val AUTH_TOKEN = "auth_token"
    const val USER_ID = "user_id"
    const val COMPANY_ID = "company_id"
    const val CORE_USER_ID = "CoreUserId"
    const val LOGIN_USERNAME = "login_user_name"
    const val LOGIN_PASSWORD = "login_password"
    /**
     * Only saveSiteList and getSiteList use this key, so the saved site list is kept apart from
     * the other lists.
     */
    const val SELECTED_SITE_LIST_KEY = "selected_site_list"
    const val USER_NAME = "user_name"
    const val COMPANY_NAME = "company_name"
    const val COMPANY_LOGO = "company_logo"
    const val COMPANY_PARENT_LOGO = "company_parent_logo"
    const val DEFAULT_DASHBOARD = "DEFAULT_DASHBOARD"
    const val OPEN_LOGIN_DASH = "OPEN_LOGIN_DASH"
    const val USER_IMAGE = "user_image"
    const val USER_EMAIL = "Email"
    const val minVehicleOnlineTime="minVehicleOnlineTime"
    const val MENU_PERMISSION_KEY = "menu_permission_list"
    const val VEHICLE_LIST = "vehicle_list"
    const val SRC_DEST_LIST = "SRC_DEST_List"
    const val ROUTE_LIST = "route_List"
    const val LOCATION_LIST = "Location_List"
    const val AREA_LIST = "AREA_LIST"
    const val TRANSPORTER_LIST = "TRANSPORTER_LIST"
    const val DIESEL_RATE = "DIESEL_RATE"
    const val VEHICLE_TYPE_LIST = "VEHICLE_TYPE_LIST"
    const val UserType = "UserType"
    const val Deviation: String ="DEVIATION"
    const val FIRST_TIME_LOAD: String ="FIRST_TIME_LOAD"
    /**
     * Held in memory by the object for the life of the process; nothing here writes it to
     * preferences, and clearPref does not reset it.
     */
    var arrayList:ArrayList<SiteModel> = ArrayList()
    /**
     * Also in memory only, so it returns to false whenever the process restarts.
     */
    var IsUpdatePopUpCall:Boolean  = false


    @JvmStatic
    fun setString(context: Context, keyName:String,  value : String) {

        val settings: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString(keyName,value)
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getString right after this already sees the new value.
        editor.apply()
    }



    @JvmStatic
    fun getString(context: Context, keyName: String): String {
        val settings: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // An absent key yields the "" default, so callers cannot tell a missing entry from one
        // saved as empty text.
        return settings.getString(keyName,"").toString()
    }

    fun setInt(context: Context, keyName: String, value: Int){

        val settings  = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor  = settings.edit()
        editor.putInt(keyName, value)
        editor.apply()
    }

    fun getInt(context: Context, keyName: String): Int{
        val settings : SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // An absent key yields -1, which callers cannot tell apart from a stored -1.
        return settings.getInt(keyName, -1)
    }

    fun saveSiteList(context: Context, list: ArrayList<SiteModel>){
        val settings : SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor : SharedPreferences.Editor  = settings.edit()
        val gson = Gson()
        // The whole list is written as one JSON array string, so each save replaces the previous
        // list instead of adding to it.
        val json = gson.toJson(list)
        editor.putString(SELECTED_SITE_LIST_KEY, json)
        editor.apply()
    }

    fun getSiteList(context: Context): ArrayList<SiteModel>{

        // Starts as an empty list so there is still a result when the lines below throw.
        var savedPackageArrayList : ArrayList<SiteModel> = ArrayList()
        try{
            val settings : SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val gson = Gson()
            // A missing key passes null to Gson, which returns null; assigning that to the
            // non-null variable throws, and the catch then returns the empty list.
            val data = settings.getString(SELECTED_SITE_LIST_KEY, null)
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // SiteModel items rather than untyped maps.
            val type = object : TypeToken<ArrayList<SiteModel>>() { }.type
            savedPackageArrayList = gson.fromJson(data, type)
        }catch (e: Exception){
            // Any parse or read failure is only printed, so callers get an empty list instead of
            // an error.
            e.printStackTrace()
        }

        return savedPackageArrayList
    }


    fun saveMenuList(context: Context, list: ArrayList<MenuPermissionModel>){
        val settings : SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor : SharedPreferences.Editor  = settings.edit()
        val gson = Gson()
        val json = gson.toJson(list)
        // Stores the permission list under its own key, in the same JSON form used for the site
        // list.
        editor.putString(MENU_PERMISSION_KEY, json)
        editor.apply()
    }

    fun getMenuList(context: Context): ArrayList<MenuPermissionModel>{
        var permissionArrayList : ArrayList<MenuPermissionModel> = ArrayList()
        try{
            val settings : SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val gson = Gson()
            val data = settings.getString(MENU_PERMISSION_KEY, null)
            val type = object : TypeToken<ArrayList<MenuPermissionModel>>() { }.type
            // Uses the same fallback as getSiteList: a missing key or malformed JSON leaves the
            // empty permission list.
            permissionArrayList = gson.fromJson(data, type)
        }catch (e: Exception){
            e.printStackTrace()
        }

        return permissionArrayList
    }


    fun saveVehicleList(context: Context, list: ArrayList<VehicleStatusModel>){
        val settings : SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor : SharedPreferences.Editor  = settings.edit()
        val gson = Gson()
        val json = gson.toJson(list)
        editor.putString(VEHICLE_LIST, json)
        editor.apply()
    }

    fun getSavedVehicleList(context: Context): ArrayList<VehicleStatusModel>{
        var vehicleArrayList : ArrayList<VehicleStatusModel> = ArrayList()
        try{
            val settings : SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val gson = Gson()
            val data = settings.getString(VEHICLE_LIST, null)
            val type = object : TypeToken<ArrayList<VehicleStatusModel>>() { }.type
            // Same fallback as getSiteList: unreadable or missing vehicle data comes back as an
            // empty list.
            vehicleArrayList  = gson.fromJson(data, type)
        }catch (e: Exception){
            e.printStackTrace()
        }

        return vehicleArrayList
    }


    /**
     * The key is the caller's siteName rather than a constant, so each site gets its own entry.
     * These entries share the file with the constant keys, so a site name equal to one of them
     * would replace that entry.
     */
    fun saveAreaTransporterList(context: Context, siteName:String,list: ArrayList<SiteTypeDTO>){
        val settings : SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor : SharedPreferences.Editor  = settings.edit()
        val gson = Gson()
        val json = gson.toJson(list)
        editor.putString(siteName, json)
        editor.apply()
    }

    fun getSavedAreaTransporterList(context: Context,siteName: String): ArrayList<SiteTypeDTO> {
        var vehicleArrayList : ArrayList<SiteTypeDTO> = ArrayList()
        try{
            val settings : SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val gson = Gson()
            val data = settings.getString(siteName, null)
            val type = object : TypeToken<ArrayList<SiteTypeDTO>>() { }.type
            // Reads the entry saved under the same siteName by saveAreaTransporterList; an unknown
            // name gives an empty list through the same catch path.
            vehicleArrayList  = gson.fromJson(data, type)
        }catch (e: Exception){
            e.printStackTrace()
        }

        return vehicleArrayList
    }


    /**
     * Locations, routes and source–destination lists all hold LocationModel items, but each uses
     * its own key so they do not overwrite one another.
     */
    fun saveLocationArrayList(context: Context, list: ArrayList<LocationModel>){
        val settings : SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor : SharedPreferences.Editor = settings.edit()
        val gson = Gson()
        val json = gson.toJson(list)
        editor.putString(LOCATION_LIST, json)
        editor.apply()
    }

    fun getLocationArrayList(context: Context): ArrayList<LocationModel> {
        var locationArrayList : ArrayList<LocationModel> = ArrayList()
        try{
            val settings : SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val gson = Gson()
            val data = settings.getString(LOCATION_LIST, null)
            val type = object : TypeToken<ArrayList<LocationModel>>() { }.type
            locationArrayList = gson.fromJson(data, type)
        }catch (e: Exception){
            e.printStackTrace()
        }

        return locationArrayList
    }



    /**
     * Uses ROUTE_LIST, separate from LOCATION_LIST, although the element type is the same.
     */
    fun saveRouteArrayList(context: Context, list: ArrayList<LocationModel>){
        val settings : SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor : SharedPreferences.Editor  = settings.edit()
        val gson = Gson()
        val json = gson.toJson(list)
        editor.putString(ROUTE_LIST, json)
        editor.apply()
    }

    fun getRouteArrayList(context: Context): ArrayList<LocationModel>{
        var routeArrayList : ArrayList<LocationModel> = ArrayList()
        try{
            val settings : SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val gson = Gson()
            val data = settings.getString(ROUTE_LIST, null)
            val type = object : TypeToken<ArrayList<LocationModel>>() { }.type
            routeArrayList = gson.fromJson(data, type)
        }catch (e: Exception){
            e.printStackTrace()
        }

        return routeArrayList
    }


    /**
     * Uses SRC_DEST_LIST; getSourceDestArrayList must be used to read it back, because the other
     * LocationModel getters read other keys.
     */
    fun saveSourceDestArrayList(context: Context, list: ArrayList<LocationModel>){
        val settings : SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor : SharedPreferences.Editor  = settings.edit()
        val gson = Gson()
        val json = gson.toJson(list)
        editor.putString(SRC_DEST_LIST, json)
        editor.apply()
    }

    fun getSourceDestArrayList(context: Context): ArrayList<LocationModel>{
        var srcDestArrayList : ArrayList<LocationModel> = ArrayList()
        try{
            val settings : SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val gson = Gson()
            val data = settings.getString(SRC_DEST_LIST, null)
            val type = object : TypeToken<ArrayList<LocationModel>>() { }.type
            srcDestArrayList = gson.fromJson(data, type)
        }catch (e: Exception){
            e.printStackTrace()
        }
        return srcDestArrayList
    }


    /**
     * Removes every key in the PREF_NAME file, including the per-site lists saved under site
     * names, but not the in-memory fields on this object.
     */
    fun clearPref(context: Context){
        val settings : SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor : SharedPreferences.Editor  = settings.edit()
        editor.clear()
        editor.apply()

    }

}

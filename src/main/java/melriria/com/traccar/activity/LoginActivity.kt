/*
 * Runs the login screen: it checks the typed email and password, posts them as JSON to the login
 * endpoint and, on success, stores the returned profile, sites, menu permissions and company
 * branding in two preference stores before opening the dashboard in a fresh task. Each time the
 * screen starts, it also fetches a company configuration for a fixed company token and saves its
 * base URLs, logos and core credentials. A reset button clears all app data once the user
 * confirms. The ll_progress_bar view is shown when a request starts and hidden again in its
 * callbacks. A companion helper derives the PBKDF2 hash that is saved for the password.
 */
package melriria.com.traccar.activity

import android.app.ActivityManager
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner

import androidx.appcompat.app.AlertDialog

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList

import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

import org.json.JSONException
import org.json.JSONObject

import melriria.com.traccar.R
import melriria.com.traccar.constants.Constant
import melriria.com.traccar.models.MenuPermissionModel
import melriria.com.traccar.models.SessionModel
import melriria.com.traccar.models.SiteModel
import melriria.com.traccar.network.PostUrlEncodedApi
import melriria.com.traccar.network.VolleyRequestManager
import melriria.com.traccar.utils.App
import melriria.com.traccar.utils.DialogUtils
import melriria.com.traccar.utils.MissUtils
import melriria.com.traccar.utils.NetworkUtils
import melriria.com.traccar.utils.PreferenceUtils
import melriria.com.traccar.utils.SharedPreference
import melriria.com.traccar.utils.Utils

/**
 * Acts as its own click listener for the login and reset buttons, and as the completion listener
 * for PostUrlEncodedApi, whose string result arrives in onCompleted.
 */
class LoginActivity : BaseActivity(), View.OnClickListener, PostUrlEncodedApi.OnApiCallCompleteListener {
    /**
     * Filled only by getDataFromJson from a form-encoded session response. The JSON login path
     * never reads or writes it.
     */
    private var sessionObj: SessionModel? = null
    /**
     * Created by hitLoginApi and passed to DialogUtils.hideProgressDialog in onCompleted. It stays
     * null until the first form-encoded request.
     */
    private var progressDialogue: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme has to be applied before setContentView so that the inflated login layout
        // picks up its attributes.
        Utils.onActivityCreateSetTheme(this)
        setContentView(R.layout.activity_login)
        setTheame()
    }

    override fun initUi() {}
    override fun setData() {}
    /**
     * Registers this activity for both button clicks and fills the language spinner from the
     * language_arrays string-array resource.
     */
    override fun initListener() {
        findViewById<Button>(R.id.btnLogin).setOnClickListener(this)
        findViewById<Button>(R.id.btnReset).setOnClickListener(this)
        val adapter = ArrayAdapter.createFromResource(
            this,
            R.array.language_arrays, R.layout.spinner_item_text
        )
        // The same row layout is used for the closed spinner and its dropdown, so both look alike.
        adapter.setDropDownViewResource(R.layout.spinner_item_text)
        val languageSpinner = findViewById<Spinner>(R.id.language_spinner)
        languageSpinner.adapter = adapter
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The checks are ordered: form validation first (which shows its own alert), then
            // connectivity. The request is sent only when both pass.
            R.id.btnLogin -> if (isValid) {
                if (NetworkUtils.isConnected(this)) {
                    MissUtils.hideKeyboard(v)
                    val username =
                        findViewById<EditText>(R.id.etEmail)?.text.toString().trim()
                    val password =
                        findViewById<EditText>(R.id.etPassword)?.text.toString().trim()
                    callLoginApi(username, password)
                } else {
                    DialogUtils.showAlert(this, "Network not available!")
                }
            }
            // The reset path does not validate the form or check the network. It only opens the
            // confirmation dialog.
            R.id.btnReset -> showDialog()
        }
    }

    /**
     * Shows a yes/no confirmation. Only "yes" clears data; "no" just dismisses the dialog because
     * its listener is null.
     */
    private fun showDialog() {
        AlertDialog.Builder(this)
            .setTitle("Reset App")
            .setMessage("Are you sure you want to Reset the App?")
            .setPositiveButton(
                android.R.string.yes
            ) { dialog, which ->
                try {
                    // From API 19 on, ActivityManager.clearApplicationUserData erases the app's
                    // storage, which includes every preference written on this screen, and the
                    // system stops the app.
                    if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                        (getSystemService(ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
                    } else {
                        val packageName = applicationContext.packageName
                        val runtime = Runtime.getRuntime()
                        // Below API 19 the same wipe is tried by running the package manager's
                        // clear command for this package in a child process.
                        runtime.exec("pm clear $packageName")
                    }
                } catch (e: java.lang.Exception) {
                    // Any failure is only printed, so the dialog closes and the app keeps running
                    // with its data untouched.
                    e.printStackTrace()
                }
            }
            .setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show()
    }

    //Check form functionality...........
    private val isValid: Boolean
        /**
         * Checks the email field first and then the password field, showing one alert for the
         * first empty field and returning false. Whitespace-only input counts as empty because of
         * trim.
         */
        private get() {
            if (findViewById<EditText>(R.id.etEmail).text.toString().trim().isEmpty()) {
                DialogUtils.showAlert(this, getString(R.string.alert_enter_email_id))
                return false
            } else if (findViewById<EditText>(R.id.etPassword).text.toString().trim().isEmpty()) {
                DialogUtils.showAlert(
                    this,
                    getString(R.string.alert_enter_password)
                )
                return false
            }
            return true
        }

    //hit login api for authentication
    private fun hitLoginApi(emailId: String, password: String) {
        var data = ""
        try {
            data = "email=" + URLEncoder.encode(
                emailId,
                "UTF-8"
            ) + "&password=" + URLEncoder.encode(password, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        progressDialogue = DialogUtils.getProgressDialog(this)
        progressDialogue!!.show()
        PostUrlEncodedApi(this, this, data).execute(Constant.SESSION_API)
    }

    /**
     * Maps the raw string from PostUrlEncodedApi. The status texts "401" and "500" become alerts,
     * an empty string is only logged, and anything else is parsed as a session JSON object.
     */
    override fun onCompleted(response: String) {
        DialogUtils.hideProgressDialog(progressDialogue)
        when (response) {
            "401" -> DialogUtils.showAlert(
                this,
                "Email or password is wrong"
            )
            "500" -> DialogUtils.showAlert(this, "Internal Server Error")
            "" -> Log.i("LoginActivity", "Empty Response: $response")
            else -> getDataFromJson(response)
        }
    }

    /**
     * Turns a session JSON object into sessionObj, stores the user id and the credentials, then
     * opens the dashboard. Missing fields become empty strings or false through opt* calls, so
     * only malformed JSON stops the flow.
     */
    private fun getDataFromJson(jsonStr: String) {
        Log.i("response", jsonStr)
        try {
            val json = JSONObject(jsonStr)
            sessionObj = SessionModel()
            sessionObj!!.id = json.optString("id")
            // Saved under "USERID", a different key from the "user_id" written by the JSON login
            // path.
            SharedPreference.saveString(
                this,
                "USERID",
                json.optString("id")
            )
            sessionObj!!.name = json.optString("name")
            sessionObj!!.email = json.optString("email")
            sessionObj!!.phone = json.optString("phone")
            sessionObj!!.isAdmin = json.optBoolean("admin")
            sessionObj!!.token = json.optString("token")
            sessionObj!!.password = json.optString("password")
            SharedPreference.saveString(
                this,
                "email_id",
                findViewById<EditText>(R.id.etEmail).text.toString().trim())
            // The hash salt uses the email returned by the server, not the typed text, so the
            // stored hash matches passwordHash(typed, serverEmail).
            SharedPreference.saveString(
                this,
                "password",
                passwordHash(findViewById<EditText>(R.id.etPassword).text.toString().trim(), json.optString("email")))
            // The dashboard starts before finish(), so login is not left on the back stack. A
            // JSONException skips both steps and the user stays on this screen.
            startActivity(DashboardActivity.getIntent(this))
            finish()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends {"username","password"} as a JSON body to Constant.LOGIN_URL through the
     * VolleyRequestManager singleton. The spinner shown here is hidden in both onSuccess and
     * onError.
     */
    private fun callLoginApi(userName: String, password: String) {
        findViewById<LinearLayout>(R.id.ll_progress_bar)?.visibility = View.VISIBLE
        Log.d("LoginUrl", Constant.LOGIN_URL)
        val jsonParam = JSONObject()
        jsonParam.put("username", userName)
        jsonParam.put("password", password)
        VolleyRequestManager.getInstance(this)
            .executePostJsonRequestForLogin(
                this,
                Constant.LOGIN_URL,
                null,
                jsonParam,
                object : VolleyRequestManager.OnResponseListener {
                    // A null body only hides the spinner, with no message and no navigation. A
                    // non-null body is persisted field by field, and the dashboard is opened at
                    // the end.
                    override fun onSuccess(response: JSONObject?) {
                        findViewById<LinearLayout>(R.id.ll_progress_bar)?.visibility = View.GONE
                        if (response != null) {
                            Log.d("LogoREsponse", response.toString())
                            // Constant.selectedSiteList is shared, static state, so it is emptied
                            // here to keep selections from a previous account out of this session.
                            Constant.selectedSiteList.clear()
                            val list = ArrayList<SiteModel>()
                            val menuList = ArrayList<MenuPermissionModel>()
                            // This "user_id" entry may be overwritten further down by coreUserId.
                            // For example, {"id":"17","coreUserId":"c-9"} leaves SharedPreference
                            // "user_id" at "c-9", while PreferenceUtils "user_id" stays "17".
                            SharedPreference.saveString(
                                this@LoginActivity,
                                "user_id",
                                response.optString("id")
                            )
                            SharedPreference.saveString(
                                this@LoginActivity,
                                "email_id",
                                userName
                            )
                            // Only the derived hash is kept here, salted with the server's email.
                            // The same hash is also written to PreferenceUtils as
                            // "login_password", so both stores hold identical values.
                            SharedPreference.saveString(
                                this@LoginActivity,
                                "password",
                                passwordHash(password, response.optString("email"))
                            )
                            PreferenceUtils.setString(
                                this@LoginActivity,
                                "user_id",
                                response.optString("id")
                            )
                            PreferenceUtils.setString(
                                this@LoginActivity,
                                "user_name",
                                response.optString("name")
                            )
                            PreferenceUtils.setString(
                                this@LoginActivity,
                                "Email",
                                response.optString("email")
                            )
                            PreferenceUtils.setString(
                                this@LoginActivity,
                                "minVehicleOnlineTime",
                                response.optString("minVehicleOnlineTime")
                            )
                            PreferenceUtils.setString(
                                this@LoginActivity, "UserType",
                                response.optString("userType")
                            )
                            Log.d(
                                "UserType",
                                PreferenceUtils.getString(
                                    this@LoginActivity,
                                    "UserType"
                                )
                            )
                            PreferenceUtils.setString(
                                this@LoginActivity,
                                "login_password",
                                passwordHash(password, response.optString("email"))
                            )
                            PreferenceUtils.setString(
                                this@LoginActivity,
                                "auth_token",
                                response.optString("token")
                            )
                            PreferenceUtils.setString(
                                this@LoginActivity,
                                "company_id",
                                response.optString("companyId")
                            )
                            // The parent logo is written only when the field is non-blank.
                            // Otherwise any logo stored by an earlier login is left in place.
                            if (response.optString("parentLogoUrl") != "") {
                                PreferenceUtils.setString(
                                    this@LoginActivity,
                                    "company_parent_logo",
                                    response.optString("parentLogoUrl")
                                )
                                Log.d(
                                    "PhotoUrl",
                                    PreferenceUtils.getString(
                                        this@LoginActivity,
                                        "company_parent_logo"
                                    )
                                )
                            }
                            // Records that the dashboard should open, replacing the "OPEN_LOGIN"
                            // value that the company-config response writes to the same key.
                            PreferenceUtils.setString(
                                this@LoginActivity,
                                "OPEN_LOGIN_DASH",
                                "DASHBOARD"
                            )
                            // Written through the application context, the same store the
                            // company-config callback uses for its own "FIRST_TIME_LOAD" value.
                            PreferenceUtils.setString(
                                App.getContext(),
                                "FIRST_TIME_LOAD",
                                "Completed"
                            )
                            // optString never returns null, so this check in practice only skips
                            // an empty or missing coreUserId.
                            if (!response.optString("coreUserId").isNullOrEmpty()) {
                                PreferenceUtils.setString(
                                    App.getContext(),
                                    "CoreUserId",
                                    response.optString("coreUserId")
                                )
                                SharedPreference.saveString(
                                    this@LoginActivity,
                                    "user_id",
                                    response.optString("coreUserId")
                                )
                            }
                            // Each site entry becomes a SiteModel. The list is saved only when
                            // "sites" is a JSON array, so a response without it leaves the
                            // previously saved site list unchanged.
                            val siteArray = response.optJSONArray("sites")
                            if (siteArray != null) {
                                val len = siteArray.length()
                                for (i in 0 until len) {
                                    val selectSiteModel = SiteModel()
                                    val jsonObjectCurrent = siteArray.optJSONObject(i)
                                    selectSiteModel.id = jsonObjectCurrent.optString("id")
                                    selectSiteModel.name = jsonObjectCurrent.optString("name")
                                    selectSiteModel.cardColor = jsonObjectCurrent.optString("geofenceColour")
                                    // The same "name" value fills both name and siteName, so the
                                    // two always agree for sites loaded here.
                                    selectSiteModel.setSiteName(jsonObjectCurrent.optString("name"))
                                    selectSiteModel.parentSiteId =
                                        jsonObjectCurrent.optString("parentSiteId")
                                    list.add(selectSiteModel)
                                }
                                // Saved once, after the loop, so the stored list is written as a
                                // whole.
                                PreferenceUtils.saveSiteList(this@LoginActivity, list)
                            }
                            // The "menuVisiblity" key is read exactly as spelled. Entries map to
                            // MenuPermissionModel, with id defaulting to 0 and isVisible to false
                            // when absent.
                            val menuArray = response.optJSONArray("menuVisiblity")
                            if (menuArray != null) {
                                val len = menuArray.length()
                                for (i in 0 until len) {
                                    val menuPermissionModel = MenuPermissionModel()
                                    val jsonObjectCurrent = menuArray.optJSONObject(i)
                                    menuPermissionModel.id = jsonObjectCurrent.optInt("id")
                                    menuPermissionModel.setName(jsonObjectCurrent.optString("name"))
                                    menuPermissionModel.isVisible = jsonObjectCurrent.optBoolean("isVisible")
                                    menuList.add(menuPermissionModel)
                                }
                                PreferenceUtils.saveMenuList(this@LoginActivity, menuList)
                            }
                            // Company name and logo are stored only when a "company" object is
                            // present.
                            val companyJsonObject = response.optJSONObject("company")
                            if (companyJsonObject != null) {
                                PreferenceUtils.setString(
                                    this@LoginActivity,
                                    "company_name",
                                    companyJsonObject.optString("name")
                                )
                                PreferenceUtils.setString(
                                    this@LoginActivity,
                                    "company_logo",
                                    companyJsonObject.optString("imgUrl")
                                )
                            } else {
                                PreferenceUtils.setString(
                                    this@LoginActivity,
                                    "login_user_name",
                                    "login_user_name"
                                )
                            }
                            val intent = Intent(
                                this@LoginActivity,
                                DashboardActivity::class.java
                            )
                            // CLEAR_TASK together with NEW_TASK empties the current task before
                            // the dashboard starts, so Back cannot return to this screen.
                            // CLEAR_TOP adds nothing once the task is cleared.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            // CALLER_TYPE 1 is passed to DashboardActivity, which reads it outside
                            // this file.
                            intent.putExtra("CALLER_TYPE", 1)
                            startActivity(intent)
                            finish()
                        }
                    }

                    override fun onError(error: VolleyError?) {
                        findViewById<LinearLayout>(R.id.ll_progress_bar)?.visibility = View.GONE
                        // When no HTTP response arrived, networkResponse is null and the log
                        // prints the text "null".
                        Log.d("LoginActivity", error?.networkResponse.toString())
                        // The same credentials alert is shown whatever the Volley error was.
                        DialogUtils.showAlert(this@LoginActivity, "Email/Password Wrong !")
                    }
                },
                false
            )
    }

    /**
     * Calling the Login Company Token API
     */
    private fun callCompanyTokenApi(token: String) {
        // Builds a one-off RequestQueue, sends a GET for the company config and stops the queue in
        // both callbacks, so no queue outlives its single request.
        findViewById<LinearLayout>(R.id.ll_progress_bar)?.visibility = View.VISIBLE
        val queue: RequestQueue = Volley.newRequestQueue(this)
        val requestUrl: String = "https://ais.tracking-vendor.example/ais-config/config?companyToken=" + token
        Log.d("CompanyTokenApi", requestUrl)
        // Volley delivers both callbacks on the main thread, so they can change views and show
        // dialogs directly.
        val request = StringRequest(Request.Method.GET, requestUrl, { response ->
            queue.stop()
            try {
                if (response != null) {
                    val mainObject = JSONObject(response)
                    Log.d("res", mainObject.toString())
                    Log.d("res", token.toString())
                    // The spinner is hidden before the response code is checked. Codes other than
                    // 200 and 404, including 0 when "responseCode" is missing, therefore end
                    // silently.
                    findViewById<LinearLayout>(R.id.ll_progress_bar)?.visibility = View.GONE
                    if (mainObject.optInt("responseCode") == 200) {
                        if (mainObject.has("data")) {
                            // getJSONObject throws when "data" is not an object. The catch below
                            // then only hides the spinner.
                            val dataObject: JSONObject = mainObject.getJSONObject("data")
                            val companyToken: String = dataObject.optString("companyToken")
                            val apiBaseUrl: String = dataObject.optString("baseUrl")
                            val apiCoreUrl: String = dataObject.optString("coreUrl")
                            val photoUrl: String = dataObject.optString("logoUrl")
                            val mobileLogoUrl: String = dataObject.optString("mobileLogoUrl")
                            val coreUsername: String = dataObject.optString("coreUsername")
                            val corePassword: String = dataObject.optString("corePassword")
                            val bgLogoUrl: String = dataObject.optString("backgroundUrl")
                            // Marks that the login screen should open. A successful login later
                            // overwrites this with "DASHBOARD".
                            PreferenceUtils.setString(
                                this@LoginActivity,
                                "OPEN_LOGIN_DASH",
                                "OPEN_LOGIN"
                            )
                            SharedPreference.saveString(
                                App.getContext(),
                                "COMPANY_TOKEN",
                                companyToken
                            )
                            SharedPreference.saveString(
                                App.getContext(),
                                "BG_LOGO_URL",
                                bgLogoUrl
                            )
                            SharedPreference.saveString(
                                App.getContext(),
                                "MOBILE_LOGO_URL",
                                mobileLogoUrl
                            )
                            SharedPreference.saveString(
                                App.getContext(),
                                "COMPANY_BASE_URL",
                                apiBaseUrl
                            )
                            SharedPreference.saveString(
                                App.getContext(),
                                "COMPANY_CORE_URL",
                                apiCoreUrl
                            )
                            SharedPreference.saveString(
                                App.getContext(),
                                "COMPANY_LOGO_URL",
                                photoUrl
                            )
                            SharedPreference.saveString(
                                App.getContext(),
                                "CORE_USERNAME",
                                coreUsername
                            )
                            // The core password from the config is stored as received, alongside
                            // the core username.
                            SharedPreference.saveString(
                                App.getContext(),
                                "CORE_PASSWORD",
                                corePassword
                            )
                            // "FIRST_TIME_LOAD" is set to "done" in both SharedPreference and
                            // PreferenceUtils, while the login path writes "Completed" to
                            // PreferenceUtils only.
                            SharedPreference.saveString(
                                App.getContext(),
                                "FIRST_TIME_LOAD",
                                "done"
                            )
                            PreferenceUtils.setString(
                                App.getContext(),
                                "FIRST_TIME_LOAD",
                                "done"
                            )
                        }
                    } else if (mainObject.optInt("responseCode") == 404) {
                        // A 404 code in the body means the company token is not active, and a
                        // dialog tells the user so.
                        findViewById<LinearLayout>(R.id.ll_progress_bar)?.visibility = View.GONE
                        DialogUtils.showAlert(
                            this@LoginActivity,
                            "Company code not activated, Please check with our Acmetrack team",
                            null
                        )
                    }
                } else {
                    // Reached only if Volley hands over a null body. An empty body instead fails
                    // to parse and ends in the catch.
                    findViewById<LinearLayout>(R.id.ll_progress_bar)?.visibility = View.GONE
                    DialogUtils.showAlert(this@LoginActivity, "Invalid Code", null)
                }
            } catch (e: JSONException) {
                // A parse failure hides the spinner without telling the user.
                findViewById<LinearLayout>(R.id.ll_progress_bar)?.visibility = View.GONE
            }
        }, { error ->
            queue.stop()
            // Any network or HTTP error stops the queue, hides the spinner and shows a generic
            // retry message.
            findViewById<LinearLayout>(R.id.ll_progress_bar)?.visibility = View.GONE
            DialogUtils.showAlert(
                this@LoginActivity,
                "Something went wrong, Please try after sometime!",
                null
            )
        })
        // The request runs asynchronously, so onStart carries on before any config is saved.
        queue.add(request)
    }

    /**
     * Runs on every start, including a return from the background, so the company config is
     * fetched again each time.
     */
    override fun onStart() {
        super.onStart()
        // The company token is fixed, so every install of this build asks for the same
        // configuration.
        callCompanyTokenApi("gps")
        Log.d("OnStartCallOnLogin", "Here")

        if (PreferenceUtils.IsUpdatePopUpCall) {
            // The flag is cleared before the launch attempt, so the update prompt opens at most
            // once per time the flag is set.
            PreferenceUtils.IsUpdatePopUpCall = false
            try {
                intent.getStringExtra("Uri")
                // Opens the "Uri" extra with ACTION_VIEW. If no app can handle it, the catch below
                // opens the store details page for the "PackageName" extra instead.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("Uri"))))
            } catch (anfe: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/details?id=" + intent.getStringExtra(
                                "PackageName"
                            )
                        )
                    )
                )
            }
        }

    }

    companion object {
        /** What this device keeps of a password to check it again (ChangePassActivity): a PBKDF2 hash salted with the account's email. */
        @JvmStatic
        fun passwordHash(password: String, email: String): String {
            // PBKDF2 with 10000 iterations and a 256-bit output. The salt is Constant.APP_ID
            // followed by the email as UTF-8 bytes, so the same password gives a different hash
            // for each email.
            val spec = PBEKeySpec(password.toCharArray(), (Constant.APP_ID + email).toByteArray(), 10000, 256)
            // The 32-byte key is Base64 encoded without line breaks, which always yields 44
            // characters ending in a single "=" (eleven 4-character groups for 32 bytes).
            return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).encoded, Base64.NO_WRAP)
        }
    }
}

/*
 * Asks for a company code and exchanges it for that company's configuration. Clicking submit
 * validates the field, hides the keyboard and, when online, sends the trimmed code in a GET
 * request through a one-off Volley queue. A 200 reply with a data object has its URLs, core
 * credentials and image addresses saved to preferences, marks first load as done and replaces the
 * task with the login screen. A 404 or a null body shows an alert, and the progress bar shown
 * before the request is hidden on every reply path.
 */
package melriria.com.traccar.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import java.net.URLEncoder

import org.json.JSONException
import org.json.JSONObject

import melriria.com.traccar.R
import melriria.com.traccar.utils.App
import melriria.com.traccar.utils.DialogUtils
import melriria.com.traccar.utils.MissUtils
import melriria.com.traccar.utils.NetworkUtils
import melriria.com.traccar.utils.PreferenceUtils
import melriria.com.traccar.utils.SharedPreference

/**
 * Each getter looks its view up by id on every access.
 */
private val CompanyTokenActivity.btnSubmit: View? get() = findViewById(R.id.btnSubmit)
private val CompanyTokenActivity.etCompanyCode: android.widget.EditText get() = findViewById(R.id.etCompanyCode)
private val CompanyTokenActivity.ll_progress_bar: View? get() = findViewById(R.id.ll_progress_bar)

class CompanyTokenActivity : BaseActivity(), View.OnClickListener {
    override fun initUi() {

    }

    override fun initListener() {
        // Only the submit button is wired here; onClick dispatches on the view id.
        btnSubmit!!.setOnClickListener(this)
    }

    override fun setData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_token)
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnSubmit -> {
                if (isValid()) {
                    if (NetworkUtils.isConnected(this)) {
                        MissUtils.hideKeyboard(view)
                        // This trim removes every leading and trailing character whose code is at
                        // or below a space, so control characters are dropped as well as blanks.
                        val token = etCompanyCode!!.text.toString().trim { it <= ' ' }
                        callCompanyTokenApi(token)
                    } else {
                        DialogUtils.showAlert(this, "Network not available!")
                    }
                }
            }
        }
    }

    private fun isValid(): Boolean {
        // A field holding only spaces trims to nothing and counts as empty.
        if (etCompanyCode.text.toString().trim() == "") {
            DialogUtils.showAlert(this, "Please enter company code")
            return false
        }
        return true
    }


    private fun callCompanyTokenApi(token: String) {
        ll_progress_bar?.visibility = View.VISIBLE
        // Each call builds its own queue, and both listeners stop it after the single reply.
        val requestQueue = Volley.newRequestQueue(this)
        // URL-encoding keeps special characters in the code from breaking the query, e.g. "a b&c"
        // is sent as "a+b%26c".
        val url: String =
        "https://config-server.example/vts-client-config/api/get/company/config?companyToken=" + URLEncoder.encode(token, "UTF-8")
        val stringRequest = StringRequest(
            Request.Method.GET, url,
            Response.Listener { response ->
                requestQueue.stop()
                try {
                    // A non-null body is parsed as JSON, and malformed text throws the
                    // JSONException caught below. A null body falls to the run block, which shows
                    // "Invalid Code".
                    response?.let {
                        val json = JSONObject(response)
                        Log.d("res", token.toString())
                        ll_progress_bar?.visibility = View.GONE
                        // The status comes from the JSON body, not the HTTP status. Because optInt
                        // yields 0 when the field is absent, a body with any code other than 200
                        // or 404 only hides the progress bar.
                        if (json.optInt("responseCode") == 200) {
                            // A 200 reply without "data" leaves the user on this screen with no
                            // message.
                            if (json.has("data")) {
                                val json1 = json.getJSONObject("data")
                                val companyToken = json1.optString("companyToken")
                                val companyBaseUrl = json1.optString("baseUrl")
                                val companyCoreUrl = json1.optString("coreUrl")
                                val companyLogoUrl = json1.optString("logoUrl")
                                val companyMobLogoUrl = json1.optString("mobileLogoUrl")
                                val coreUserName = json1.optString("coreUsername")
                                val corePass = json1.optString("corePassword")
                                val companyBGUrl = json1.optString("backgroundUrl")
                                // Unlike the saves below, this one uses PreferenceUtils with the
                                // activity as context.
                                PreferenceUtils.setString(this, "OPEN_LOGIN_DASH", "OPEN_LOGIN")
                                SharedPreference.saveString(App.getContext(), "COMPANY_TOKEN", companyToken)
                                SharedPreference.saveString(App.getContext(), "BG_LOGO_URL", companyBGUrl)
                                SharedPreference.saveString(App.getContext(), "MOBILE_LOGO_URL", companyMobLogoUrl)
                                SharedPreference.saveString(App.getContext(), "COMPANY_BASE_URL", companyBaseUrl)
                                SharedPreference.saveString(App.getContext(), "COMPANY_CORE_URL", companyCoreUrl)
                                SharedPreference.saveString(App.getContext(), "COMPANY_LOGO_URL", companyLogoUrl)
                                SharedPreference.saveString(App.getContext(), "CORE_USERNAME", coreUserName)
                                SharedPreference.saveString(App.getContext(), "CORE_PASSWORD", corePass)
                                // "FIRST_TIME_LOAD" is written to both SharedPreference and
                                // PreferenceUtils, so readers of either store see that setup is
                                // done.
                                SharedPreference.saveString(App.getContext(), "FIRST_TIME_LOAD", "done")
                                PreferenceUtils.setString(
                                    App.getContext(),
                                    "FIRST_TIME_LOAD",
                                    "done"
                                )
                                // Login opens in a new task with the old one cleared, and finish
                                // also removes this screen.
                                val intent = Intent(this, LoginActivity::class.java)
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(intent)
                                finish()
                            }
                        } else if (json.optInt("responseCode") == 404) {
                            ll_progress_bar?.visibility = View.GONE
                            DialogUtils.showAlert(
                                this,
                                "Company code not activated, Please check with our acme team", null
                            )
                        }
                    } ?: run {
                        ll_progress_bar?.visibility = View.GONE
                        DialogUtils.showAlert(this, "Invalid Code", null)
                    }
                } catch (e: JSONException) {
                    // A parse failure only hides the progress bar and shows no message.
                    ll_progress_bar?.visibility = View.GONE
                }

            },
            Response.ErrorListener { error ->
                requestQueue.stop()
                ll_progress_bar?.visibility = View.GONE
                DialogUtils.showAlert(
                    this,
                    "Something went wrong, Please try after sometime!", null
                )
            })

        requestQueue.add(stringRequest)
    }

    // Matches the token, ignoring case, against two fixed codes. Each code saves its own core URL,
    // marks first load as done and opens login in a fresh task. Any other token shows an alert,
    // and no server is contacted on any path.
    private fun hitCompanyToken(token: String) {
        if (token.equals("wtracker", true)) {

            SharedPreference.saveString(
                this, "COMPANY_CORE_URL",
                "http://api-one.example:8082/api"
            )

            SharedPreference.saveString(
                this,
                "FIRST_TIME_LOAD",
                "done"
            )

            val intent = Intent(this, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        } else if (token.equals("ntracker", true)) {
            SharedPreference.saveString(
                this, "COMPANY_CORE_URL",
                "https://api-two.example/api"
            )

            SharedPreference.saveString(
                this,
                "FIRST_TIME_LOAD",
                "done"
            )

            val intent = Intent(this, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        } else {
            DialogUtils.showAlert(this, "Company code not found please contact to acme team.")
        }
    }

}

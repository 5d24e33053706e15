/*
 * Lets a signed-in user change their password. Clicking update runs isValid, which checks the
 * fields and compares a hash of the typed current password with the stored login hash. Only after
 * that, and only with a network connection, does it show the progress bar and post the change. On
 * success the user is sent to a fresh login task; on failure the progress bar is hidden and an
 * alert is shown.
 */
package melriria.com.traccar.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.android.volley.VolleyError


import org.json.JSONObject

import melriria.com.traccar.R
import melriria.com.traccar.constants.Constant
import melriria.com.traccar.network.VolleyRequestManager
import melriria.com.traccar.utils.DialogUtils
import melriria.com.traccar.utils.NetworkUtils
import melriria.com.traccar.utils.PreferenceUtils
import melriria.com.traccar.utils.Utils

/**
 * Each getter calls findViewById on every access. The identity comparison in onClick works because
 * the same view instance comes back each time.
 */
private val ChangePassActivity.btn_update: View get() = findViewById(R.id.btn_update)
private val ChangePassActivity.toolBarChangePass: View get() = findViewById(R.id.toolBarChangePass)
private val ChangePassActivity.ll_progress_bar: View? get() = findViewById(R.id.ll_progress_bar)
private val ChangePassActivity.et_current_password: android.widget.EditText? get() = findViewById(R.id.et_current_password)
private val ChangePassActivity.et_new_password: android.widget.EditText? get() = findViewById(R.id.et_new_password)
private val ChangePassActivity.et_confirm_password: android.widget.EditText? get() = findViewById(R.id.et_confirm_password)

class ChangePassActivity : BaseActivity(), View.OnClickListener {

    override fun initUi() {

    }

    override fun initListener() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.onActivityCreateSetTheme(this)
        setContentView(R.layout.activity_change_pass)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTheame()
        }
    }


    override fun setData() {

        // Both listeners route to this activity's onClick, which tells the two views apart by
        // identity rather than by id.
        btn_update.setOnClickListener(this)
        toolBarChangePass.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            toolBarChangePass -> onBackPressed()
            btn_update -> {
                if (isValid()) {
                    if (!NetworkUtils.isConnected(this@ChangePassActivity)) {
                        DialogUtils.showAlert(
                            this@ChangePassActivity,
                            "Network Not Found",
                            null
                        )
                        // Hides the progress bar in case it is still showing, then returns before
                        // any request is built.
                        ll_progress_bar?.visibility = View.GONE
                        return
                    }
                    ll_progress_bar?.visibility = View.VISIBLE

                    hitChangePasswordApi()
                }
            }
        }
    }


    // Checks run in order and stop at the first failure, showing exactly one toast. The order is:
    // empty current, wrong current, empty new, empty confirm, too short, mismatch. It returns true
    // only when every check passes.
    private fun isValid(): Boolean {
        if (et_current_password?.text.toString().trim().isEmpty()) {
            Toast.makeText(
                this,
                "Please enter current password!",
                Toast.LENGTH_SHORT
            )
                .show()
            return false
        } else if (LoginActivity.passwordHash(et_current_password?.text.toString()
                .trim(), PreferenceUtils.getString(this, "Email")) != PreferenceUtils.getString(
                this,
                "login_password"
            )
        ) {
            // Reached when the hash of the trimmed current password, computed with the stored
            // "Email", differs from the stored "login_password". This check is done locally,
            // before any network call.
            Toast.makeText(
                this,
                "Please enter correct current password!",
                Toast.LENGTH_SHORT
            )
                .show()
            return false
        } else if (et_new_password?.text.toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter new password!", Toast.LENGTH_SHORT)
                .show()
            return false
        } else if (et_confirm_password?.text.toString().trim().isEmpty()) {
            Toast.makeText(
                this,
                "Please enter new confirm password!",
                Toast.LENGTH_SHORT
            ).show()
            return false
        } else if (et_new_password?.text.toString().trim().length < 5) {
            // The length test rejects trimmed new passwords under 5 characters, e.g. "abcd" fails
            // and "abcde" passes.
            Toast.makeText(
                this,
                "New password require minimum 7 character",
                Toast.LENGTH_SHORT
            ).show()
            return false
        } else if ((et_new_password?.text.toString().trim()) != (et_confirm_password?.text.toString()
                .trim())
        ) {
            // Both sides are trimmed, so leading or trailing spaces in either field do not cause a
            // mismatch.
            Toast.makeText(this, "Confirm password not matched!", Toast.LENGTH_SHORT)
                .show()
            return false

        }
        return true
    }


    // Sends the email, the new password and the old password as JSON, together with the stored
    // auth_token. The new password is read from the confirm field, which isValid has already
    // required to equal the new one.
    private fun hitChangePasswordApi() {
        val jsonObject = JSONObject()
        jsonObject.put("email", PreferenceUtils.getString(this, "Email"))
        jsonObject.put("password", et_confirm_password?.text.toString().trim())
        jsonObject.put("oldPassword", et_current_password?.text.toString().trim())

        VolleyRequestManager.getInstance(this@ChangePassActivity).executePostJsonRequestForLogin(
            this@ChangePassActivity,
            Constant.CHANGE_PASS_URL, PreferenceUtils.getString(
                this@ChangePassActivity,
                "auth_token"
            ), jsonObject, object : VolleyRequestManager.OnResponseListener {
                override fun onSuccess(response: JSONObject?) {
                    // A null response does nothing here, so no toast appears, no navigation
                    // happens and the progress bar stays visible.
                    if (response != null) {
                        Toast.makeText(
                            this@ChangePassActivity,
                            "Password Changed Successfully!",
                            Toast.LENGTH_SHORT
                        ).show()
                        PreferenceUtils.setString(
                            this@ChangePassActivity,
                            "login_password",
                            LoginActivity.passwordHash(et_confirm_password?.text.toString().trim(), PreferenceUtils.getString(this@ChangePassActivity, "Email"))
                        )
                        PreferenceUtils.clearPref(this@ChangePassActivity)
                        // The three flags start login in a new task and clear the old one, so
                        // pressing back cannot return to this screen.
                        val intent =
                            Intent(this@ChangePassActivity, LoginActivity::class.java)
                        intent.flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }
                }

                override fun onError(error: VolleyError?) {
                    // On error the fields keep their text, so the user can retry once the alert is
                    // dismissed.
                    ll_progress_bar?.visibility = View.GONE
                    DialogUtils.showAlert(
                        this@ChangePassActivity,
                        "Something Went Wrong",
                        null
                    )
                }
            }, false
        )
    }

}

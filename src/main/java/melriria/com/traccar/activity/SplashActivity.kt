/*
 * Shows a fading logo for two seconds and then opens the login or dashboard screen, based on saved
 * preferences. The handler posts the delayed routing, and onDestroy clears it.
 */
package melriria.com.traccar.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.animation.AnimationUtils
import android.widget.ImageView
import melriria.com.traccar.R
import melriria.com.traccar.utils.SharedPreference
import melriria.com.traccar.utils.StringUtils
import melriria.com.traccar.utils.Utils

class SplashActivity : BaseActivity() {
    private var ivLogo: ImageView? = null
    /**
     * A no-argument Handler binds to the creating thread's looper, so the delayed routing runs on
     * the main thread.
     */
    private val mWaitHandler = Handler()
    private val splashDisplayLength = 2000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so the inflated layout uses it.
        Utils.onActivityCreateSetTheme(this@SplashActivity)
        setContentView(R.layout.activity_splash)
        setTheame()
        val animation = AnimationUtils.loadAnimation(this@SplashActivity, R.anim.fade_in)
        // ivLogo must already be set by initUi by this point, or the !! throws.
        ivLogo!!.startAnimation(animation)
        // The flag is read once, before the delay, so a change during the two seconds is not seen.
        val firstTime = SharedPreference.getString(this@SplashActivity, "FIRST_TIME_LOAD")
        mWaitHandler.postDelayed({
            try {
                // A missing or empty first-time flag always leads to login. The email is checked
                // only when the flag exists.
                if (StringUtils.checkEmptyOrNull(firstTime) == "" || firstTime == null) {
                    startActivity(Intent(applicationContext, LoginActivity::class.java))
                    finish()

                } else {
                    val email = SharedPreference.getString(this@SplashActivity, "email_id")
                    // An empty or missing saved email also means no session, so login is shown.
                    // Otherwise the app goes to the dashboard.
                    if (StringUtils.checkEmptyOrNull(email) == "" || email == null) {
                        startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
                        finish()
                    } else {
                        startActivity(Intent(this@SplashActivity, DashboardActivity::class.java))

                        finish()
                    }
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, splashDisplayLength.toLong())
    }

    override fun initUi() {
        ivLogo = findViewById(R.id.iv_logo)
    }

    override fun initListener() {

    }

    override fun setData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping pending callbacks stops the routing from starting another screen after this
        // activity is gone.
        mWaitHandler.removeCallbacksAndMessages(null)
    }

}

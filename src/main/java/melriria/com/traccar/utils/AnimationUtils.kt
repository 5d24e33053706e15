/*
 * Builds unstarted linear ValueAnimators; callers attach update listeners and start them.
 */
package melriria.com.traccar.utils

import android.animation.ValueAnimator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

object AnimationUtils {
    fun polylineAnimator(): ValueAnimator {
        // Counts 0 to 100 over 4000 ms, so each step takes about 40 ms.
        val valueAnimator = ValueAnimator.ofInt(0, 100)
        val mInterpolator: Interpolator = LinearInterpolator()
        valueAnimator.setInterpolator(mInterpolator)
        valueAnimator.setDuration(4000)
        return valueAnimator
    }

    fun carAnimator(timeDiff: Long): ValueAnimator {
        // Yields a 0 to 1 fraction over timeDiff ms; with linear timing the fraction is 0.5
        // halfway through timeDiff.
        val valueAnimator = ValueAnimator.ofFloat(0F, 1F)
        valueAnimator.setDuration(timeDiff)
        val latLngInterpolator: Interpolator = LinearInterpolator()
        valueAnimator.setInterpolator(latLngInterpolator)
        return valueAnimator
    }
}

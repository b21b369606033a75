/*
 * Reads colours and scales dp to pixels through BaseApplication.context, so that context must be
 * set before either call.
 */
package a.yumi.jojo.lib.base.util

import a.yumi.jojo.lib.base.BaseApplication
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat

/**
 * Resource look-ups through the application context.
 */
object ResUtil {

    fun getResColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(BaseApplication.context, colorRes)

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5,
     * then 5.0, so 5 px.
     */
    fun dp2px(dp: Float): Int = (dp * BaseApplication.context.resources.displayMetrics.density + 0.5f).toInt()
}

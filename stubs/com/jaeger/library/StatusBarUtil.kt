// Stand-in for StatusBarUtil (com.jaeger.library), which no reachable registry serves: the two calls
// that BaseActivity makes.
package com.jaeger.library

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

object StatusBarUtil {

    fun setDarkMode(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /** Draws the status bar in [color], darkened by [statusBarAlpha] out of 255. */
    fun setColor(activity: Activity, color: Int, statusBarAlpha: Int) {
        // Has no API-level check; the library colours the window this way only from Lollipop on.
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val keep = 1 - statusBarAlpha / 255f
        window.statusBarColor = Color.rgb(
            (Color.red(color) * keep).toInt(), (Color.green(color) * keep).toInt(), (Color.blue(color) * keep).toInt()
        )
    }
}

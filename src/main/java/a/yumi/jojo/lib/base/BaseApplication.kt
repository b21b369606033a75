/*
 * Application base that stores itself in the static context when created and then runs the shared
 * setup; reading context before onCreate throws IllegalStateException.
 */
package a.yumi.jojo.lib.base

import a.yumi.jojo.lib.base.util.log.LogUtil
import android.app.Application
import android.support.annotation.Keep
import android.support.multidex.MultiDexApplication
import kotlin.properties.Delegates

@Keep
open class BaseApplication : MultiDexApplication() {

    companion object {
        @JvmStatic
        var context: Application by Delegates.notNull()
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before initBaseApplication so the setup code can already read context.
        context = this
        initBaseApplication()
    }

    private fun initBaseApplication() {
        LogUtil.initLogUtil(true, "JOJO")
    }
}

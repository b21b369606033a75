/*
 * Abstract activity that fixes one startup order for subclasses: window setup, layout inflation,
 * status bar styling, then the subclass's view binding and data loading. Subclasses supply the
 * layout, view binding and data loading through three abstract hooks, and may override initStatus
 * or onSingleClick. Views passed to bindClickEvent send throttled clicks to onSingleClick, and the
 * subscription is tied to the activity lifecycle.
 */
package a.yumi.jojo.lib.base.ui

import a.yumi.jojo.lib.base.util.ResUtil
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.jaeger.library.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.yumi.jojo.lib.base.R
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

abstract class BaseActivity : RxAppCompatActivity() {

    protected val TAG: String = javaClass.simpleName
    protected open var defaultWindowDuration = 500L

    @LayoutRes
    protected abstract fun getLayout(): Int
    protected abstract fun bindView(bundle: Bundle?)
    protected abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView so the soft-input mode and portrait lock are set before the
        // layout is shown.
        init()
        setContentView(getLayout())
        // Must follow setContentView, because it looks for the first child of the content frame,
        // which exists only after inflation.
        initStatus()
        bindView(savedInstanceState)
        initData()
    }

    private fun init() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    // Clicks throttled to one per window, disposed with the activity lifecycle
    private fun bindClickEventOb(v: View): Observable<Any> {
        return RxView.clicks(v)
            .throttleFirst(defaultWindowDuration, TimeUnit.MILLISECONDS)
            .compose(bindToLifecycle())
    }

    /**
     * With the default 500 ms window, clicks at 0, 200 and 600 ms reach onSingleClick at 0 and 600
     * ms.
     */
    protected fun bindClickEvent(v: View) {
        bindClickEventOb(v)
            .subscribe({ onSingleClick(v) })
    }

    protected open fun initStatus() {
        StatusBarUtil.setDarkMode(this)
        StatusBarUtil.setColor(this, ResUtil.getResColor(R.color.base_theme_purple), 0)
        val contentFrame = findViewById<View>(Window.ID_ANDROID_CONTENT)
        // Skipped when the layout added no child to the content frame.
        if (contentFrame is ViewGroup && contentFrame.childCount > 0) {
            contentFrame.getChildAt(0).fitsSystemWindows = true
        }
    }

    protected open fun onSingleClick(v: View) {}
}

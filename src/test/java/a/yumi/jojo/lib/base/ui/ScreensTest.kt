/*
 * Drives BaseActivity and BaseFragment subclasses that record their callbacks in calls, to check
 * the order in which the base classes set up the window, bind views, load data and pass on clicks.
 * Click throttling runs on RxJava's computation scheduler, which the test swaps for a
 * TestScheduler, so time moves only when the test advances it. Fragments are committed into a
 * plain FragmentActivity host, and their loading is checked against the user-visible hint and
 * against hide and show.
 */
package a.yumi.jojo.lib.base.ui

import a.yumi.jojo.lib.base.BaseApplication
import a.yumi.jojo.lib.base.util.log.LogUtil
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v4.app.*
import android.support.v4.content.ContextCompat
import android.view.*
import android.view.WindowManager.LayoutParams.*
import android.widget.TextView
import com.yumi.jojo.lib.base.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    class Screen : BaseActivity() {
        val calls = ArrayList<String>()
        override fun getLayout() = R.layout.base_simple_adapter_item
        override fun bindView(bundle: Bundle?) = bindClickEvent(findViewById(R.id.tv_title)).also { calls += "bindView" }
        override fun initData() { calls += "initData" }
        override fun onSingleClick(v: View) { calls += "click" }
    }

    class Page : BaseFragment() {
        val calls = ArrayList<String>()
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View = TextView(inflater.context)
        override fun bindView(view: View, bundle: Bundle?) = bindClickEvent(view).also { calls += "bindView" }
        override fun initData() { calls += "initData" }
        override fun onSingleClick(v: View) { calls += "click" }
    }

    /**
     * Installed as each test instance is built, before any screen subscribes, so every click
     * window is timed by this clock; resetClock removes it after the test.
     */
    private val clock = TestScheduler().also { clock -> RxJavaPlugins.setComputationSchedulerHandler { clock } }

    @After
    fun resetClock() = RxJavaPlugins.reset()

    @Test
    fun appStartSetsContextAndLogging() {
        // Passes only if Robolectric's application start-up has already set
        // BaseApplication.context and called initLogUtil with debug on and the tag JOJO.
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.context)
        assertTrue(LogUtil.isDebug)
        assertEquals("JOJO", LogUtil.tag)
    }

    @Test
    fun activityCreateSetsUpTheScreenThenBindsAndLoads() {
        val activity = Robolectric.buildActivity(Screen::class.java).setup().get()
        val window = activity.window
        // Masks softInputMode down to its state and adjust parts, so other bits in the mode cannot
        // affect the check.
        assertEquals(SOFT_INPUT_STATE_HIDDEN or SOFT_INPUT_ADJUST_PAN, window.attributes.softInputMode and (SOFT_INPUT_MASK_STATE or SOFT_INPUT_MASK_ADJUST))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        // The content frame's first child is the root of the inflated layout, and that root
        // carries the id tv_title.
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        assertEquals(R.id.tv_title, root.id)
        assertTrue(root.fitsSystemWindows)
        assertEquals(ContextCompat.getColor(activity, R.color.base_theme_purple), window.statusBarColor)
        // A non-zero result means the light-status-bar flag is set, which asks the system for dark
        // status-bar icons.
        assertNotEquals(0, window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        assertEquals(listOf("bindView", "initData"), activity.calls)
    }

    @Test
    fun activityClicksAreThrottledAndStopWithTheScreen() {
        val controller = Robolectric.buildActivity(Screen::class.java).setup()
        val button = controller.get().findViewById<View>(R.id.tv_title)
        // The second click comes at the same test time and is dropped; after 500 ms of test time
        // the third click gets through.
        button.performClick()
        button.performClick()
        clock.advanceTimeBy(500, MILLISECONDS)
        button.performClick()
        // Once the screen is destroyed, clicks no longer reach onSingleClick, even after the
        // throttle window has passed.
        controller.pause().stop().destroy()
        clock.advanceTimeBy(500, MILLISECONDS)
        button.performClick()
        assertEquals(listOf("bindView", "initData", "click", "click"), controller.get().calls)
    }

    /**
     * Built once per test instance, after clock, so every test gets a fresh host activity.
     */
    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * commitNow runs the transaction at once, so the fragment's lifecycle callbacks have run by
     * the time commit returns.
     */
    private fun commit(change: FragmentTransaction.() -> Unit) = host.supportFragmentManager.beginTransaction().apply(change).commitNow()

    /**
     * Setting the hint before the add marks the page as visible before it has a view.
     */
    private fun added(shown: Boolean = false) = Page().also { page ->
        if (shown) page.userVisibleHint = true
        commit { add(android.R.id.content, page) }
    }

    @Test
    fun fragmentLoadsOnceWhenShownToTheUser() {
        val waiting = added()
        assertEquals(listOf("bindView"), waiting.calls)
        // The page loads only when it becomes visible: one initData, after its bindView.
        waiting.userVisibleHint = true
        assertEquals(listOf("bindView", "initData"), waiting.calls)

        // Shown before its view exists, as a pager's first page is: it loads once its view is bound.
        val page = added(shown = true)
        assertEquals(listOf("bindView", "initData"), page.calls)
        // Hiding and showing the page again does not load it a second time, two fast clicks give
        // one click, and refresh loads again.
        page.userVisibleHint = false
        page.userVisibleHint = true
        page.view!!.performClick()
        page.view!!.performClick()
        page.refresh()
        assertEquals(listOf("bindView", "initData", "click", "initData"), page.calls)
    }

    @Test
    fun fragmentLoadsOnceWhenUnhidden() {
        val page = added()
        // The first show loads the page; later hide and show cycles do not load it again.
        commit { hide(page) }
        commit { show(page) }
        commit { hide(page) }
        commit { show(page) }
        assertEquals(listOf("bindView", "initData"), page.calls)
    }
}

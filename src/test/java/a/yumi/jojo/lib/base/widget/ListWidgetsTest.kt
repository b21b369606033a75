/*
 * Exercises SimpleAdapter, YMSwipeToLoadLayout and YMRefreshFooterView inside a Robolectric
 * activity, idling the main looper so that posted work, such as load-more requests, runs.
 * pagedList records every page its listener is asked for in pages, so the tests can check the
 * paging order. Touches are built as MotionEvents and sent straight to the layout, and grid gaps
 * are checked from the bounds of child views.
 */
package a.yumi.jojo.lib.base.widget

import a.yumi.jojo.lib.base.widget.simple.SimpleAdapter
import a.yumi.jojo.lib.base.widget.swipetoload.*
import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.*
import android.view.*
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.yumi.jojo.lib.base.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ListWidgetsTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val looper = shadowOf(Looper.getMainLooper())
    private val pages = ArrayList<Int>()

    /**
     * Idling the main looper for a second runs the layout pass and anything posted from it, such
     * as a load-more request.
     */
    private fun show(view: View) = activity.setContentView(view).also { looper.idleFor(Duration.ofSeconds(1)) }

    private fun texts(list: RecyclerView) = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }

    /**
     * Sends the event through the view's normal dispatch, so parents can intercept it as they
     * would for a real finger.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0))

    /** Its listener answers pages 1 and 2 with nine strings each and later pages with none. */
    private fun pagedList(refreshEnabled: Boolean) = YMSwipeToLoadLayout(activity).also { layout ->
        layout.mListener = object : YMSwipeToLoadLayout.Listener {
            override fun getDataByPage(pageStart1: Int) {
                // Records the page before answering, so pages lists requests in the order they
                // were made, including the final empty page.
                pages += pageStart1
                layout.setAdapterData(if (pageStart1 <= 2) List(9) { "$pageStart1.$it" } else emptyList())
            }
        }
        // The second argument switches pull-to-refresh on or off; refreshSwitchedOffAsksForNoPage
        // relies on it being off.
        layout.setAdapter(SimpleAdapter(), refreshEnabled)
        show(layout)
    }

    private fun pullDown(layout: View) {
        // Drags 290 px downward in one move from near the top and lets go there; the refresh test
        // expects this to start a refresh.
        touch(layout, MotionEvent.ACTION_DOWN, 50f, 10f)
        touch(layout, MotionEvent.ACTION_MOVE, 50f, 300f)
        touch(layout, MotionEvent.ACTION_UP, 50f, 300f)
    }

    @Test
    fun simpleAdapterShowsEachString() {
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        // bindToRecyclerView sets this adapter on the list, so the rows from setNewData appear
        // after the next layout.
        SimpleAdapter().apply { bindToRecyclerView(list) }.setNewData(listOf("a", "b"))
        show(list)
        assertEquals(listOf("a", "b"), texts(list))
    }

    @Test
    fun headerAnimatesUntilRefreshCompletesAndAgainOnNextRefresh() {
        val layout = YMSwipeToLoadLayout(activity)
        activity.setContentView(layout)
        val lottie = layout.mHeaderView.findViewById<LottieAnimationView>(R.id.lottie_animation)
        // The composition loads in the background; the clock stays put, as Robolectric ends looping animations.
        repeat(500) { if (!lottie.isAnimating) Thread.sleep(10).also { looper.runOneTask() } }
        assertTrue(lottie.isAnimating)
        // autoRefresh keeps the animation running; setAdapterData, even with null, ends the
        // refresh and stops it.
        layout.autoRefresh()
        layout.setAdapterData(null)
        assertFalse(lottie.isAnimating)
        layout.autoRefresh()
        assertTrue(lottie.isAnimating)
    }

    @Test
    fun footerShowsItsLayoutCentredFromCodeOrXml() {
        // Builds one footer from code and one from an empty attribute set; both must give the same
        // centred text.
        for (footer in listOf(YMRefreshFooterView(activity), YMRefreshFooterView(activity, Robolectric.buildAttributeSet().build()))) {
            assertEquals(Gravity.CENTER, footer.gravity)
            assertEquals(activity.getString(R.string.base_load_more), (footer.getChildAt(0) as TextView).text)
        }
    }

    @Test
    fun pagesIntoAGridAndRefreshesFromPageOne() {
        val layout = pagedList(refreshEnabled = true)
        var tapped = -1
        layout.addOnItemListener(object : OnItemClickListener() {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                tapped = position
            }
        })
        layout.autoRefresh()
        // Page 1 is already in right after autoRefresh, before the looper has run any posted work.
        assertEquals(9, layout.mAdapter!!.itemCount)
        looper.idleFor(Duration.ofSeconds(1))
        // Page 1 shows whole, so its end is reached: page 2 is appended, and the empty page 3 ends load more.
        assertEquals(listOf(1, 2, 3), pages)
        val list = layout.mRecyclerView
        assertEquals(List(9) { "1.$it" } + List(9) { "2.$it" }, texts(list))
        // The expected gap is 8 dp in pixels, rounded half up in the same way dp2px rounds.
        val gap = Math.round(8 * activity.resources.displayMetrics.density)
        // Children 0 and 1 share a row and child 3 sits below child 0, which matches a
        // three-column grid.
        val (first, second, below) = listOf(0, 1, 3).map { list.getChildAt(it) }
        assertEquals(gap, second.left - first.right)
        assertEquals(gap, below.top - first.bottom)
        assertEquals(first.left, below.left)

        // The list is not scrolled, so child 4 holds adapter position 4; the tap lands 5 px inside
        // it.
        val row = list.getChildAt(4)
        touch(layout, MotionEvent.ACTION_DOWN, row.left + 5f, row.top + 5f)
        touch(layout, MotionEvent.ACTION_UP, row.left + 5f, row.top + 5f)
        assertEquals(4, tapped)

        // A pull asks for page 1 again, and that page's nine items replace all 18.
        pullDown(layout)
        assertEquals(listOf(1, 2, 3, 1), pages)
        assertEquals(9, layout.mAdapter!!.itemCount)
        // An empty list empties the adapter instead of being ignored.
        layout.setAdapterData(emptyList())
        assertEquals(0, layout.mAdapter!!.itemCount)
    }

    @Test
    fun refreshSwitchedOffAsksForNoPage() {
        val layout = pagedList(refreshEnabled = false)
        // With refresh off, neither autoRefresh nor a pull asks for a page, and with no rows bound
        // no load-more page is asked for either.
        layout.autoRefresh()
        pullDown(layout)
        assertEquals(emptyList<Int>(), pages)
    }
}

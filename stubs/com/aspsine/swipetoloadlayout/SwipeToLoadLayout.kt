// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout), which no reachable registry serves:
// the pull-to-refresh members that YMSwipeToLoadLayout and its header and footer use, written from them.
package com.aspsine.swipetoloadlayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

interface SwipeTrigger {
    fun onPrepare()
    fun onMove(y: Int, isFinished: Boolean, automatic: Boolean)
    fun onRelease()
    fun onComplete()
    fun onReset()
}

interface SwipeRefreshTrigger {
    fun onRefresh()
}

interface OnRefreshListener {
    fun onRefresh()
}

/** Its child swipe_target fills it; its child swipe_refresh_header lies above, shown by a pull or a refresh. */
open class SwipeToLoadLayout : ViewGroup {

    /**
     * Only ABOVE exists in this stub, and setSwipeStyle ignores its argument; the library's STYLE
     * also offers CLASSIC, BLEW and SCALE layouts.
     */
    enum class STYLE { ABOVE }

    class LayoutParams(width: Int, height: Int) : ViewGroup.LayoutParams(width, height) {
        companion object {
            const val MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT
            const val WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var refreshEnabled = true
    private var refreshing = false
    private var listener: OnRefreshListener? = null
    private var dragging = false
    private var downY = 0f
    private var dragOffset = 0

    private val target: View? get() = findViewById(R.id.swipe_target)
    private val header: View? get() = findViewById(R.id.swipe_refresh_header)
    private val trigger: SwipeTrigger? get() = header as? SwipeTrigger
    private val headerHeight: Int get() = header?.measuredHeight ?: 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** ABOVE, the only style, is how it lays out. */
    fun setSwipeStyle(style: STYLE) {}

    fun setRefreshEnabled(enable: Boolean) {
        refreshEnabled = enable
    }

    fun isRefreshEnabled(): Boolean = refreshEnabled

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        this.listener = listener
    }

    /**
     * This stub moves the header into place or out at once, making the trigger calls in one go,
     * while the library animates the header's scroll.
     */
    fun setRefreshing(refreshing: Boolean) {
        if (refreshing == this.refreshing || refreshing && !refreshEnabled) return
        if (refreshing) {
            trigger?.onPrepare()
            trigger?.onMove(headerHeight, true, true)
            trigger?.onRelease()
            startRefresh()
        } else {
            this.refreshing = false
            trigger?.onComplete()
            reset()
        }
    }

    private fun startRefresh() {
        refreshing = true
        requestLayout()
        (header as? SwipeRefreshTrigger)?.onRefresh()
        listener?.onRefresh()
    }

    private fun reset() {
        dragOffset = 0
        trigger?.onReset()
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        target?.measure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        )
        header?.let { measureChild(it, widthMeasureSpec, heightMeasureSpec) }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        target?.layout(0, 0, r - l, b - t)
        header?.let {
            val bottom = if (refreshing) it.measuredHeight else dragOffset
            it.layout(0, bottom - it.measuredHeight, it.measuredWidth, bottom)
            it.translationZ = 1f
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = track(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean =
        track(ev) || ev.actionMasked == MotionEvent.ACTION_DOWN && refreshEnabled && !refreshing

    /** A pull down while the content is at its top moves the header; let go past its height, it refreshes. */
    private fun track(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = (ev.y - downY).toInt()
                if (!dragging && dy > touchSlop && refreshEnabled && !refreshing && target?.canScrollVertically(-1) != true) {
                    dragging = true
                    trigger?.onPrepare()
                }
                if (dragging) {
                    dragOffset = maxOf(dy, 0)
                    trigger?.onMove(dragOffset, false, false)
                    requestLayout()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                trigger?.onRelease()
                if (ev.actionMasked == MotionEvent.ACTION_UP && dragOffset > headerHeight) startRefresh() else reset()
                return true
            }
        }
        return dragging
    }
}

/*
 * Footer view for SwipeToLoadLayout that inflates the load footer layout into itself and centers
 * its content. Every swipe and refresh callback is left empty, so the footer shows the same static
 * content at every stage of a pull.
 */
package a.yumi.jojo.lib.base.widget.swipetoload

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger
import com.aspsine.swipetoloadlayout.SwipeTrigger
import com.yumi.jojo.lib.base.R

/**
 *
 * 描述：上拉加载更多Footer
 */


class YMRefreshFooterView : LinearLayout, SwipeTrigger, SwipeRefreshTrigger {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * All three constructors call this, so the layout is inflated exactly once whichever
     * constructor the XML inflater or code uses.
     */
    private fun init() {
        View.inflate(context, R.layout.base_layout_load_footer, this)
        gravity = Gravity.CENTER
    }

    /**
     * Empty on purpose of the shown code: the footer does not react to drag distance or release.
     */
    override fun onMove(y: Int, isFinished: Boolean, automatic: Boolean) {

    }

    override fun onPrepare() {

    }

    override fun onRelease() {

    }

    override fun onReset() {

    }

    override fun onRefresh() {

    }

    override fun onComplete() {

    }

}

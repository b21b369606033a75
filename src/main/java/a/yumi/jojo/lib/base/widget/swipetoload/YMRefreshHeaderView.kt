/*
 * Pull-to-refresh header for SwipeToLoadLayout that inflates a layout holding a Lottie animation
 * and drives it from the swipe callbacks. The animation starts at construction and again on
 * onPrepare, and is cancelled on onComplete. The other callbacks do nothing, so the drag distance
 * never changes what the header shows.
 */
package a.yumi.jojo.lib.base.widget.swipetoload

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger
import com.aspsine.swipetoloadlayout.SwipeTrigger
import com.yumi.jojo.lib.base.R

/**
 *
 * 描述： 下拉刷新Header
 */
class YMRefreshHeaderView : ConstraintLayout, SwipeTrigger, SwipeRefreshTrigger {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        View.inflate(context, R.layout.base_layout_load_header, this)
        // Starting playback here means the animation is already running the first time the header
        // is pulled into view.
        findViewById<LottieAnimationView>(R.id.lottie_animation).playAnimation()
    }

    override fun onMove(y: Int, isFinished: Boolean, automatic: Boolean) {

    }

    override fun onPrepare() {
        // Restarts the animation at the start of each pull, since onComplete stopped it after the
        // previous one.
        findViewById<LottieAnimationView>(R.id.lottie_animation).playAnimation()
    }

    override fun onRelease() {

    }

    override fun onReset() {

    }

    override fun onRefresh() {

    }

    override fun onComplete() {
        // Stops the animation once refreshing ends, leaving the header idle until the next
        // onPrepare.
        findViewById<LottieAnimationView>(R.id.lottie_animation).cancelAnimation()
    }
}

/*
 * Abstract fragment that delays its first data load until the view exists and the fragment is
 * shown, with visibility reported either through user visible hints or through show and hide.
 * Three flags gate lazyLoad: isPrepared is set after onViewCreated, isVisibled follows the
 * visibility callbacks, and isFirstLoad is set in onCreate and cleared by the first load. refresh
 * calls initData directly and skips these checks. Clicks are throttled and sent to onSingleClick
 * in the same way as in BaseActivity.
 */
package a.yumi.jojo.lib.base.ui

import android.os.Bundle
import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

abstract class BaseFragment : RxFragment() {

    protected val TAG: String = javaClass.simpleName
    protected open var defaultWindowDuration = 500L
    private var isVisibled: Boolean = false
    private var isPrepared: Boolean = false
    protected var isFirstLoad: Boolean = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFirstLoad = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView(view, savedInstanceState)
        isPrepared = true
        // Handles visibility that arrives before the view exists: a true hint first returns early
        // from lazyLoad, and this later call then does the load.
        lazyLoad()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            isVisibled = true
            onVisible()
        } else {
            isVisibled = false
            onInvisible()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            isVisibled = true
            onVisible()
        } else {
            isVisibled = false
            onInvisible()
        }
    }

    fun initData(view: View) {}

    protected fun onVisible() {
        lazyLoad()
    }

    protected fun onInvisible() {}

    // Loads data only once, after the view is ready and the fragment is shown to the user
    protected fun lazyLoad() {
        if (!isPrepared || !isVisibled || !isFirstLoad) {
            return
        }
        // Cleared here so later visibility changes never load again; only refresh calls initData
        // after this point.
        isFirstLoad = false
        initData()
    }

    // Clicks throttled to one per window, disposed with the fragment lifecycle
    private fun bindClickEventOb(v: View): Observable<Any> {
        return RxView.clicks(v)
            .throttleFirst(defaultWindowDuration, TimeUnit.MILLISECONDS)
            .compose(bindToLifecycle())
    }

    protected fun bindClickEvent(v: View) {
        bindClickEventOb(v)
            .subscribe({ onSingleClick(v) })
    }

    protected open fun onSingleClick(v: View) {}

    fun refresh() {
        initData()
    }

    protected abstract fun bindView(view: View, bundle: Bundle?)
    protected abstract fun initData()
}

/*
 * Wraps SwipeToLoadLayout around a header and a RecyclerView built in code and adds page-based
 * loading. Pull-to-refresh resets the page to 1, and the adapter's load-more increments it; both
 * ask mListener for that page. The caller answers by passing the result to setAdapterData, which
 * replaces the list for page 1, appends for later pages, and ends paging on an empty or null
 * result. setAdapter must be called first so mAdapter and the listeners exist.
 */
package a.yumi.jojo.lib.base.widget.swipetoload

import a.yumi.jojo.lib.base.util.ResUtil
import a.yumi.jojo.lib.base.widget.swipetoload.decoration.CommItemGirdDecoration
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.yumi.jojo.lib.base.R

/**
 *
 * 描述：对Swipe封装，添加以下功能
 * [1].分页
 * [2].触底时进行加载更多
 */
class YMSwipeToLoadLayout : SwipeToLoadLayout {
    companion object {
        /**
         * When mPageNo equals this value, setAdapterData replaces the list rather than appending
         * to it.
         */
        private const val DEFAULT_FIRST_PAGE_NO = 1
    }

    /**
     * 当前页码
     */
    private var mPageNo = DEFAULT_FIRST_PAGE_NO

    /**
     * 刷新开关
     */
    private var mIsRefreshEnabled: Boolean = true

    /**
     * 加载更多开关
     */
    private var mIsLoadMoreEnabled: Boolean = true

    /**
     * 如果使用了分页，请实现 getDataByPage 接口，请求相关分页数据，然后将返回的数据插入到 setAdapterData(list) 方法中
     *
     * 第一页：pageStart 从1开始
     */
    interface Listener {
        fun getDataByPage(pageStart1: Int)
    }

    /**
     * Receives every page request; while null, refresh still resets mPageNo but load-more leaves
     * it unchanged.
     */
    var mListener: Listener? = null

    /**
     * Adapter
     */
    var mAdapter: BaseQuickAdapter<*, *>? = null

    /**
     * RecyclerView
     */
    val mRecyclerView: RecyclerView by lazy {
        val recyclerView = RecyclerView(context)
        // SwipeToLoadLayout finds its content and header children by these ids, so they must stay
        // swipe_target and swipe_refresh_header.
        recyclerView.id = R.id.swipe_target
        recyclerView
    }

    /**
     * 下拉刷新Header
     */
    val mHeaderView: YMRefreshHeaderView by lazy {
        val headerView = YMRefreshHeaderView(context)
        headerView.id = R.id.swipe_refresh_header
        headerView.layoutParams = SwipeToLoadLayout.LayoutParams(
            SwipeToLoadLayout.LayoutParams.MATCH_PARENT,
            SwipeToLoadLayout.LayoutParams.WRAP_CONTENT
        )
        headerView
    }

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
        // Adding the views here forces both lazy properties to be created at construction; no
        // footer view is added, so bottom loading comes from the adapter's load-more.
        addView(mHeaderView)
        addView(mRecyclerView)
        setSwipeStyle(SwipeToLoadLayout.STYLE.ABOVE)

    }

    /**
     * 设置Adapter
     */
    fun setAdapter(adapter: BaseQuickAdapter<*, *>, refreshEnabled: Boolean = true, loadMoreEnabled: Boolean = true) {
        this.mAdapter = adapter
        // The layout is always a 3-column grid with 8dp spacing, whatever adapter is passed in.
        mRecyclerView.layoutManager = GridLayoutManager(context, 3)
        adapter.openLoadAnimation()
        adapter.bindToRecyclerView(mRecyclerView)
        mRecyclerView.addItemDecoration(CommItemGirdDecoration(ResUtil.dp2px(8f)))
        setRefreshEnabled(refreshEnabled)
        this.mIsRefreshEnabled = refreshEnabled
        // With refresh off the listener is cleared, so a pull sends no page request.
        if (isRefreshEnabled()) {
            setOnRefreshListener(onRefreshListener)
        } else {
            setOnRefreshListener(null)
        }
        this.mIsLoadMoreEnabled = loadMoreEnabled
        if (loadMoreEnabled) {
            // Preload number 2 asks for the next page when the list is two items from its end.
            adapter.disableLoadMoreIfNotFullPage()
            adapter.setEnableLoadMore(true)
            adapter.setPreLoadNumber(2)
            adapter.setOnLoadMoreListener(onLoadMoreListener, mRecyclerView)
        } else {
            adapter.setEnableLoadMore(false)
            adapter.setOnLoadMoreListener(null, mRecyclerView)
        }
    }

    /**
     * 插入数据
     *
     * 需要加载数据的时候，调用该方法
     */
    @Suppress("UNCHECKED_CAST")
    fun setAdapterData(data: List<Any>?) {
        // Catches both null and empty: for null, data?.isEmpty() is null, and null != false is
        // true.
        if (data?.isEmpty() != false) {
            // 本次加载数据为0，将footer view设置为加载完成
            if (mPageNo == DEFAULT_FIRST_PAGE_NO) mAdapter?.setNewData(null)
            // Clears the refresh state even for an empty result, so an empty first page still ends
            // the pull.
            setRefreshing(false)
            mAdapter?.loadMoreEnd()
            return
        }

        if (data != null) {
            // After a refresh mPageNo is 1, so the list is replaced; after two load-more requests
            // it is 3, so the data is appended.
            when (mPageNo) {
                DEFAULT_FIRST_PAGE_NO -> {// 第一次加载数据
                    (mAdapter as BaseQuickAdapter<Any, *>?)?.setNewData(data)
                    setRefreshing(false)
                }
                else -> {
                    // 多次加载数据
                    (mAdapter as BaseQuickAdapter<Any, *>?)?.addData(data)
                    // Resets the load-more footer so the adapter can ask for the following page.
                    mAdapter?.loadMoreComplete()
                }
            }
        }
    }

    /**
     * 手动触发刷新
     */
    fun autoRefresh() {
        // Page requests go through onRefreshListener, which setAdapter registers only when refresh
        // is enabled.
        setRefreshing(true)
    }

    private val onRefreshListener = object : OnRefreshListener {
        override fun onRefresh() {
            mPageNo = DEFAULT_FIRST_PAGE_NO
            mListener?.getDataByPage(mPageNo)
        }
    }

    private val onLoadMoreListener = object : BaseQuickAdapter.RequestLoadMoreListener {
        override fun onLoadMoreRequested() {
            // The page is advanced only when a listener exists, so without one mPageNo does not
            // skip ahead.
            mListener?.apply {
                mPageNo += 1
                getDataByPage(mPageNo)
            }
        }
    }

    fun addOnItemListener(onItemClickListener: OnItemClickListener) {
        // Each call adds another touch listener, so repeated calls accumulate handlers.
        mRecyclerView.addOnItemTouchListener(onItemClickListener)
    }

}

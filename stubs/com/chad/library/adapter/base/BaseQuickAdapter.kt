// Stand-in for BaseQuickAdapter (com.chad.library.adapter.base), which no reachable registry serves on the
// Support Library: the members that SimpleAdapter and YMSwipeToLoadLayout call, written from them.
package com.chad.library.adapter.base

import android.animation.ObjectAnimator
import android.support.annotation.LayoutRes
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

abstract class BaseQuickAdapter<T, K : BaseViewHolder>(@LayoutRes private val layoutResId: Int) :
    RecyclerView.Adapter<K>() {

    interface RequestLoadMoreListener {
        fun onLoadMoreRequested()
    }

    private val data = ArrayList<T>()
    private var recyclerView: RecyclerView? = null
    private var loadMoreListener: RequestLoadMoreListener? = null
    private var loadMoreEnabled = false
    private var loading = false
    private var loadMoreEnded = false
    private var preLoadNumber = 1
    private var animateRows = false
    private var lastAnimatedPosition = -1

    protected abstract fun convert(helper: K, item: T)

    /**
     * Counts data rows only; the library's adapter also counts its header, footer, empty and
     * load-more views.
     */
    override fun getItemCount(): Int = data.size

    // Rows are plain BaseViewHolders, as SimpleAdapter's are.
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)) as K

    override fun onBindViewHolder(holder: K, position: Int) {
        convert(holder, data[position])
        val listener = loadMoreListener ?: return
        if (loadMoreEnabled && !loading && !loadMoreEnded && position >= itemCount - preLoadNumber) {
            loading = true
            // Asked after this layout pass, since the answer changes the data.
            recyclerView?.post { listener.onLoadMoreRequested() }
        }
    }

    override fun onViewAttachedToWindow(holder: K) {
        if (animateRows && holder.layoutPosition > lastAnimatedPosition) {
            lastAnimatedPosition = holder.layoutPosition
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).start()
        }
    }

    /** Rows fade in the first time they show. */
    fun openLoadAnimation() {
        animateRows = true
    }

    fun bindToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.adapter = this
    }

    fun setNewData(data: List<T>?) {
        this.data.clear()
        data?.let { this.data.addAll(it) }
        loading = false
        loadMoreEnded = false
        lastAnimatedPosition = -1
        notifyDataSetChanged()
    }

    fun addData(newData: Collection<T>) {
        val start = data.size
        data.addAll(newData)
        notifyItemRangeInserted(start, newData.size)
    }

    fun setOnLoadMoreListener(listener: RequestLoadMoreListener?, recyclerView: RecyclerView) {
        loadMoreListener = listener
        this.recyclerView = recyclerView
    }

    fun setEnableLoadMore(enable: Boolean) {
        loadMoreEnabled = enable
    }

    fun setPreLoadNumber(preLoadNumber: Int) {
        this.preLoadNumber = preLoadNumber
    }

    fun loadMoreComplete() {
        loading = false
    }

    fun loadMoreEnd() {
        loading = false
        loadMoreEnded = true
    }

    /** Turns load more off when every row already shows. */
    fun disableLoadMoreIfNotFullPage() {
        val manager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        if (manager.findFirstCompletelyVisibleItemPosition() <= 0 &&
            manager.findLastCompletelyVisibleItemPosition() == itemCount - 1
        ) loadMoreEnabled = false
    }
}

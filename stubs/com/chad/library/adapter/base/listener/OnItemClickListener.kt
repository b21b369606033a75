// Stand-in for OnItemClickListener (com.chad.library.adapter.base.listener), which no reachable registry
// serves on the Support Library: turns a tap on a row of a RecyclerView into onItemClick.
package com.chad.library.adapter.base.listener

import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

abstract class OnItemClickListener : RecyclerView.OnItemTouchListener {

    private var detector: GestureDetector? = null

    abstract fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val gestures = detector ?: GestureDetector(rv.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val row = rv.findChildViewUnder(e.x, e.y) ?: return false
                // Passes the raw adapter position, unlike the library, which subtracts the header
                // count and ignores header and footer rows.
                onItemClick(rv.adapter as BaseQuickAdapter<*, *>, row, rv.getChildAdapterPosition(row))
                return true
            }
        }).also { detector = it }
        gestures.onTouchEvent(e)
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}

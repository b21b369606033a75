// Stand-in for BaseViewHolder (com.chad.library.adapter.base), which no reachable registry serves on the
// Support Library: the member that SimpleAdapter calls.
package com.chad.library.adapter.base

import android.support.annotation.IdRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Finds the view on every call; the library caches it.
     */
    fun setText(@IdRes viewId: Int, value: CharSequence?): BaseViewHolder {
        itemView.findViewById<TextView>(viewId).text = value
        return this
    }
}

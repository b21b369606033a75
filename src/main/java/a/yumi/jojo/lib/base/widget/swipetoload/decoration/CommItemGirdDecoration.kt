/*
 * Works out each item's offsets from its column, which is its adapter position modulo the grid's
 * span count.
 */
package a.yumi.jojo.lib.base.widget.swipetoload.decoration

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Leaves gaps of [space] pixels between neighbouring columns and between rows of a grid, none at its edges.
 */
class CommItemGirdDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A layout manager that is not a GridLayoutManager counts as one column, so items get no
        // side offsets and only row gaps.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        // Each item gives up the same total width, so the columns stay equally wide.
        outRect.left = column * space / spanCount
        // With space 8 and three columns, left/right come out 0/6, 2/3 and 5/0, so each gap
        // between neighbouring columns sums to 8.
        outRect.right = space - (column + 1) * space / spanCount
        outRect.top = if (position >= spanCount) space else 0
    }
}

/*
 * Spaces a grid of spanCount columns so that every item gets the same total horizontal inset, with
 * an extra top gap for the first row.
 */
package com.norvilor.artcall.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HomeVideoItemDecoration(
    private val headSpaceSize:Int,
    private val spaceSize: Int,
    private val spanCount: Int
) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position < spanCount) //top edge
            outRect.top = headSpaceSize


        // This equals spaceSize, which serves as both the bottom gap and the full gap between
        // columns.
        val columnSpace = spanCount*spaceSize /spanCount
        val lastColumnWidth = spaceSize*(spanCount-1)/spanCount

        outRect.bottom = columnSpace

        val index  = position%spanCount
        // With spaceSize 30 and spanCount 3, lastColumnWidth is 20, and columns 0, 1 and 2 get
        // left/right of 0/20, 10/10 and 20/0.
        val startLeftDis = index*(columnSpace - lastColumnWidth)
        val startRightDis = lastColumnWidth - startLeftDis
        outRect.right = startRightDis
        outRect.left = startLeftDis

    }

}

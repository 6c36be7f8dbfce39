/*
 * Builds a row of dots, one per pager page, with the selected page's dot opaque and the rest at
 * 0.3 alpha. setPageCount must run before show; while pageCount is still 0, show adds no dots.
 * show clears and rebuilds the dots, marks the current page, then follows later page changes
 * through a listener.
 */
package com.solravel.adapters

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

/**
 * One dot per page in llViewGroup; the dot of the page on screen is shown in full, the others
 * faded.
 */
class ViewPagerIndicator(
    private val context: Context,
    private val llViewGroup: LinearLayout,
    private val viewPager: ViewPager,
    private val pageIndicatorResId: Int
) {
    private var pageCount = 0

    fun setPageCount(pageCount: Int) {
        this.pageCount = pageCount
    }

    fun show() {
        llViewGroup.removeAllViews()
        repeat(pageCount) {
            llViewGroup.addView(ImageView(context).apply { setImageResource(pageIndicatorResId) })
        }
        select(viewPager.currentItem)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
    }

    private fun select(position: Int) {
        // Walks the actual children rather than pageCount; with 3 dots and position 1 the alphas
        // become 0.3, 1, 0.3.
        for (index in 0 until llViewGroup.childCount) {
            llViewGroup.getChildAt(index).alpha = if (index == position) 1f else 0.3f
        }
    }
}

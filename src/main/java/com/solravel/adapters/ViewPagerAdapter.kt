/*
 * Backs a view pager with a given list of fragments, one page per entry in list order; only the
 * fragment on the current page is resumed.
 */
package com.solravel.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * This class is used as adapter for a view pager of fragments.
 */

class ViewPagerAdapter(fragmentManager: FragmentManager,
                       private val fragments:List<Fragment>): FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){


    override fun getItem(position: Int): Fragment {

        if (position>fragments.size){

            throw IllegalStateException("$position is illegal")
        }

        return fragments[position]
    }

    /**
     * The page count is the list size, so an empty list shows no pages.
     */
    override fun getCount(): Int {

        return fragments.size

    }

}

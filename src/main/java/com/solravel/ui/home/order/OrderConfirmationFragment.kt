/*
 * Fragment that only inflates fragment_order_confirmation; it has no state, arguments or click
 * handling.
 */
package com.solravel.ui.home.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solravel.R
import com.solravel.utils.base.BaseFragment

/**
 * Shown once an order is placed.
 */
class OrderConfirmationFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_order_confirmation, container, false)
    }
}

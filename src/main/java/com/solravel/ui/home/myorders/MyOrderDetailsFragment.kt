/*
 * Lists the signed-in user's orders and opens the details of one when it is tapped. The view model
 * is obtained in onCreateView, and then onViewCreated registers observers and requests orders for
 * the user ID stored in shared preferences. Each list the view model publishes rebuilds the
 * RecyclerView adapter. Tapping an order passes it as a parcelable to
 * MyOrdersDetailedViewFragment, which is pushed onto the back stack.
 */
package com.solravel.ui.home.myorders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solravel.R
import com.solravel.adapters.MyOrdersAdapter
import com.solravel.model.order.OrderData
import com.solravel.ui.MainActivity
import com.solravel.ui.home.myorders.detailedorders.MyOrdersDetailedViewFragment
import com.solravel.utils.SharedPreferenceConnector
import com.solravel.utils.base.BaseFragment
import com.solravel.utils.makeGone
import com.solravel.utils.makeVisible
import com.solravel.utils.constants.PDConstants
import androidx.lifecycle.ViewModelProvider

/**
 * A simple [Fragment] subclass.
 */
class MyOrderDetailsFragment : BaseFragment(), MyOrdersAdapter.MyOrderClickListener {

    /**
     * Scoped to this fragment through ViewModelProvider and assigned in onCreateView, so it is
     * ready before onViewCreated uses it.
     */
    private lateinit var viewModel: MyOrderDetailsViewModel
    private var myOrdersAdapter: MyOrdersAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as MainActivity).init()

        // The title is set only while a context is attached, and otherwise the toolbar keeps its
        // current title.
        context?.getString(R.string.my_orders)?.let {
            (activity as MainActivity).setToolbarTitle(it)
        }
        viewModel = ViewModelProvider(this).get(MyOrderDetailsViewModel::class.java)
        return inflater.inflate(R.layout.common_recycler_view_progress_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObservers(viewModel)
        callObservers()

    }

    private fun callObservers() {
        // Binding to viewLifecycleOwner stops updates once the view is destroyed and drops the old
        // observer when the view is recreated.
        viewModel.allOrdersMutablLiveData.observe(viewLifecycleOwner, Observer {
            loadOrders(it)

        })
        // With no context attached, no request is made and the list stays empty.
        context?.let {
            viewModel.callGetAllOrderByUserId(SharedPreferenceConnector.getUserID(it))
        }
    }

    /**
     * Every emission replaces both the layout manager and the adapter instead of updating the
     * existing adapter. If no context is attached, the adapter is null and the RecyclerView shows
     * nothing.
     */
    private fun loadOrders(arrayList: ArrayList<OrderData>) {
        requireView().findViewById<RecyclerView>(R.id.rvGeneral).layoutManager =
            LinearLayoutManager(context)
        myOrdersAdapter = context?.let {
            MyOrdersAdapter(
                it,
                arrayList,
                this
            )
        }
        requireView().findViewById<RecyclerView>(R.id.rvGeneral).adapter = myOrdersAdapter

    }

    override fun showProgress() {
        val flProgressLayout: FrameLayout = requireView().findViewById(R.id.flProgressLayout)
        flProgressLayout.makeVisible()
    }

    override fun hideProgress() {
        val flProgressLayout: FrameLayout = requireView().findViewById(R.id.flProgressLayout)
        flProgressLayout.makeGone()

    }

    override fun onFailure(error: String) {
        showToast(context, error)
    }

    override fun onMyOrderClicked(myOrders: OrderData) {
        val bundle = Bundle()
        bundle.putParcelable(PDConstants.PD_USER_SELECTED_ORDER,myOrders)
        val fragment = MyOrdersDetailedViewFragment()
        fragment.arguments = bundle
        loadFragmentHavingBackStack(fragment)

    }
}

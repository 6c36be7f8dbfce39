/*
 * Shows one order passed in through the fragment arguments and lets the user cancel it while it is
 * still processing. The view model is created in onCreateView, and onViewCreated registers the
 * observers before filling the views. Tapping cancel builds an UpdateOrder with the cancelled
 * status and hands it to the view model. The screen switches to cancelled only after the view
 * model posts the server's success message.
 */
package com.solravel.ui.home.myorders.detailedorders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.solravel.R
import com.solravel.adapters.MyOrdersItemsAdapter
import com.solravel.model.order.MyOrderInvoiceItems
import com.solravel.model.order.OrderData
import com.solravel.model.order.UpdateOrder
import com.solravel.utils.SharedPreferenceConnector
import com.solravel.utils.base.BaseFragment
import com.solravel.utils.makeGone
import com.solravel.utils.makeVisible
import com.solravel.utils.constants.StringConstants
import com.solravel.utils.constants.PDConstants

import kotlinx.android.synthetic.main.fragment_my_orders_detailed_view.*

class MyOrdersDetailedViewFragment : BaseFragment() {
    // Read from the arguments in onCreate and stays null if they are missing. The nullable chains
    // below then produce the text "null" instead of throwing.
    private var myOrder: OrderData? = null
    private lateinit var viewModel: MyOrdersDetailedViewViewModel
    private var myOrdersItemsAdapter: MyOrdersItemsAdapter? = null
    private var userId: Int? = 0
    private var userName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            myOrder = it.getParcelable(PDConstants.PD_USER_SELECTED_ORDER)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoped to this fragment, so the same view model instance survives configuration changes
        // while the fragment lives.
        viewModel = ViewModelProvider(this)[MyOrdersDetailedViewViewModel::class.java]
        userId = context?.let { SharedPreferenceConnector.getUserID(it) }
        userName = context?.let { SharedPreferenceConnector.getUserName(it) }
        return inflater.inflate(R.layout.fragment_my_orders_detailed_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObservers(viewModel)
        setupAPIObservers()
        setupViews()
    }

    private fun setupAPIObservers() {
        // Runs for each success message posted by the view model. It shows the message as a toast,
        // marks the status as cancelled and hides the cancel button so it cannot be tapped again.
        viewModel.orderUpdatingMutableLiveData.observe(viewLifecycleOwner, Observer {
            showToast(context, it)
            tvMyOrdersDetailedOrderStatus.text = StringConstants.ORDER_STATUS_CANCELLED
            makeGone(btnMyOrdersCancelOrder)
        })
    }

    private fun setupViews() {
        val userAddress = myOrder?.userAddress
        // Only processing orders show the cancel button, and cancelled or delivered orders hide
        // it. Any other status leaves the layout's default visibility untouched.
        when (myOrder?.orderStatus) {
            StringConstants.ORDER_STATUS_PROCESSING -> {
                makeVisible(btnMyOrdersCancelOrder)
            }
            StringConstants.ORDER_STATUS_CANCELLED, StringConstants.ORDER_STATUS_DELIVERED -> {
                makeGone(btnMyOrdersCancelOrder)
            }
        }
        tvMyOrderDetailedOrderNumber.text = (context?.getString(R.string.order_no) + " "
                + myOrder?.orderId.toString())
        // The default-selection and edit icons of the address block are hidden because this screen
        // only displays the address.
        makeGone(ivItemUserAddressDefaultSelected)
        makeGone(ivItemUserAddressEdit)
        tvItemUserAddressUserName.text = userAddress?.addressName
        tvItemUserAddressLine1.text = userAddress?.addressHouseNo
        tvItemUserAddressLocality.text = userAddress?.addressLocality
        tvItemUserAddressStateCity.text = userAddress?.addressCity + '-' + userAddress?.addressState
        tvItemUserAddressPinCode.text = userAddress?.pincodeMaster?.pincode.toString()
        tvItemUserAddressType.text = userAddress?.addressType?.adType.toString()
        tvMyOrdersDetailedOrderStatus.text = (myOrder?.orderStatus).toString()
        tvMyOrdersDetailedOrderOrderDate.text = (myOrder?.orderCreatedDate).toString()
        // The payment label is set only when an order exists, and orderIsPaid chooses between the
        // paid and pending strings.
        myOrder?.let {
            if (it.orderIsPaid) {
                tvMyOrdersDetailedOrderPaid.text = context?.getString(R.string.paid)
            } else {
                tvMyOrdersDetailedOrderPaid.text = context?.getString(R.string.pending)
            }
        }
        tvMyOrdersDetailedOrderTotalPrice.text = context?.getString(R.string.rupee_symbol) + " " +
                myOrder?.orderTotalAmount.toString()
        rvGeneral.layoutManager = LinearLayoutManager(context)
        myOrdersItemsAdapter = context?.let { context ->
            MyOrdersItemsAdapter(
                context,
                myOrder?.invoiceItems as ArrayList<MyOrderInvoiceItems>
            )
        }
        rvGeneral.adapter = myOrdersItemsAdapter
        btnMyOrdersCancelOrder.setOnClickListener {
            // A missing item quantity or user name makes the let return null, so no UpdateOrder is
            // built and no request is sent. For example, if no user name was stored, tapping
            // cancel does nothing.
            val updateOrder = myOrder?.let {
                UpdateOrder(
                    it.orderCustomerId,
                    it.orderId,
                    it.orderIsPaid,
                    it.orderItemQuantity ?: return@let null,
                    userName ?: return@let null,
                    it.orderPaymentModeId,
                    it.orderShippingAddressId,
                    StringConstants.ORDER_STATUS_CANCELLED,
                    it.orderTotalAmount,
                    it.orderTotalTax.toFloat()
                )
            }
            // The request goes out only when both the order id and the built update are non-null.
            // Its response reaches the observer registered in setupAPIObservers.
            myOrder?.orderId?.let { orderId -> updateOrder?.let { it1 -> viewModel.updateOrder(orderId, it1) } }
        }
    }
}

/*
 * Checkout screen that loads the user's saved addresses and cart through OrderDetailsViewModel and
 * shows them in two RecyclerViews. setObserver registers the observers and then starts the first
 * address and cart fetches. Each cart emission rebuilds the invoice items, total quantity and
 * total amount in setupUI before the cart list is redrawn. Item edits and deletions go to the view
 * model, and their responses fetch the cart again so the totals follow. Confirming needs a
 * selected address; it builds an OrderCreation and opens a payment dialog, whose confirm callback
 * submits the order.
 */
package com.solravel.ui.home.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.solravel.R
import com.solravel.adapters.OrderItemRecyclerAdapter
import com.solravel.adapters.UserAddressSelectionForOrdersAdapter
import com.solravel.model.address.UserAddressAdapterData
import com.solravel.model.cart.UserCartDataUpdatingData
import com.solravel.model.order.InvoiceItems
import com.solravel.model.order.OrderCreation
import com.solravel.model.order.OrdersItemDetails
import com.solravel.ui.MainActivity
import com.solravel.ui.home.order.addressselection.addaddress.AddAddressFragment
import com.solravel.utils.AppUtils
import com.solravel.utils.makeGone
import com.solravel.utils.makeVisible
import com.solravel.utils.SharedPreferenceConnector
import com.solravel.utils.base.BaseFragment
import com.solravel.utils.dialogutils.PaymentMethodSelectionDialog
import com.solravel.utils.constants.IntegerConstants
import com.solravel.utils.constants.StringConstants
import kotlinx.android.synthetic.main.fragment_order_address_selection.*

class OrderDetailsFragment : BaseFragment(), UserAddressSelectionForOrdersAdapter.UserAddressSelection,
    OrderItemRecyclerAdapter.OrderItemClickListener,
    PaymentMethodSelectionDialog.PaymentMethodSelectionListener {

    private lateinit var viewModel: OrderDetailsViewModel
    // Replaced in onCreateView with the stored user ID, or null when no context is attached.
    private var userId:Int?=0
    private var userName: String?=null
    private var userAddressArrayList: ArrayList<UserAddressAdapterData>? = null
    private var cartDetailsArrayList: ArrayList<OrdersItemDetails>? = null
    // Created empty in onCreateView and refilled by setupUI; OrderCreation is given this same
    // list.
    private var orderInvoiceItems: MutableList<InvoiceItems>? = null
    // Cart sum plus any delivery charge from setupUI; used for both the order and the payment
    // dialog.
    private var orderTotalAmount: Float = 0.0F
    private var orderItemTotalQuantity =0
    // The chosen shipping address, set by onAddressSelection or found by isAddressSelected; null
    // means none is chosen.
    private var userAddressAdapterData: UserAddressAdapterData? = null
    private var userAddressSelectionForOrdersAdapter: UserAddressSelectionForOrdersAdapter? = null
    private var userOrderItemAdapter:OrderItemRecyclerAdapter?=null
    private var paymentMethodSelectionDialog:PaymentMethodSelectionDialog?=null
    // Built on the confirm click and read in onPaymentConfirmClicked; it stays null if any value
    // it needs was null.
    private var orderCreation: OrderCreation? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Required so onCreateOptionsMenu is called, where the menu is emptied.
        setHasOptionsMenu(true)
        arguments
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        context?.getString(R.string.checkout)?.let {
            (activity as MainActivity).setToolbarTitle(it)
        }
        viewModel = ViewModelProvider(this).get(OrderDetailsViewModel::class.java)
        userId = context?.let { SharedPreferenceConnector.getUserID(it) }
        userName = context?.let { SharedPreferenceConnector.getUserName(it) }
        // Must exist before the first cart emission, otherwise setupUI's safe-call add would drop
        // every invoice item.
        orderInvoiceItems= arrayListOf()
        return inflater.inflate(R.layout.fragment_order_address_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before setupClickListener, and setObserver also starts the
        // first fetches.
        setObserver()
        setupClickListener()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes any menu items already added, so this screen shows an empty options menu.
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun setObserver() {
        viewModel.errorMessage.observe(viewLifecycleOwner, {
            if (it != null) it.message?.let { message -> onFailure(message) }
        })
        viewModel.showProgress.observe(viewLifecycleOwner, {
            if (it) showProgress() else hideProgress()
        })
        viewModel.userAddressMutableLiveData.observe(viewLifecycleOwner, {
            userAddressArrayList = it

            setupAddressRecycler()
        })
        viewModel.userCartMutableLiveData.observe(viewLifecycleOwner, {
            cartDetailsArrayList?.clear()
            cartDetailsArrayList=it

            // Totals are recomputed on every emission, so the invoice items always match the cart
            // on screen.
            setupUI(cartDetailsArrayList)
            setupCartItemRecycler(cartDetailsArrayList)
        })
        viewModel.getDeleteCartItemResponse().observe(viewLifecycleOwner, {
            showToast(context, it)
            // Fetching the cart again sends a fresh list through userCartMutableLiveData, which
            // refreshes the list and the totals.
            viewModel.callGetAllProductFromCartByUserId(SharedPreferenceConnector.getUserID(requireContext()))
        })
        viewModel.getOrderCreationResponse().observe(viewLifecycleOwner, {
            showToast(context, it)
            // Any emitted response is shown as a toast and leads to the confirmation screen.
            replaceFragment(OrderConfirmationFragment())
        })
        viewModel.getCartItemUpdatingResponse().observe(viewLifecycleOwner,{
            showToast(context,it)
            viewModel.callGetAllProductFromCartByUserId(SharedPreferenceConnector.getUserID(requireContext()))
        })
        // The address fetch is skipped without a context, but the cart fetch below uses
        // requireContext, which throws when the fragment is detached.
        val userID: Int? = context?.let { SharedPreferenceConnector.getUserID(it) }
        if (userID != null) {
            viewModel.callGetUserAddress(userID)
        }
        viewModel.callGetAllProductFromCartByUserId(SharedPreferenceConnector.getUserID(requireContext()))
    }

    private fun setupCartItemRecycler(cartDetailsArrayList: ArrayList<OrdersItemDetails>?) {
        // An empty or null cart hides the list, the confirm button and the total, and shows the
        // no-items text instead.
        if (cartDetailsArrayList.isNullOrEmpty()){
            rvOrderAddress.makeGone()
            tvOrderAddressConfirm.makeGone()
            tvNoOrderItems.makeVisible()
            tvOrderAddressTotalAmount.makeGone()
            tvOrderAddressTotal.makeGone()
            tvOrderAddressRupeeSymbol.makeGone()
        }else{
            rvOrderAddress.makeVisible()
            tvOrderAddressConfirm.makeVisible()
            tvNoOrderItems.makeGone()
            tvOrderAddressTotalAmount.makeVisible()
            tvOrderAddressTotal.makeVisible()
            tvOrderAddressRupeeSymbol.makeVisible()
            // A new layout manager and adapter are created on each cart emission instead of
            // updating the existing adapter.
            rvOrderAddress.layoutManager=LinearLayoutManager(context)
            userOrderItemAdapter=OrderItemRecyclerAdapter(context,cartDetailsArrayList,this)
                with(rvOrderAddress){
                    adapter=userOrderItemAdapter
                }
        }
    }

    private fun setupClickListener() {
        //INFO: FloatingActionButton is used for redirecting add new address addition
        fabOrderSelectionAddressAddition.setOnClickListener {
            loadFragmentHavingBackStack(AddAddressFragment())
        }
        tvOrderAddressConfirm.setOnClickListener {
            if (isAddressSelected()) {
                // The order is built only when the invoice items, user ID, user name and the
                // selected address ID are all non-null; otherwise orderCreation becomes null.
                orderCreation= orderInvoiceItems?.let { invoiceItems -> userId?.let { customerId ->
                    userName?.let { lastUpdatedBy ->
                        userAddressAdapterData?.addressId?.let { shippingAddressId ->
                            OrderCreation(invoiceItems,
                                customerId, false,
                                orderItemTotalQuantity,lastUpdatedBy,IntegerConstants.PAYMENT_MODE_ID,
                                shippingAddressId,orderTotalAmount
                                ,0,StringConstants.ORDER_STATUS_PROCESSING
                            )
                        }
                    }
                } }


               // The dialog opens whenever an address is selected, including when orderCreation is
               // null.
               paymentMethodSelectionDialog=context?.let { it1 -> PaymentMethodSelectionDialog(it1,orderTotalAmount,this) }
                paymentMethodSelectionDialog?.show()
            } else {
                showToast(context, getString(R.string.please_select_delivery_address))
            }
        }
    }

    private fun setupAddressRecycler() {
        if (userAddressArrayList.isNullOrEmpty()) {
            rvGeneral.makeGone()
            tvOrderNoAddress.makeVisible()
        } else {
            rvGeneral.makeVisible()
            tvOrderNoAddress.makeGone()
            // Addresses scroll horizontally.
            rvGeneral.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            userAddressSelectionForOrdersAdapter =
                UserAddressSelectionForOrdersAdapter(context, userAddressArrayList, this)
            with(rvGeneral) {
                adapter = userAddressSelectionForOrdersAdapter
            }
        }

    }

    private fun setupUI(cartDetailsArrayList: ArrayList<OrdersItemDetails>?) {
        // Example: cart lines of 120.5 and 80.0 give orderAmount 200.5 and orderItemTotalQuantity
        // equal to the sum of their quantities.
        var orderAmount = 0.0F
        // Rebuilt from the current cart on every reload
        orderInvoiceItems?.clear()
        orderItemTotalQuantity = 0
        cartDetailsArrayList?.forEach {
            orderInvoiceItems?.add(InvoiceItems(it.cartProductQuantity,it.cartTotalPrice,it.cartProductQuantityPricingId))
            orderAmount += it.cartTotalPrice
            orderItemTotalQuantity+=it.cartProductQuantity
        }
        // toInt truncates, so 150.75 is compared as 150; an amount equal to
        // MINIMUM_DELIVERY_CHARGES_AMOUNT still gets DELIVERY_CHARGES added, while a larger amount
        // gets 0.
        val taxAmount = if (orderAmount.toInt() <= IntegerConstants.MINIMUM_DELIVERY_CHARGES_AMOUNT) {
            IntegerConstants.DELIVERY_CHARGES
        } else {

            0F
        }
        orderTotalAmount = orderAmount + taxAmount
        // The total is rounded to two digits before currency formatting; a null result from
        // makeFloatTwoDigits leaves the text null.
        tvOrderAddressTotalAmount.text =
            AppUtils.makeFloatTwoDigits(orderTotalAmount)?.let { AppUtils.convertNumberToCurrency(it) }
    }

    private fun isAddressSelected(): Boolean {
        // When no tap has recorded a choice, the first address whose addressSelected flag is set
        // is cached and counts as the selection.
        if (userAddressAdapterData == null) {
            userAddressArrayList?.forEach {
                if (it.addressSelected) {
                    userAddressAdapterData = it
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun showProgress() {
        flProgressLayout.makeVisible()
    }

    override fun hideProgress() {
        flProgressLayout.makeGone()
    }

    override fun onFailure(error: String) {
        showToast(context, error)
    }

    override fun onAddressSelection(userAddressData: UserAddressAdapterData) {
        userAddressArrayList?.forEach {
            // Every other address is cleared, so at most one stays selected.
            if (it != userAddressData) {
                it.isSelected = false
            }
        }
        // If the tapped address is no longer selected, the cached choice is dropped and confirming
        // then needs a new pick.
        userAddressAdapterData = if (userAddressData.isSelected) userAddressData else null
        userAddressSelectionForOrdersAdapter?.notifyDataSetChanged()
    }

    override fun onItemUpdate(ordersItemDetails: OrdersItemDetails) {
        // The update is built only when a context and a stored user name exist; otherwise nothing
        // is sent.
        val userCartDataUpdatingData = context?.let { it1 ->
            SharedPreferenceConnector.getUserName(it1)?.let { it2 ->
                UserCartDataUpdatingData(ordersItemDetails.cartId,
                    ordersItemDetails.cartProductQuantityPricingId,ordersItemDetails.cartUserId,
                    ordersItemDetails.cartProductQuantity,ordersItemDetails.cartTotalPrice,it2)
            }
        }
        if (userCartDataUpdatingData != null) {
            // The cart-updating response observer then fetches the cart again.
            viewModel.updateCartByCartId(ordersItemDetails.cartId,userCartDataUpdatingData)
        }
    }

    override fun onItemDelete(ordersItemDetails: OrdersItemDetails) {
        viewModel.callDeleteCartItemById(ordersItemDetails.cartId)
    }

    override fun onPaymentConfirmClicked() {
        // When orderCreation is null, the dialog closes and no order is sent.
        paymentMethodSelectionDialog?.dismiss()
        orderCreation?.let { viewModel.createOrder(it) }
    }
}

/*
 * Shows the user's cart. Items are fetched through CartViewModel, their totals and a delivery
 * charge are summed, and the items are listed in a RecyclerView, or a no-data layout is shown
 * instead. Observers are registered against viewLifecycleOwner before the first fetch is issued. A
 * delete from the adapter callback goes to the view model, and its response triggers a toast and a
 * refetch, which redraws both the totals and the list. The Proceed button pushes
 * OrderDetailsFragment onto the back stack.
 */
package com.solravel.ui.home.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.solravel.R
import com.solravel.adapters.CartDetailsRecyclerAdapter
import com.solravel.model.address.UserAddressData
import com.solravel.model.cart.CartDetails
import com.solravel.ui.MainActivity
import com.solravel.ui.home.order.OrderDetailsFragment
import com.solravel.utils.AppUtils
import com.solravel.utils.SharedPreferenceConnector
import com.solravel.utils.base.BaseFragment
import com.solravel.utils.dialogutils.addressdialog.UserAddressesDialog
import com.solravel.utils.makeGone
import com.solravel.utils.makeVisible
import com.solravel.utils.constants.IntegerConstants
import kotlinx.android.synthetic.main.cart_fragment.*

class CartFragment : BaseFragment(), CartDetailsRecyclerAdapter.CartDetailsListener,
    UserAddressesDialog.UserAddressDialogSelection {

    // Set in onCreateView. ViewModelProvider(this) scopes it to the fragment, not to its view.
    private lateinit var viewModel: CartViewModel

    // Holds the list currently shown, which is replaced on every delivery from
    // userCartMutableLiveData.
    private var cartDetailsArrayList: ArrayList<CartDetails>? = null
    private var cartDetailsRecyclerAdapter: CartDetailsRecyclerAdapter? = null
    private var userAddressDialog: UserAddressesDialog? = null

    companion object {
        fun newInstance() = CartFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu, which empties the menu, would not be called.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The title is set only while a context exists. The cast throws ClassCastException if the
        // host activity is not MainActivity.
        context?.getString(R.string.cart)?.let {
            (activity as MainActivity).setToolbarTitle(it)
        }
        viewModel = ViewModelProvider(this).get(CartViewModel::class.java)
        return inflater.inflate(R.layout.cart_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setObservers()
    }

    private fun setObservers() {

        btProceed.setOnClickListener {
            loadFragmentHavingBackStack(OrderDetailsFragment())
        }

        // A null throwable or a null message shows nothing.
        viewModel.errorMessage.observe(viewLifecycleOwner, { throwable ->
            throwable?.message?.let {
                onFailure(it)
            }
        })

        viewModel.showProgress.observe(viewLifecycleOwner, { showProgress ->
            if (showProgress) {
                showProgress()
            } else {
                hideProgress()
            }
        })


        // The previous list is emptied, unless it is the one redelivered, and then replaced by the
        // new reference.
        viewModel.userCartMutableLiveData.observe(viewLifecycleOwner, { data ->
            if (cartDetailsArrayList !== data) cartDetailsArrayList?.clear()
            cartDetailsArrayList = data;
            setupUI(cartDetailsArrayList)
            setupRecycler(cartDetailsArrayList)
        })

        // The safe call registers no observer if deleteCartItemResponse is null. Each delete
        // message is toasted and then the cart is fetched again, using the user ID stored in
        // shared preferences.
        viewModel.deleteCartItemResponse?.observe(viewLifecycleOwner, {
            showToast(context, it)
            viewModel.callGetAllProductFromCartByUserId(SharedPreferenceConnector.getUserID(requireContext()))

        })
        // The first fetch runs after every observer is registered, so its progress and its result
        // are both seen.
        viewModel.callGetAllProductFromCartByUserId(SharedPreferenceConnector.getUserID(requireContext()))
    }

    // The price fields are summed into a Float; a null list leaves the sum at 0.
    private fun setupUI(cartDetailsArrayList: ArrayList<CartDetails>?) {
        var totalCharges = 0.0F
        cartDetailsArrayList?.let {
            for (data: CartDetails in it) {
                totalCharges += data.cartTotalPrice
            }
        }
        // Delivery is charged only for carts up to 200
        val deliveryCharges = if (totalCharges.toInt() <= IntegerConstants.MINIMUM_DELIVERY_CHARGES_AMOUNT) {
            IntegerConstants.DELIVERY_CHARGES
        } else {
            0f
        }
        val totalPrice = totalCharges + deliveryCharges
        // With free delivery, the price view gets the strike-through background and its text is
        // left unchanged; a charged delivery drops that background again.
        if (deliveryCharges == 0f) {
            tvDeliveryChargesPrice.setBackgroundResource(R.drawable.strike_though)
        } else {
            tvDeliveryChargesPrice.setBackgroundResource(0)
            tvDeliveryChargesPrice.text = AppUtils.makeFloatTwoDigits(deliveryCharges)
        }
        tvCartProductPrice.text = AppUtils.makeFloatTwoDigits(totalCharges)
        tvFinalTotalPrice.text = AppUtils.makeFloatTwoDigits(totalPrice)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared while this fragment's menu is being built.
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
    }

    // A null or empty list shows the no-data layout. Otherwise a new layout manager and a new
    // adapter are built on each delivery instead of updating the existing ones.
    private fun setupRecycler(dataArrayList: ArrayList<CartDetails>?) {
        if (dataArrayList.isNullOrEmpty()) {
            csCartProductDetails.makeGone()
            llNoDataLayout.makeVisible()
        } else {
            llNoDataLayout.makeGone()
            csCartProductDetails.makeVisible()
            rvGeneral.layoutManager = LinearLayoutManager(context)
            cartDetailsRecyclerAdapter = context?.let {
                // The !! holds because isNullOrEmpty was false. If the context is null, the
                // adapter is left null.
                CartDetailsRecyclerAdapter(it, dataArrayList!!, this)
            }
            rvGeneral.adapter = cartDetailsRecyclerAdapter
        }
    }


    override fun showProgress() {
        // Toggled by the showProgress observer while a request is running.
        flProgressLayout.makeVisible()
    }

    override fun hideProgress() {
        flProgressLayout.makeGone()
    }

    override fun onFailure(error: String) {
        showToast(context, error)
    }


    override fun onCartDeleteClicked(cartDetails: CartDetails) {
        // The list refreshes only after deleteCartItemResponse emits.
        viewModel.callDeleteCartItemById(cartDetails.cartId)
    }

    override fun onUserAddressSelection(userAddressData: UserAddressData) {
        // The safe call does nothing when no dialog reference is held.
        userAddressDialog?.dismiss()
    }

}

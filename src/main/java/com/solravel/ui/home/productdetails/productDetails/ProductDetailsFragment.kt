/*
 * Shows one product passed in the fragment arguments, lets the user pick a unit from a spinner and
 * a quantity with a tap control, and sends the choice to the cart through the view model. onCreate
 * reads the product, onCreateView fetches the view model and the stored user id and name, and
 * onViewCreated wires observers, then views, then listeners. A spinner selection sets the unit
 * prices and quantity id, and both it and quantity taps go through updatePrices, which writes the
 * totals to the screen. Add-to-cart reads its total back from that shown text.
 */
package com.solravel.ui.home.productdetails.productDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.solravel.R
import com.solravel.adapters.ViewPagerAdapter
import com.solravel.adapters.ViewPagerIndicator
import com.solravel.model.cart.AddToCart
import com.solravel.model.product.ProductAdapterData
import com.solravel.model.product.ProductImages
import com.solravel.ui.MainActivity
import com.solravel.ui.home.feature.ImageFragment
import com.solravel.utils.AppUtils
import com.solravel.utils.SharedPreferenceConnector
import com.solravel.utils.base.BaseFragment
import com.solravel.utils.constants.PDConstants

import kotlinx.android.synthetic.main.fragment_product_details.view.*

class ProductDetailsFragment : BaseFragment() {


    // Filled from the arguments in onCreate; when null, the texts stay empty and the spinner gets
    // no adapter.
    private var productAdapterData: ProductAdapterData? = null

    private lateinit var viewModel: ProductDetailsViewModel

    // Chosen quantity, kept between 0 and 15 by the touch listener and reset to 0 in setupViews; 0
    // blocks add-to-cart.
    private var counter: Int = 0
    private var userId: Int? = 0
    // Set by the spinner selection; validateFields treats 0 as no unit chosen.
    private var productQuantityId: Int? = 0
    private var viewPagerAdapter: ViewPagerAdapter? = null
    private var productPrice: Float? = 0F
    private var productActualPrice: Float? = 0F
    private var productOfferedPrice: Float? = 0F
    private var totalActualProductPrice: Float? = 0F
    // Quantity times the unit offered price; its shown text becomes the cart total.
    private var totalOfferedProductPrice: Float = 0F
    private var userName: String? = null
    // One ImageFragment per picture; its size sets the indicator count.
    private var fragmentArrayList: MutableList<Fragment>? = ArrayList()

    private lateinit var allProductViewModel: ProductDetailsViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onCreateOptionsMenu is called and can clear the menu.
        setHasOptionsMenu(true)
        if (arguments != null) {
            productAdapterData =
                arguments?.getParcelable(PDConstants.PD_PRODUCT_DETAILED_INFORMATION)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        allProductViewModel =
            ViewModelProvider(this).get(ProductDetailsViewModel::class.java)
        // Stays null without a context, in which case add-to-cart builds nothing.
        userId = context?.let { SharedPreferenceConnector.getUserID(it) }
        userName = context?.let { SharedPreferenceConnector.getUserName(it) }
        // Assumes the host activity is MainActivity; any other host makes this cast throw.
        context?.getString(R.string.product_details)
            ?.let { (activity as MainActivity).setToolbarTitle(it) }
        viewModel = ViewModelProvider(this).get(ProductDetailsViewModel::class.java)
        return inflater.inflate(R.layout.fragment_product_details, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner, which exists only once onCreateView has returned a
        // view; setupViews resets the counter before listeners use it.
        setupObservers()

        setupViews()
        setupListeners()
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes items put in by the activity or other fragments, so this screen shows no menu
        // items.
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
    }


    private fun setupListeners() {

        // A touch on the left drawable lowers the quantity, one on the right drawable raises it
        requireView().tvProductDQuantity.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {

                // Only finger-up is handled, and returning true consumes every event, so the view
                // never gets a normal click.
                if (event.action == MotionEvent.ACTION_UP) {
                    val loc = IntArray(2)
                    requireView().tvProductDQuantity.getLocationOnScreen(loc)

                    // rawX is in screen coordinates, so it is compared with the view's on-screen
                    // left plus the padding that includes the left drawable; a view at x 100 with
                    // total left padding 40 takes a touch at 130 as a decrease.
                    if (event.rawX <= loc[0] + requireView().tvProductDQuantity.totalPaddingLeft) {
                        if (counter > 0) {
                            counter -= 1
                        }
                        setCounter()
                        return true
                    }

                    // The right-hand area starts at width minus total right padding; touches
                    // between the two areas change nothing.
                    if (event.rawX >= loc[0] + requireView().tvProductDQuantity.width - requireView().tvProductDQuantity.totalPaddingRight) {

                        if (counter < 15) {
                            counter += 1
                        }
                        setCounter()
                    }
                }
                return true
            }
        })


        requireView().tvProductFragmentAddToCart.setOnClickListener {

            if (validateFields()) {
                // The total comes from the displayed offer price, so it reflects the last
                // updatePrices call.
                val totalPrice =
                    AppUtils.convertNumberToCurrency(requireView().tvProductDOfferTotalPrice.text.toString())
                // Missing user id, quantity id or user name leaves this null, and then nothing is
                // sent and no message is shown.
                val addToCart = if (productQuantityId != null && userId != null) {
                    if (userName != null)
                        AddToCart(
                            userId!!, productQuantityId!!,
                            counter, totalPrice.toFloat(), userName!!
                        )
                    else {
                        null
                    }
                } else {
                    null
                }
                if (addToCart != null)
                    allProductViewModel.callAddProductToCart(addToCart)

            }

        }

        // The spinner items come from productQuantityList; a null list or context leaves the
        // adapter null.
        var array =
            productAdapterData?.productQuantityList?.let { quantityList ->
                context?.let { ctx ->
                    ArrayAdapter(
                        ctx,
                        R.layout.dropdown_textview,
                        quantityList
                    )
                }
            }
        array?.setDropDownViewResource(R.layout.dropdown_textview)
        array?.setDropDownViewResource(R.layout.dropdown_textview)
        requireView().spGeneral.adapter = array
        requireView().spGeneral.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                try {
                    val spinner = requireView().findViewById<Spinner>(R.id.spGeneral)
                    // The same index is used in the offered price, unit price and quantity id
                    // lists, so these must line up with productQuantityList.
                    val selectedPosition = spinner.selectedItemPosition

                    productOfferedPrice =
                        productAdapterData?.productUnitOfferedPriceList?.get(selectedPosition)
                    productActualPrice =
                        productAdapterData?.productUnitPriceList?.get(selectedPosition)

                    productPrice =
                        productAdapterData?.productUnitOfferedPriceList?.get(selectedPosition)
                    productQuantityId = productAdapterData?.productQuantityIdList?.get(selectedPosition)
                    updatePrices()
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
        }

        // The main picture goes first, but only if the product id, picture URL and today's date
        // are all non-null; it gets id 0.
        val tempProductImage = mutableListOf<ProductImages>()
        // A product may carry no image list; then only the main picture is shown
        productAdapterData?.productImages as MutableList<ProductImages>?
        productAdapterData?.productId?.let { productId ->
            productAdapterData?.productPictureUrl?.let { pictureUrl ->
                AppUtils.getTodayDate()
                    ?.let { todayDate -> ProductImages(0, productId, pictureUrl, todayDate) }
            }
        }?.let {
            tempProductImage.add(
                it
            )
        }

        // The product's own images follow the main picture in their list order.
        productAdapterData?.productImages?.let { list ->
            for (eachProductImage in list) {
                tempProductImage.add(eachProductImage)
            }
        }

        // Cleared first so running this again does not duplicate pages.
        fragmentArrayList?.clear()
        for (position in 0 until tempProductImage.size) {
            fragmentArrayList?.add(
                position, ImageFragment.newInstance(
                    tempProductImage[position]
                )
            )
        }


        // Uses the child fragment manager so the image fragments are nested under this fragment.
        viewPagerAdapter =
            childFragmentManager.let {
                fragmentArrayList?.let { it1 ->
                    ViewPagerAdapter(
                        it,
                        it1
                    )
                }
            }
        requireView().ivProductFragmentProductImage.adapter = viewPagerAdapter

        // Page count equals the number of image fragments, for example three for a main picture
        // plus two images.
        ViewPagerIndicator(
            context = requireContext(),
            llViewGroup = requireView().findViewById(R.id.llContainer),
            viewPager = requireView().findViewById(R.id.ivProductFragmentProductImage),
            pageIndicatorResId = R.drawable.indicator_circle
        ).apply {
            fragmentArrayList?.size?.let {
                setPageCount(it)
            }
        }.show()

    }

    // Checks unit, then quantity; the first failure shows a toast and returns false. A null
    // quantity id passes here, since it is not equal to 0.
    private fun validateFields(): Boolean {
        if (productQuantityId == 0) {
            showToast(context, getString(R.string.please_select_unit))
            return false
        }

        if (counter == 0) {
            showToast(context, getString(R.string.please_add_quantity))
            return false
        }



        return true
    }

    private fun setupObservers() {


        // Only errors with a non-null message reach onFailure.
        allProductViewModel.errorMessage.observe(
            viewLifecycleOwner,
            Observer {
                it?.run {
                    this.message?.let {
                        onFailure(it)
                    }
                }
            })

        allProductViewModel.showProgress.observe(
            viewLifecycleOwner,
            Observer {
                if (it) {
                    showProgress()
                } else
                    hideProgress()
            })

        // Shows the success toast on every emission, whatever the response holds.
        allProductViewModel.getAddedProductToCartResponse().observe(
            viewLifecycleOwner,
            Observer {
                context?.getString(R.string.product_added)?.let {
                    showToast(context, it)
                }
            })

    }

    private fun setupViews() {


        // The rating is only set when the product has one.
        productAdapterData?.productRating?.let {
            requireView()
                .rbProductFragmentRatingBar.rating = it.toFloat()
        }

        requireView().tvProductFragmentProductTitle.text = productAdapterData?.productName

        requireView().tvProductFragmentProductDescription.text =
            productAdapterData?.productDescription


        counter = 0


    }

    // Both quantity texts show the counter, then totals are recalculated.
    private fun setCounter() {
        requireView().tvProductDQuantity.text = counter.toString()
        requireView().tvProductDQuantityDisplay.text = counter.toString()

        updatePrices()

    }


    // Each total is the counter times its unit price; a counter of 3 and an offered unit price of
    // 2.5 give 7.5. A null unit price keeps the previous total.
    private fun updatePrices() {

        productActualPrice?.let {
            totalActualProductPrice = (counter * it)
        }

        productOfferedPrice?.let {
            totalOfferedProductPrice = (counter * it)
        }

        requireView().tvProductDOfferTotalPrice.text =
            AppUtils.makeFloatTwoDigits(totalOfferedProductPrice)
        requireView().tvProductDSingleUnitOfferedPrice.text =
            AppUtils.makeFloatTwoDigits(productOfferedPrice)
        requireView().tvProductDSingleUnitValue.text =
            AppUtils.makeFloatTwoDigits(productActualPrice)
    }
}

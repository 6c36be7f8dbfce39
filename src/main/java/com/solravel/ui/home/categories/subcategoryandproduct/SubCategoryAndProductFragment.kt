/*
 * Shows a horizontal strip of subcategories above a vertical list of that subcategory's products,
 * and loads the products of whichever subcategory is selected. The subcategory list comes from the
 * fragment arguments and stores the selection as a flag on its own items. A click in the strip
 * resets those flags and asks the view model for the clicked subcategory's products. The view
 * model's LiveData drive the product list, the progress overlay, error toasts and the add-to-cart
 * confirmation. Product clicks open a detail screen, and add clicks pass the item to the view
 * model.
 */
package com.solravel.ui.home.categories.subcategoryandproduct

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solravel.R
import com.solravel.adapters.ProductDetailsAdapter
import com.solravel.adapters.SubCategoryAdapter
import com.solravel.model.cart.AddCartResponseData
import com.solravel.model.cart.AddToCart
import com.solravel.model.master.SubCategory
import com.solravel.model.product.ProductAdapterData
import com.solravel.ui.MainActivity
import com.solravel.ui.home.productdetails.productDetails.ProductDetailsFragment
import com.solravel.utils.makeGone
import com.solravel.utils.makeVisible
import com.solravel.utils.base.BaseFragment
import com.solravel.utils.constants.PDConstants

class SubCategoryAndProductFragment : BaseFragment(),
    SubCategoryAdapter.SubCategoryListener, ProductDetailsAdapter.ProductItemClickListener {

    /**
     * Scoped to the fragment rather than its view, so it and its last product list outlive view
     * recreation while the fragment sits on the back stack.
     */
    private lateinit var subCategoryAndProductViewModel: SubCategoryAndProductViewModel
    /**
     * Read once from the arguments. The same SubCategory objects carry the selection flag, so a
     * choice made in the strip is still selected when the view is rebuilt.
     */
    private var subCategoryArrayList: ArrayList<SubCategory>? = null

    private var productDetailsAdapter: ProductDetailsAdapter? = null
    /**
     * Kept so that a click can redraw the strip after the flags change.
     */
    private var subCategoryAdapter: SubCategoryAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subCategoryAndProductViewModel =
            ViewModelProvider(this).get(SubCategoryAndProductViewModel::class.java)

        arguments?.let {
            // Stays null if the key is missing; then no load is started and the strip adapter gets
            // a null list.
            subCategoryArrayList = it.getParcelableArrayList(PDConstants.PD_SUB_CATEGORY_DATA)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Sets the activity's toolbar title; the cast requires the host activity to be
        // MainActivity.
        context?.getString(R.string.products)?.let { (activity as MainActivity).setToolbarTitle(it) }
        return inflater.inflate(R.layout.fragment_product, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupObservers must run before the strip is built: it marks the selected subcategory, so
        // the strip draws that flag from the start. Its observers are also registered before the
        // first load is started.
        setupViews()
        setupObservers()
        setupSubCategoryRecyclerView()
    }

    private fun setupViews() {
        // The inflated product layout has sorting and filter views, and they are hidden on this
        // screen.
        requireView().findViewById<TextView>(R.id.tvSorting).makeGone()
        requireView().findViewById<TextView>(R.id.tvFilter).makeGone()
    }

    private fun setupObservers() {

        // Every observer is bound to the view's lifecycle, so it is removed when the view is
        // destroyed and registered again on each onViewCreated.
        subCategoryAndProductViewModel.errorMessage.observe(viewLifecycleOwner,
            Observer {
                it?.message?.let { message ->
                    onFailure(
                        message
                    )
                }
            })

        subCategoryAndProductViewModel.showProgress.observe(viewLifecycleOwner,
            Observer {
                if (it) {
                    showProgress()
                } else {
                    hideProgress()
                }
            })

        subCategoryAndProductViewModel.productMutableLiveData.observe(viewLifecycleOwner,
            Observer {
                // The view model only ever publishes an ArrayList, so this cast holds. Each
                // emission replaces the old adapter with a fresh one.
                setupProductRecycler(it as ArrayList<ProductAdapterData>)
            })

        subCategoryAndProductViewModel.addedProductToCartResponse.observe(viewLifecycleOwner,
            Observer {
                // Only confirm the addition while this screen is in the foreground
                if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    context?.getString(R.string.product_added)?.let {
                        showToast(context, it)
                    }
                }
            })

        // Runs on each view creation and starts a load for the selected subcategory, the first one
        // until another is chosen. An empty or null list loads nothing.
        if (!subCategoryArrayList.isNullOrEmpty()) {
            // Example: on first open no flag is set, so item 0 is chosen and flagged. If the user
            // picked the third item and then returns from a detail screen, that item is found and
            // reloaded.
            val selected = subCategoryArrayList?.firstOrNull { it.subCategoryIsSelected } ?: subCategoryArrayList?.get(0)
            selected?.setSubCategoryIsSelected(true)
            callGetProductListBySubCategory(selected)
        }
    }

    private fun setupProductRecycler(it: ArrayList<ProductAdapterData>) {
        // If context is null, the adapter is null and the list shows nothing.
        productDetailsAdapter =
            context?.let { it1 -> ProductDetailsAdapter(it1, it, this) }
        requireView().findViewById<RecyclerView>(R.id.rvProducts).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvProducts).adapter =
            productDetailsAdapter
    }

    private fun setupSubCategoryRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.rvGeneral).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        subCategoryAdapter =
            SubCategoryAdapter(requireContext(), subCategoryArrayList, this)
        requireView().findViewById<RecyclerView>(R.id.rvGeneral).adapter = subCategoryAdapter
    }

    override fun onSubCategoryClicked(subCategory: SubCategory) {
        subCategoryArrayList?.forEach {
            // Selection is matched by id, so the clicked item is flagged and every other item is
            // cleared.
            it.setSubCategoryIsSelected(it.subCategoryId == subCategory.subCategoryId)
        }
        // The whole strip is redrawn because two items change together: the old selection and the
        // new one.
        subCategoryAdapter?.notifyDataSetChanged()
        callGetProductListBySubCategory(subCategory)
    }

    private fun callGetProductListBySubCategory(subCategory: SubCategory?) {
        // A null subcategory starts no load.
        subCategory?.let {
            subCategoryAndProductViewModel.callProductListBySubCategories(it.subCategoryId)
        }
    }

    override fun onAddClicked(productAdapterData: AddToCart, position: Int) {
        subCategoryAndProductViewModel.callAddProductToCart(productAdapterData)
    }

    /**
     * The detail screen receives the product under PD_PRODUCT_DETAILED_INFORMATION. It is pushed
     * on the back stack, so Back returns here.
     */
    override fun onProductClicked(productAdapterData: ProductAdapterData) {
        val args = Bundle()
        args.putParcelable(PDConstants.PD_PRODUCT_DETAILED_INFORMATION, productAdapterData)
        val productDetailsFragment = ProductDetailsFragment()
        productDetailsFragment.arguments = args
        loadFragmentHavingBackStack(productDetailsFragment)
    }

    override fun showProgress() {
        // Uses requireView, so this only works while the view exists. The observers that call it
        // are bound to the view's lifecycle.
        requireView().findViewById<FrameLayout>(R.id.flProgressLayout).makeVisible()
    }

    override fun hideProgress() {
        requireView().findViewById<FrameLayout>(R.id.flProgressLayout).makeGone()
    }

    override fun onFailure(error: String) {
        // Hides the overlay before showing the toast, so a failure does not leave the spinner on
        // screen.
        hideProgress()
        showToast(context, error)
    }
}

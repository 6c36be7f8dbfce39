/*
 * Shows the products of one sub-category, taken from the fragment arguments, as a list loaded
 * through AllProductViewModel. The view model's LiveData drive the screen: errors go to onFailure,
 * a loading flag shows or hides progress, each product list builds a new adapter, and add-to-cart
 * responses raise a toast. The adapter calls back into this fragment, which sends add clicks to
 * the view model and opens ProductDetailsFragment for tapped products. onCreate must read the
 * arguments first, because onCreateView and setupObservers rely on subCategory.
 */
package com.solravel.ui.home.productdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solravel.R
import com.solravel.adapters.ProductDetailsAdapter
import com.solravel.model.cart.AddToCart
import com.solravel.model.master.SubCategory
import com.solravel.model.product.ProductAdapterData
import com.solravel.ui.MainActivity
import com.solravel.ui.home.productdetails.productDetails.ProductDetailsFragment
import com.solravel.utils.base.BaseFragment
import com.solravel.utils.constants.PDConstants

class AllProductsFragment : BaseFragment(), ProductDetailsAdapter.ProductItemClickListener {
    private var productDetailsAdapter: ProductDetailsAdapter? = null

    private var subCategory: SubCategory? = null
    private lateinit var allProductViewModel: AllProductViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Without arguments or this key, subCategory stays null, and no title is set and no
            // products are requested.
            subCategory = it.getParcelable<SubCategory>(PDConstants.PD_SUB_CATEGORY_DATA)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ViewModelProvider(this) scopes the view model to the fragment rather than to its view,
        // so it outlives a destroyed and recreated view.
        allProductViewModel =
            ViewModelProvider(this).get(AllProductViewModel::class.java)

        // The title is set only when both subCategory and its name are non-null, and the cast
        // requires the host activity to be a MainActivity.
        subCategory?.let {
            it.subCategoryName?.let { it1 ->
                (activity as MainActivity).setToolbarTitle(it1)
            }
        }
        return inflater.inflate(
            R.layout.common_recycler_view_progress_dialog, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner, which exists only once the view has been created, so
        // they detach when the view is destroyed.
        setupObservers()
    }

    private fun setupObservers() {

        allProductViewModel.errorMessage.observe(viewLifecycleOwner) { error ->
            error?.message?.let { onFailure(it) }
        }
        allProductViewModel.showProgress.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading!!) showProgress() else hideProgress()
        }
        // Each emission replaces the whole adapter, so the list shows only the latest data.
        allProductViewModel.productMutableLiveData.observe(viewLifecycleOwner) { it1 ->
            setupProductRecycler(it1 as ArrayList<ProductAdapterData>)
        }

        allProductViewModel.getAddedProductToCartResponse().observe(
            viewLifecycleOwner
        ) { addedResponse ->
            // Only notify while the view is in the foreground
            if (viewLifecycleOwner.lifecycle.currentState === Lifecycle.State.RESUMED) {
                context?.getString(R.string.product_added)?.let { showToast(context, it) }
            }
        }

        // The request is sent after every observer is attached, so its results reach them, and it
        // is sent again each time the view is recreated.
        subCategory?.subCategoryId?.let {
            allProductViewModel.callProductListBySubCategories(
                it
            )
        }

    }

    private fun setupProductRecycler(productArrayList: ArrayList<ProductAdapterData>) {
        // While the fragment is detached, context is null and the adapter becomes null, so the
        // RecyclerView shows nothing.
        productDetailsAdapter = context?.let {
            ProductDetailsAdapter(
                it,
                productArrayList,
                this
            )
        }
        val mLayoutManager: LinearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvGeneral).layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rvGeneral).adapter = productDetailsAdapter
    }

    override fun onAddClicked(productAdapterData: AddToCart, position: Int) {
        // No toast is shown here; it comes from the cart-response observer once the view model
        // reports the result.
        allProductViewModel.callAddProductToCart(productAdapterData)
    }

    override fun onProductClicked(productAdapterData: ProductAdapterData) {
        val bundle = Bundle()
        // The tapped product reaches the details screen only through these fragment arguments.
        bundle.putParcelable(PDConstants.PD_PRODUCT_DETAILED_INFORMATION, productAdapterData)
        val fragment = ProductDetailsFragment()
        fragment.arguments = bundle
        loadFragmentHavingBackStack(fragment)
    }
}

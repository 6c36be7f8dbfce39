/*
 * Drives the search screen: a horizontal strip of subcategories, a product list filtered by the
 * SearchView text, and add-to-cart and product-detail actions. onViewCreated wires the views, then
 * attaches observers to SearchViewModel and asks it for all categories. The subcategory result
 * pre-selects the first entry and requests its products, and that result builds the list adapter.
 * Adapter callbacks return through the listener methods, which call the view model or open
 * ProductDetailsFragment.
 */
package com.solravel.ui.home.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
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

class SearchFragment : BaseFragment(), SubCategoryAdapter.SubCategoryListener,
    ProductDetailsAdapter.ProductItemClickListener {

    companion object {
        fun newInstance() = SearchFragment()
    }

    private var subcategoryArrayList: ArrayList<SubCategory>? = null
    private var subCategoryAdapter: SubCategoryAdapter? = null

    private var productDetailsAdapter: ProductDetailsAdapter? = null
    private lateinit var searchViewModel: SearchViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu below is called for this fragment.
        setHasOptionsMenu(true)
        arguments?.let {
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        searchViewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        context?.getString(R.string.search)?.let { (activity as MainActivity).setToolbarTitle(it) }
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        callObservers()
    }

    private fun setupViews() {
        // The sorting and filter labels are hidden on this screen.
        makeGone(requireView().findViewById<TextView>(R.id.tvSorting))
        makeGone(requireView().findViewById<TextView>(R.id.tvFilter))

        // Starts with an empty query and no focus, so the field is not active on entry.
        requireView().findViewById<SearchView>(R.id.svFragmentSearchView).setQuery("", false);
        requireView().findViewById<SearchView>(R.id.svFragmentSearchView).clearFocus();
        requireView().findViewById<SearchView>(R.id.svFragmentSearchView).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // On finger release the SearchView is expanded. Returning false lets the touch
                // continue to the view's own handling.
                if (event.action == MotionEvent.ACTION_UP) {
                    requireView().findViewById<SearchView>(R.id.svFragmentSearchView).isIconified = false
                }
                return false
            }
        });

        requireView().findViewById<SearchView>(R.id.svFragmentSearchView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<SearchView>(R.id.svFragmentSearchView).isIconified = false
            }
        })

        requireView().findViewById<SearchView>(R.id.svFragmentSearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String?): Boolean {
                // Both a submit and each keystroke filter the current product adapter. Before any
                // products have loaded the adapter is null, so the text is ignored. Returning
                // false keeps the SearchView's default handling.
                productDetailsAdapter?.filter?.filter(s);
                return false
            }

            override fun onQueryTextChange(s: String?): Boolean {
                productDetailsAdapter?.filter?.filter(s);
                return false
            }

        })
    }

    private fun callObservers() {
        searchViewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            it?.message?.let { message -> onFailure(message) }
        })

        searchViewModel.showProgress.observe(viewLifecycleOwner, Observer {
            if (it) showProgress() else hideProgress()
        })

        searchViewModel.subcategoriesMutableLiveData.observe(viewLifecycleOwner, Observer {
            // Stored so that onSubCategoryClicked can later flip the selection flags on the same
            // objects the adapter displays.
            subcategoryArrayList = it as ArrayList<SubCategory>
            subcategoryArrayList?.let { it1 -> setupSubCategoryRecyclerView(it1) }
        })

        searchViewModel.productMutableLiveData.observe(viewLifecycleOwner, Observer {
            // Each emission replaces the adapter, so a query typed earlier is not applied to the
            // new list until the text changes again.
            setupProductRecycler(it as ArrayList<ProductAdapterData>)
        })

        searchViewModel.getAddedProductToCartResponse().observe(viewLifecycleOwner,
            Observer<AddCartResponseData> {
                // The toast appears only while the view is resumed, so an event delivered while
                // the screen is in the background shows nothing.
                if (viewLifecycleOwner.lifecycle.currentState === Lifecycle.State.RESUMED) {
                    context?.getString(R.string.product_added)?.let { it1 -> showToast(context, it1) }
                }
            })

        searchViewModel.callGetAllCategories();
    }

    private fun setupProductRecycler(arrayList: ArrayList<ProductAdapterData>) {
        // With no context the adapter is null, and the list is set to show nothing.
        productDetailsAdapter = context?.let { ProductDetailsAdapter(it, arrayList, this) }
        requireView().findViewById<RecyclerView>(R.id.rvGeneral).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvGeneral).adapter = productDetailsAdapter
    }

    override fun showProgress() {
        makeVisible(requireView().findViewById<FrameLayout>(R.id.flProgressLayout))

    }

    override fun hideProgress() {
        makeGone(requireView().findViewById<FrameLayout>(R.id.flProgressLayout))
    }

    override fun onFailure(error: String) {
        hideProgress()
        showToast(context, error)
    }

    override fun onAddClicked(productAdapterData: AddToCart, position: Int) {
        // The position is not used; the item goes straight to the view model.
        searchViewModel.callAddProductToCart(productAdapterData)
    }

    override fun onProductClicked(productAdapterData: ProductAdapterData) {
        val bundle = Bundle()
        // The product is passed to ProductDetailsFragment as a Parcelable under
        // PD_PRODUCT_DETAILED_INFORMATION.
        bundle.putParcelable(PDConstants.PD_PRODUCT_DETAILED_INFORMATION, (productAdapterData))
        val productDetailsFragment = ProductDetailsFragment()
        productDetailsFragment.arguments = bundle
        loadFragmentHavingBackStack(productDetailsFragment)
    }

    private fun setupSubCategoryRecyclerView(arrayList: ArrayList<SubCategory>) {
        // The first subcategory is marked selected and its products are requested. For example,
        // with ids [3, 7] the list for 3 loads. An empty list requests nothing and shows an empty
        // strip.
        if (arrayList.isNotEmpty()) {
            arrayList[0].subCategoryIsSelected = true
            callGetProductListBySubCategory(arrayList[0])
        }

        requireView().findViewById<RecyclerView>(R.id.rvSubCategory).layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        subCategoryAdapter = SubCategoryAdapter(requireContext(), arrayList, this)
        requireView().findViewById<RecyclerView>(R.id.rvSubCategory).adapter = subCategoryAdapter
    }

    override fun onSubCategoryClicked(subCategory: SubCategory) {
        subcategoryArrayList?.forEach {
            // Every entry whose id equals the clicked one is selected and all others are cleared.
            // For example, clicking id 7 in [3, 7] gives 3 false and 7 true.
            it.subCategoryIsSelected =
                    it.subCategoryId == subCategory.subCategoryId
        }
        // The whole strip is redrawn because both the old and the new selected rows change.
        subCategoryAdapter?.notifyDataSetChanged()
        callGetProductListBySubCategory(subCategory)
    }

    private fun callGetProductListBySubCategory(subCategory: SubCategory?) {
        // A null subcategory or a null id sends no request.
        subCategory?.subCategoryId?.let {
            searchViewModel.callProductListBySubCategories(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Empties the menu of items added before this call, so the search screen shows none of
        // them.
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
    }
}

/*
 * Shows every category in a two-column grid and opens SubCategoryAndProductFragment with a
 * category's subcategories when one is tapped. onCreateView sets the toolbar title and obtains
 * CategoriesViewModel. onViewCreated then registers observers before starting the fetch. Each list
 * the view model publishes rebuilds the adapter, and progress and error LiveData toggle the
 * overlay and show toasts.
 */
package com.solravel.ui.home.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solravel.R
import com.solravel.adapters.HomeCategoryAdapter
import com.solravel.model.category.CategoryHomeAdapterData
import com.solravel.model.master.SubCategory
import com.solravel.ui.MainActivity
import com.solravel.ui.home.categories.subcategoryandproduct.SubCategoryAndProductFragment
import com.solravel.utils.makeGone
import com.solravel.utils.makeVisible
import com.solravel.utils.base.BaseFragment
import com.solravel.utils.constants.PDConstants

class CategoriesFragment : BaseFragment(), HomeCategoryAdapter.HomeCategoryClickListener {

    private lateinit var homeViewModel: CategoriesViewModel

    private var homeCategoryAdapter: HomeCategoryAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as MainActivity).init()
        context?.getString(R.string.categories)?.let {
            (activity as MainActivity).setToolbarTitle(it)
        }
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives
        // recreations of the fragment's view.
        homeViewModel =
            ViewModelProvider(this).get(CategoriesViewModel::class.java)
        return inflater.inflate(R.layout.fragment_categories, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before the fetch starts, so the first progress and result values
        // are not missed.
        setObservers()
    }

    private fun setObservers() {
        // Only errors with a non-null message reach onFailure. A Throwable without a message shows
        // nothing.
        homeViewModel.errorMessage.observe(viewLifecycleOwner, { t ->
            t?.message?.let {
                onFailure(it)
            }
        })
        homeViewModel.showProgress.observe(viewLifecycleOwner, {
            if (it)
                showProgress()
            else
                hideProgress()
        })

        homeViewModel.allCategoryMutableLiveData.observe(viewLifecycleOwner, {
            setupRecyclerData(it as ArrayList<CategoryHomeAdapterData>)
        })
        // The fetch is started from here, so a new request is made every time the view is created,
        // including on return from the back stack.
        homeViewModel.callAllCategories()
    }

    private fun setupRecyclerData(arrayList: ArrayList<CategoryHomeAdapterData>) {
        // A span count of 2 means, for example, five categories fill three rows, with one item in
        // the last row.
        view!!.findViewById<RecyclerView>(R.id.rvGeneral).layoutManager = GridLayoutManager(context, 2)
        // Each emission builds a new adapter instead of updating the old one. If context is null,
        // the adapter is null and the grid shows nothing.
        homeCategoryAdapter = context?.let { context ->
            HomeCategoryAdapter(context, arrayList, this)
        }
        view!!.findViewById<RecyclerView>(R.id.rvGeneral).adapter = homeCategoryAdapter
    }

    override fun showProgress() {
        view!!.findViewById<FrameLayout>(R.id.flProgressLayout).makeVisible()
    }

    override fun hideProgress() {
        view!!.findViewById<FrameLayout>(R.id.flProgressLayout).makeGone()
    }

    override fun onFailure(error: String) {
        showToast(context, error)
    }

    override fun onCategoryClicked(categoryHomeAdapterData: CategoryHomeAdapterData) {
        val bundle = Bundle()
        val subCategoryAndProductFragment = SubCategoryAndProductFragment()
        // The subcategories go in as a parcelable ArrayList under
        // PDConstants.PD_SUB_CATEGORY_DATA, because Bundle's API takes an ArrayList rather than a
        // List.
        bundle.putParcelableArrayList(
            PDConstants.PD_SUB_CATEGORY_DATA,
            categoryHomeAdapterData.subCategory as ArrayList<SubCategory>
        );
        subCategoryAndProductFragment.arguments = bundle
        // Added with a back stack entry, so pressing back returns to this grid.
        loadFragmentHavingBackStack(subCategoryAndProductFragment)
    }

}

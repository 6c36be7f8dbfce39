/*
 * Shows one category's picture and name above a three-column grid of its subcategories, and opens
 * a product list for the tapped one. The category comes in as a parcelable argument read in
 * onCreate. setUpUI binds it to the views once the view exists. The adapter reports taps back
 * through the SubCategoryClickListener that this fragment implements.
 */
package com.solravel.ui.home.subcategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solravel.R
import com.solravel.adapters.SubCategoryImageAdapter
import com.solravel.model.category.CategoryHomeAdapterData
import com.solravel.model.master.SubCategory
import com.solravel.ui.MainActivity
import com.solravel.ui.home.productdetails.AllProductsFragment
import com.solravel.utils.AppUtils
import com.solravel.utils.base.BaseFragment
import com.solravel.utils.constants.PDConstants

import java.util.ArrayList

class SubCategoryFragment : BaseFragment(), SubCategoryImageAdapter.SubCategoryClickListener {


    /**
     * Built in setUpUI with this fragment as its click listener.
     */
    private var subCategoryImageAdapter: SubCategoryImageAdapter? = null
    /**
     * Stays null until onCreate finds arguments; with none, the header receives null values.
     */
    private var categoryHomeAdapterData: CategoryHomeAdapterData? = null

    companion object {
        /**
         * Sets no arguments, so a caller must add a bundle under PD_SUB_CATEGORY_DATA before the
         * fragment is shown.
         */
        fun newInstance(): SubCategoryFragment =
            SubCategoryFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the category under the PD_SUB_CATEGORY_DATA key; the creator must use the same key.
        arguments?.run {
            categoryHomeAdapterData = getParcelable(PDConstants.PD_SUB_CATEGORY_DATA)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The title is set only while a context is attached, and the cast requires the host
        // activity to be MainActivity.
        context?.getString(R.string.sub_category)?.run {
            (activity as MainActivity).setToolbarTitle(this)
        }
        return inflater.inflate(R.layout.fragment_sub_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUpUI runs here rather than in onCreateView because its requireView calls need the
        // view that onCreateView has already returned.
        setUpUI()
    }

    private fun setUpUI() {
        AppUtils.loadImage(
            context,
            requireView().findViewById<ImageView>(R.id.ivSubCategoryCategoryImage),
            categoryHomeAdapterData?.categoryPictureUrl,
            R.drawable.ic_placeholder
        )

        requireView().findViewById<TextView>(R.id.tvSubCategoryCategoryName).text =
            categoryHomeAdapterData?.categoryName

        // Span count 3 lays subcategories out in rows of three, so seven items fill rows of 3, 3
        // and 1.
        requireView().findViewById<RecyclerView>(R.id.rvGeneral).layoutManager =
            GridLayoutManager(context, 3)
        // The cast requires the category's subCategory list to be a non-null ArrayList.
        subCategoryImageAdapter = SubCategoryImageAdapter(
            context,
            categoryHomeAdapterData?.subCategory as ArrayList,
            this
        )
        requireView().findViewById<RecyclerView>(R.id.rvGeneral).adapter = subCategoryImageAdapter
    }

    /**
     * Passes the tapped SubCategory on under the same PD_SUB_CATEGORY_DATA key. The back stack
     * lets Back return to this grid.
     */
    override fun onSubCategoryClicked(subCategory: SubCategory) {
        with(subCategory) {
            val bundle = Bundle()
            bundle.putParcelable(PDConstants.PD_SUB_CATEGORY_DATA, this)
            val fragment = AllProductsFragment()
            fragment.arguments = bundle
            loadFragmentHavingBackStack(fragment)
        }
    }


}

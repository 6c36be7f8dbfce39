/*
 * Builds the home screen: a two-column category grid and a horizontal offer list, both filled from
 * HomeViewModel LiveData, plus a push device-token refresh through DeviceTokenViewModel.
 * onCreateView sets up the toolbar and gets both view models. onViewCreated then registers every
 * observer on the view lifecycle before starting the category and offer loads, so the results
 * reach the recyclers. Clicking an offer opens DetailedOfferDialog. Its addition callback closes
 * the dialog and asks the view model to add the product to the cart. The cart response shows a
 * toast only while the view is resumed.
 */
package com.solravel.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import com.solravel.R
import com.solravel.adapters.HomeCategoryAdapter
import com.solravel.adapters.OffersAdapter
import com.solravel.model.cart.AddToCart
import com.solravel.model.category.CategoryHomeAdapterData
import com.solravel.model.offers.OffersAdapterData
import com.solravel.model.onboarding.UpdateDeviceToken
import com.solravel.ui.DeviceTokenViewModel
import com.solravel.ui.MainActivity
import com.solravel.ui.home.subcategory.SubCategoryFragment
import com.solravel.utils.makeGone
import com.solravel.utils.makeVisible
import com.solravel.utils.SharedPreferenceConnector
import com.solravel.utils.base.BaseFragment
import com.solravel.utils.dialogutils.offerselection.DetailedOfferDialog
import com.solravel.utils.constants.PDConstants
import com.solravel.utils.constants.StringConstants

class HomeFragment : BaseFragment(),
    HomeCategoryAdapter.HomeCategoryClickListener, OffersAdapter.OfferListener,
    DetailedOfferDialog.OfferProductItemAdditionListener {
    /**
     * Assigned in onCreateView, which runs before onViewCreated reads it in setObservers.
     */
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var viewModelDeviceToken: DeviceTokenViewModel
    private var homeCategoryAdapter: HomeCategoryAdapter? = null
    private var offerAdapter: OffersAdapter? = null
    /**
     * Kept so onOfferProductAddition can dismiss the dialog that sent the callback; null until the
     * first offer click.
     */
    private var detailedOfferDialog:DetailedOfferDialog? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as MainActivity).showToolbar()
        (activity as MainActivity).init()
        context?.getString(R.string.home)?.let { (activity as MainActivity).setToolbarTitle(it) }
        // Scoped to the fragment rather than its view, so the view models outlive a recreated view
        // while observers are re-attached per view.
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        viewModelDeviceToken = ViewModelProvider(this).get(DeviceTokenViewModel::class.java)
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObservers()
    }

    private fun setObservers() {
        // A null error or an error with a null message shows nothing.
        homeViewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                it.message?.let { it1 -> onFailure(it1) }
            }
        })
        homeViewModel.showProgress.observe(viewLifecycleOwner, Observer {
            if (it) {
                showProgress()
            } else {
                hideProgress()
            }
        })


        homeViewModel.allCategoryMutableLiveData.observe(viewLifecycleOwner,
            Observer<List<CategoryHomeAdapterData>> {
                // Cast because the setup methods take ArrayList; each emission rebuilds the whole
                // list.
                val categories = it as ArrayList
                setupRecyclerData(categories)
            })

        homeViewModel.allOffersMutableLiveData.observe(viewLifecycleOwner,
            Observer<List<OffersAdapterData>> {
                val offers = it as ArrayList
                setupOfferRecycler(offers)
            })

        // Stores the token update result, true or false, under IS_TOKEN_UPDATED.
        viewModelDeviceToken.isTokenUpdated
            .observe(viewLifecycleOwner, Observer {
                SharedPreferenceConnector.writeBoolean(requireContext(),
                    "IS_TOKEN_UPDATED", it)
            })

        homeViewModel.getAddedProductToCartResponse().observe(viewLifecycleOwner,
            Observer {
                // LiveData replays its last value to a new observer when the view reaches STARTED,
                // before RESUMED, so a cart response left over from an earlier view gives no
                // repeat toast.
                if(viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED){
                    showToast(context, getString(R.string.product_added))
                }
            })

        // Started after all observers are attached, and again each time the view is created, so
        // returning to this screen reloads both lists.
        homeViewModel.callAllCategories()
        homeViewModel.callGetAllOffers()

        // The instance id arrives asynchronously; a failed task is only printed, and no token
        // update is sent.
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    println("Failed reteriving instance id" + task.exception)
                    return@OnCompleteListener
                }

                // Get new Instance ID token
                val token = task.result?.token.toString()

                // A token equal to the stored one is skipped, so an update goes out only when the
                // token has changed.
                if (token != SharedPreferenceConnector.getUserDeviceToken(requireContext())) {
                    updateDeviceToken(token)
                }

            })
    }

    /**
     * The request pairs the new token with the stored UDM id, user id and user name, plus the
     * Android platform constant; the outcome comes back through isTokenUpdated.
     */
    private fun updateDeviceToken(deviceToken: String) {
        viewModelDeviceToken.updateDevice(
            UpdateDeviceToken(
                SharedPreferenceConnector.getUDMId(requireContext()),
                SharedPreferenceConnector.getUserID(requireContext()), StringConstants.ANDROID,
                deviceToken, SharedPreferenceConnector.getUserName(requireContext())
            )
        )

    }

    private fun setupOfferRecycler(arrayList: ArrayList<OffersAdapterData>) {
        // A new layout manager and adapter are made on every emission and replace the previous
        // ones.
        val rvOffer = requireView().findViewById<RecyclerView>(R.id.rvOffer)
        val generalLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvOffer.layoutManager = generalLayoutManager

        offerAdapter = OffersAdapter(context, arrayList, this)
        rvOffer.adapter = offerAdapter
    }

    private fun setupRecyclerData(list: ArrayList<CategoryHomeAdapterData>) {
        val rvGeneral = requireView().findViewById<RecyclerView>(R.id.rvGeneral)
        val generalLayoutManager = GridLayoutManager(context, 2)
        rvGeneral.layoutManager = generalLayoutManager

        // If the fragment has no context, the adapter stays null and the grid shows nothing.
        homeCategoryAdapter =
            context?.let { HomeCategoryAdapter(it, list, this) }
        rvGeneral.adapter = homeCategoryAdapter
    }

    override fun onCategoryClicked(categoryHomeAdapterData: CategoryHomeAdapterData) {
        val bundle = Bundle()
        val fragment: Fragment = SubCategoryFragment()
        // The category is passed as a Parcelable under the key PD_SUB_CATEGORY_DATA.
        bundle.putParcelable(PDConstants.PD_SUB_CATEGORY_DATA, categoryHomeAdapterData)
        fragment.arguments = bundle
        // Added with a back stack entry, so back returns to this home screen.
        this.loadFragmentHavingBackStack(fragment)
    }

    override fun showProgress() {
        // The progress overlay is looked up in the current view, so these calls must come while
        // the view exists.
        requireView().findViewById<FrameLayout>(R.id.flProgressLayout)
            .makeVisible()
    }

    override fun hideProgress() {
        requireView().findViewById<FrameLayout>(R.id.flProgressLayout)
            .makeGone()
    }

    override fun onFailure(error: String) {
        showToast(context, error)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }


    /**
     * Each click makes a new dialog, and the field then refers only to the latest one.
     */
    override fun onOfferClicked(offersAdapterData: OffersAdapterData) {
        detailedOfferDialog = DetailedOfferDialog(offersAdapterData.productName,
            offersAdapterData,this)
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            detailedOfferDialog?.show(this,"offer")
        }
    }

    override fun onOfferProductAddition(productAdapterData: AddToCart) {
        // Dismissed before the cart call; the success toast comes later from the cart response
        // observer.
        detailedOfferDialog?.dismiss()
        homeViewModel.callAddProductToCart(productAdapterData)
    }
}

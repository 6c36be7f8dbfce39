/*
 * Shows the signed-in user's saved addresses in a list and has a button that opens the add-address
 * screen. onCreateView sets the toolbar title, gets the UserAddressViewModel and reads the user id
 * and name from SharedPreferenceConnector. onViewCreated registers the observers first and only
 * then starts the address request, so the result always finds an observer. The observers turn
 * errors into toasts, the progress flag into an overlay and the list into either the recycler or
 * an empty-state text.
 */
package com.solravel.ui.home.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.solravel.R
import com.solravel.adapters.UserAddressAdapter
import com.solravel.model.address.UserAddressAdapterData
import com.solravel.ui.MainActivity
import com.solravel.ui.home.order.addressselection.addaddress.AddAddressFragment
import com.solravel.utils.SharedPreferenceConnector
import com.solravel.utils.base.BaseFragment
import com.solravel.utils.makeGone
import com.solravel.utils.makeVisible

/**
 * Implements UserAddressClicked so that UserAddressAdapter can report address taps back to this
 * fragment.
 */
class UserAddressFragment : BaseFragment(), UserAddressAdapter.UserAddressClicked {

    private var userAddressArrayList: ArrayList<UserAddressAdapterData>? = null
    private lateinit var viewModel: UserAddressViewModel
    private var userAddressSelectionForOrdersAdapter: UserAddressAdapter? = null
    private var userId: Int? = 0
    private var userName: String? = null

    companion object {
        /**
         * The fragment takes no arguments and is given an empty Bundle.
         */
        @JvmStatic
        fun newInstance() =
            UserAddressFragment().apply {
                arguments = Bundle()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        context?.getString(R.string.delivery_address)?.let {
            (activity as MainActivity).setToolbarTitle(it)
        }
        // Scoping the provider to this fragment keeps the same view model across configuration
        // changes.
        viewModel = ViewModelProvider(this).get(UserAddressViewModel::class.java)
        userId = context?.let {
            SharedPreferenceConnector.getUserID(
                it
            )
        }
        userName = context?.let {
            SharedPreferenceConnector.getUserName(
                it
            )
        }
        return inflater.inflate(R.layout.fragment_user_address, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObserver()
        setupClickListener()
    }

    private fun setupClickListener() {
        requireView().findViewById<FloatingActionButton>(R.id.fabUserAddAddress).setOnClickListener {
            loadFragmentHavingBackStack(AddAddressFragment())
        }
    }

    private fun setObserver() {
        // Observing with viewLifecycleOwner detaches the observers when the view is destroyed; an
        // error whose message is null is not shown.
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            it?.message?.let { it1 -> onFailure(it1) }
        })

        viewModel.showProgress.observe(viewLifecycleOwner, Observer {
            if (it) showProgress() else hideProgress()
        })

        // Every emission rebuilds the list through setupAddressRecycler.
        viewModel.userAddressMutableLiveData.observe(viewLifecycleOwner, Observer {
            userAddressArrayList = it
            setupAddressRecycler()
        })

        // The request is made only if a context is available; otherwise no load starts and the
        // list stays empty.
        context?.let {
            val userID = SharedPreferenceConnector.getUserID(it)
            viewModel.callGetUserAddress(userID)
        }
    }

    private fun setupAddressRecycler() {
        // Both null and an empty list show the "no address" text in place of the recycler.
        if (userAddressArrayList.isNullOrEmpty()) {
            makeGone(requireView().findViewById<RecyclerView>(R.id.rvGeneral))
            makeVisible(requireView().findViewById<TextView>(R.id.tvNoAddressFound))
        } else {
            makeVisible(requireView().findViewById<RecyclerView>(R.id.rvGeneral))
            makeGone(requireView().findViewById<TextView>(R.id.tvNoAddressFound))

            // A new layout manager and adapter are created on every update instead of reusing the
            // existing adapter.
            requireView().findViewById<RecyclerView>(R.id.rvGeneral).layoutManager = LinearLayoutManager(context)
            userAddressSelectionForOrdersAdapter = UserAddressAdapter(context, userAddressArrayList, this)
            requireView().findViewById<RecyclerView>(R.id.rvGeneral).adapter = userAddressSelectionForOrdersAdapter
        }
    }

    /**
     * Overrides the BaseFragment progress hooks with a full-screen overlay layout.
     */
    override fun showProgress() {
        makeVisible(requireView().findViewById<FrameLayout>(R.id.flProgressLayout))
    }

    override fun hideProgress() {
        makeGone(requireView().findViewById<FrameLayout>(R.id.flProgressLayout))
    }

    override fun onFailure(error: String) {
        showToast(context, error)
    }

    override fun onAddressSelected(userAddressData: UserAddressAdapterData?) {

    }
}

/*
 * Shows the profile screen. It sets the host toolbar title, inflates profile_fragment, and then
 * obtains a ProfileViewModel scoped to this fragment once the activity exists.
 */
package com.solravel.ui.home.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.solravel.R
import com.solravel.ui.MainActivity

class ProfileFragment : Fragment() {

    companion object {
        fun newInstance() = ProfileFragment()
    }

    private lateinit var viewModel: ProfileViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assumes the host is MainActivity; with no attached context the title is left unchanged.
        context?.getString(R.string.profile)?.let { (activity as MainActivity).setToolbarTitle(it) }
        return inflater.inflate(R.layout.profile_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
    }

}

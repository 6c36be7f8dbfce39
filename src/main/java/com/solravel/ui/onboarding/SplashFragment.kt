/*
 * Picks the first screen at launch from the saved user id and device token. A saved token is
 * checked through the view model's getDeviceDetails. A blank one triggers a Firebase Instance ID
 * request, and the token it returns is registered with registerDevice. Observers attached in
 * setObservers before either request starts store the returned ids and tokens in shared
 * preferences, then navigate to LoginFragment or HomeFragment.
 */
package com.solravel.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.solravel.R
import com.solravel.model.onboarding.DeviceTokenRequest
import com.solravel.ui.DeviceTokenViewModel
import com.solravel.ui.MainActivity
import com.solravel.ui.home.HomeFragment
import com.solravel.ui.onboarding.login.LoginFragment
import com.solravel.utils.AppUtils
import com.solravel.utils.SharedPreferenceConnector
import com.solravel.utils.base.BaseFragment
import com.solravel.utils.constants.StringConstants

class SplashFragment : BaseFragment() {

    private var viewModel: DeviceTokenViewModel? = null

    private var deviceId: String? = null
    private var deviceToken: String? = null
    /**
     * Both null and 0 are treated as no logged-in user when routing.
     */
    private var userId: Int? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as MainActivity).hideToolbar()
        (activity as MainActivity).enableDisableDrawer(LOCK_MODE_LOCKED_CLOSED)
        // Scoped to this fragment, so the same view model is returned when the view is re-created
        // while the fragment lives.
        viewModel = ViewModelProvider(this).get(DeviceTokenViewModel::class.java)
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userId = context?.let { SharedPreferenceConnector.getUserID(it) }
        // The empty default lets a missing token fall into the blank check below.
        deviceToken = context?.let { SharedPreferenceConnector.readString(it, "DEVICE_TOKEN", "") }

        setObservers()

        // The !! holds because this branch runs only when the token is neither null nor blank.
        if (deviceToken.isNullOrBlank()) {
            setDeviceToken()
        } else viewModel?.getDeviceDetails(deviceToken!!)
    }

    private fun setObservers() {
        viewModel?.deviceData?.observe(viewLifecycleOwner, Observer {
            // A non-null record means the saved token is known, so the ids are stored and routing
            // follows userId; null falls back to fetching and registering a fresh token.
            if (it != null) {
                it.udmId?.run {
                    SharedPreferenceConnector.setUDMId(requireContext(), this)
                }
                it.udmUserDeviceToken?.run {
                    SharedPreferenceConnector.setUserDeviceToken(requireContext(), this)
                }
                // For example, userId 0 opens LoginFragment, while 42 opens HomeFragment.
                if (userId == null || userId == 0) {
                    loadFragment(LoginFragment())
                } else loadFragment(HomeFragment())
            } else {
                setDeviceToken()
            }
        })

        // Fires after registration: the ids are stored, the token is flagged as registered, and
        // login is shown whatever userId holds.
        viewModel?.udmData?.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                it.udmId?.run {
                    SharedPreferenceConnector.setUDMId(requireContext(), this)
                }
            }
            it.udmUserDeviceToken?.run {
                SharedPreferenceConnector.setUserDeviceToken(requireContext(), this)
            }
            SharedPreferenceConnector.writeBoolean(requireContext(), "IS_TOKEN_REGISTERED", true)
            loadFragment(LoginFragment())
        })

        // Writes true whatever value is emitted, unlike the update flag below, which stores the
        // emitted boolean.
        viewModel?.isTokenRegistered?.observe(viewLifecycleOwner, Observer {
            SharedPreferenceConnector.writeBoolean(requireContext(), "IS_TOKEN_REGISTERED", true)
        })

        viewModel?.isTokenUpdated?.observe(viewLifecycleOwner, Observer {
            SharedPreferenceConnector.writeBoolean(requireContext(), "IS_TOKEN_UPDATED", it)
        })
    }

    private fun setDeviceToken() {
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
                // This callback runs when the task completes and calls requireContext, so it
                // relies on the fragment still being attached at that point.
                override fun onComplete(it: Task<InstanceIdResult>) {
                    // A failed task is printed to standard output, and nothing is registered or
                    // navigated.
                    if (!it.isSuccessful) {
                        println("Failed reteriving instance id${it.exception}")
                        return

                    }

                    val token = it.result?.token
                    token?.run {
                        // The token is saved before the device id check, so it persists even when
                        // registration is skipped.
                        SharedPreferenceConnector.setUserDeviceToken(requireContext(), this)
                    }

                    deviceId = AppUtils.getUniqueId("user")

                    // Both values must be non-empty to register; the !! operators below rely on
                    // this check.
                    if (deviceId.isNullOrEmpty() || token.isNullOrEmpty()) {
                        return
                    } else
                        viewModel?.registerDevice(
                            DeviceTokenRequest(
                                StringConstants.ANDROID,
                                token!!,
                                deviceId!!
                            )
                        )
                }

            })
    }

}

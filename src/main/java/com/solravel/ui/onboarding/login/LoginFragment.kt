/*
 * Drives the login screen: it checks the typed email and password, asks LoginViewModel to log in,
 * and reacts to the results through LiveData observers. A successful login posts user details.
 * Those details are saved into shared preferences and then sent with the stored device token to
 * DeviceTokenViewModel. Only when that token update reports back does the screen record the flag
 * and switch to HomeFragment. Login progress and errors show or hide the progress overlay and a
 * toast.
 */
package com.solravel.ui.onboarding.login

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.solravel.R
import com.solravel.model.onboarding.UpdateDeviceToken
import com.solravel.model.onboarding.UserModelData
import com.solravel.ui.DeviceTokenViewModel
import com.solravel.ui.MainActivity
import com.solravel.ui.home.HomeFragment
import com.solravel.ui.onboarding.registration.signup.RegistrationFragment
import com.solravel.utils.AppUtils
import com.solravel.utils.makeGone
import com.solravel.utils.makeVisible
import com.solravel.utils.SharedPreferenceConnector
import com.solravel.utils.base.BaseFragment
import com.solravel.utils.constants.StringConstants
import kotlinx.android.synthetic.main.fragment_login.*

class LoginFragment : BaseFragment() {

    private lateinit var viewModel: LoginViewModel
    private var viewModelDeviceToken: DeviceTokenViewModel? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as MainActivity).setToolbarTitle(getString(R.string.title_login))
        // Both view models are scoped to this fragment, so they outlive its view; the observers
        // are registered again on each new view through viewLifecycleOwner.
        viewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        viewModelDeviceToken = ViewModelProvider(this)[DeviceTokenViewModel::class.java]
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObserver()
        spannText()
    }

    private fun setObserver() {
        // Any error with a message ends in onFailure, which shows a fixed toast rather than the
        // message text.
        viewModel.errorMessage.observe(viewLifecycleOwner, object : Observer<Throwable> {
            override fun onChanged(t: Throwable?) {
                t?.message?.let { onFailure(it) }
            }
        })

        viewModel.showProgress.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(isShow: Boolean?) {
                // The view model sets true when the login request is subscribed and false on
                // success or error, so the overlay spans the request.
                if (isShow!!) showProgress() else hideProgress()
            }
        })

        // Last step of a successful login: whatever value the token update reports is stored under
        // IS_TOKEN_UPDATED, and the screen moves to HomeFragment either way.
        viewModelDeviceToken?.isTokenUpdated?.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                SharedPreferenceConnector.writeBoolean(requireContext(), "IS_TOKEN_UPDATED", t!!)
                loadFragment(HomeFragment())
            }
        })

        viewModel.userModelMutableLiveData.observe(viewLifecycleOwner, object : Observer<UserModelData> {
            override fun onChanged(userModelData: UserModelData?) {
                if (context != null) {
                    // The name is saved as first and last name joined by one space, so Ann and Lee
                    // give "Ann Lee". It is read back when the token request is built below, so it
                    // must be written first.
                    context?.let { SharedPreferenceConnector.setUserName(it, userModelData?.userFirstName.toString() + " " + userModelData?.userLastName) }
                    context?.let { SharedPreferenceConnector.setEmailAddress(it, userModelData?.userEmailId) }
                    context?.let { SharedPreferenceConnector.setUserMobileNumber(it, userModelData?.userContactNumber.toString()) }
                    // The picture is written only when the response carries one; otherwise any
                    // picture stored earlier stays.
                    if (userModelData?.userProfilePicture != null)
                        context?.let { SharedPreferenceConnector.setUserProfilePicture(it, userModelData.userProfilePicture.toString()) }
                    context?.let { SharedPreferenceConnector.setUserID(it, userModelData?.userId?.toInt()!!) }
                    // udmId and the device token are read from preferences and bundled with the
                    // user id, the platform constant and the saved name into the token update
                    // request.
                    val udmId = SharedPreferenceConnector.getUDMId(requireContext())
                    val userDeviceToken = SharedPreferenceConnector.getUserDeviceToken(requireContext())
                    userModelData?.let {
                        val updateDeviceTokenModel: UpdateDeviceToken = UpdateDeviceToken(udmId, it.userId, StringConstants.ANDROID, userDeviceToken, SharedPreferenceConnector.getUserName(requireContext()))
                        viewModelDeviceToken?.updateDevice(updateDeviceTokenModel)
                    }
                }
            }
        })
    }

    private fun spannText() {
        edtLoginEmailAddress.addTextChangedListener(LoginWatcher(edtLoginEmailAddress))
        edtLoginPassword.addTextChangedListener(LoginWatcher(edtLoginPassword))
        // Only the sign-up text inside txtSignUp is made clickable, and it opens registration on
        // the back stack so Back returns to login.
        AppUtils.makeLinks(txtSignUp, Pair(getString(R.string.sign_up), object : View.OnClickListener {
            override fun onClick(v1: View?) {
                loadFragmentHavingBackStack(RegistrationFragment())
            }
        }))
        btnLogin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v1: View?) {
                validateFields()
            }
        })
    }

    private fun validateFields() {
        // Both values are trimmed, so a password of only spaces counts as empty and an email is
        // checked without surrounding spaces.
        val email = edtLoginEmailAddress.text.toString().trim()
        val password = edtLoginPassword.text.toString().trim()

        // Checks stop at the first invalid field, so at most one error shows per tap and no
        // request is sent until both fields pass.
        if (!AppUtils.isValidEmailAddress(email)) {
            tilLoginEmailAddress.error = getString(R.string.please_enter_valid_email_address)
            return
        }

        if (TextUtils.isEmpty(password)) {
            tilLoginPassword.error = getString(R.string.please_enter_password)
            return
        }
        viewModel.callLoginUser(email, password)
    }

    override fun showProgress() {
        makeVisible(flProgressLayout)
    }

    override fun hideProgress() {
        makeGone(flProgressLayout)
    }

    override fun onFailure(error: String) {
        showToast(context, "Unable to process your request now")
    }

    // Clears the field's error as soon as the user edits it
    private inner class LoginWatcher(private val view: View) : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * This runs after every edit; the next failed check sets a new error, which shows it
         * again.
         */
        override fun afterTextChanged(s: Editable) {
            when (view.id) {
                R.id.edtLoginEmailAddress -> {
                    tilLoginEmailAddress.isErrorEnabled = false
                }
                R.id.edtLoginPassword -> {
                    tilLoginPassword.isErrorEnabled = false
                }
            }
        }
    }
}

/*
 * Collects the sign-up form, checks it, and opens the OTP screen when every rule passes. After the
 * view is created, a RegistrationWatcher is attached to each of the six inputs, and the btnLogin
 * button is wired to validateFields. Validation stops at the first failing rule and writes its
 * message into that field's TextInputLayout. The matching watcher hides that message as soon as
 * the field is edited. On success, the built UserRegistration and the raw phone string go to
 * OTPAuthenticationFragment in its arguments Bundle.
 */
package com.solravel.ui.onboarding.registration.signup

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.solravel.R
import com.solravel.model.onboarding.UserRegistration
import com.solravel.ui.MainActivity
import com.solravel.ui.onboarding.registration.otpverificarification.OTPAuthenticationFragment
import com.solravel.utils.AppUtils
import com.solravel.utils.base.BaseFragment

class RegistrationFragment : BaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {}
    }

    /**
     * Sets the title and back button on the host MainActivity's toolbar each time the view is
     * created, before inflating the layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as MainActivity).showToolbar()
        (activity as MainActivity).setToolbarTitle(getString(R.string.registration))
        (activity as MainActivity).setToolbarBackButton(true)

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_registration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are attached here and not in onCreateView, because requireView() only returns
        // a view after onCreateView has returned.
        setClickListener()
    }

    /**
     * Each watcher is given the same field it listens to, so afterTextChanged can tell which
     * TextInputLayout to clear.
     */
    private fun setClickListener() {

        requireView().findViewById<TextInputEditText>(R.id.edtUserFirstName).addTextChangedListener(
            RegistrationWatcher(requireView().findViewById(R.id.edtUserFirstName))
        )
        requireView().findViewById<TextInputEditText>(R.id.edtUserLastName).addTextChangedListener(
            RegistrationWatcher(requireView().findViewById(R.id.edtUserLastName))
        )
        requireView().findViewById<TextInputEditText>(R.id.edtRegistrationEmailAddress)
            .addTextChangedListener(
                RegistrationWatcher(requireView().findViewById(R.id.edtRegistrationEmailAddress))
            )
        requireView().findViewById<TextInputEditText>(R.id.edtRegistrationPhoneNumber)
            .addTextChangedListener(
                RegistrationWatcher(requireView().findViewById(R.id.edtRegistrationPhoneNumber))
            )
        requireView().findViewById<TextInputEditText>(R.id.edtConfirmPassword)
            .addTextChangedListener(
                RegistrationWatcher(requireView().findViewById(R.id.edtConfirmPassword))
            )
        requireView().findViewById<TextInputEditText>(R.id.edtPassword)
            .addTextChangedListener(
                RegistrationWatcher(requireView().findViewById(R.id.edtPassword))
            )
        requireView().findViewById<AppCompatButton>(R.id.btnLogin).setOnClickListener {
            validateFields()
        }
    }

    /**
     * All six values are trimmed of surrounding whitespace, including both passwords, so "
     * secret12 " is checked and sent as "secret12". The checks run in a fixed order: first name,
     * last name, email, phone, password, then confirmation. Only the first failure is shown.
     */
    private fun validateFields() {
        val mobileNumber = requireView().findViewById<TextInputEditText>(
            R.id.edtRegistrationPhoneNumber
        ).run { text.toString() }.trim()
        val userFirstName = requireView().findViewById<TextInputEditText>(
            R.id.edtUserFirstName
        ).run { text.toString() }.trim()
        val userLastName =
            requireView().findViewById<TextInputEditText>(R.id.edtUserLastName).run { text.toString() }
                .trim()
        val emailAddress = requireView().findViewById<TextInputEditText>(
            R.id.edtRegistrationEmailAddress
        ).run { text.toString() }.trim()
        val password =
            requireView().findViewById<TextInputEditText>(R.id.edtPassword).run { text.toString() }
                .trim()
        val confirmPassword = requireView().findViewById<TextInputEditText>(
            R.id.edtConfirmPassword
        ).run { text.toString() }.trim()

        if (TextUtils.isEmpty(userFirstName)) {
            requireView().findViewById<TextInputLayout>(
                R.id.tilRegistrationFirstName
            ).error = "Please Enter First Name"
            return
        }
        if (TextUtils.isEmpty(userLastName)) {
            requireView().findViewById<TextInputLayout>(
                R.id.tilRegistrationLastName
            ).error = "Please Enter Last Name"
            return
        }
        if (TextUtils.isEmpty(emailAddress)) {
            requireView().findViewById<TextInputLayout>(
                R.id.tilRegistrationEmailAddress
            ).error = "Please Enter Email Address"
            return
        }
        if (!AppUtils.isValidEmailAddress(emailAddress)) {
            requireView().findViewById<TextInputLayout>(
                R.id.tilRegistrationEmailAddress
            ).error = "Please Enter Valid Email Address"
            return
        }
        if (TextUtils.isEmpty(mobileNumber)) {
            requireView().findViewById<TextInputLayout>(
                R.id.tilRegistrationPhoneNumber
            ).error = requireContext().getString(R.string.mobile_number_is_required)
            return
        }
        // The phone number must be exactly ten characters and parse as a Long. For example,
        // 9876543210 passes, while 98765-4321 is ten characters but fails to parse. This check
        // also ensures the toLong call further down succeeds.
        if (mobileNumber.length != 10 || mobileNumber.toLongOrNull() == null) {
            requireView().findViewById<TextInputLayout>(
                R.id.tilRegistrationPhoneNumber
            ).error = requireContext().getString(R.string.please_enter_valid_number)
            return
        }
        if (TextUtils.isEmpty(password)) {
            requireView().findViewById<TextInputLayout>(
                R.id.tilPassword
            ).error = "Password must be provided"
            return
        }
        // The length is counted after trimming, so "abcdefg " becomes seven characters and is
        // rejected.
        if (password.length < 8) {
            requireView().findViewById<TextInputLayout>(
                R.id.tilPassword
            ).error = "Minimum 8 characters are required"
            return
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            requireView().findViewById<TextInputLayout>(
                R.id.tilConfirmPassword
            ).error = "Confirmation password must be provided"
            return
        }
        // The comparison is exact and case-sensitive on the trimmed strings, so "Secret12" and
        // "secret12" do not match.
        if (password != confirmPassword) {
            requireView().findViewById<TextInputLayout>(
                R.id.tilConfirmPassword
            ).error = "Password mismatch"
            return
        }
        // mobileNumber.toLong() is reached only after the phone check above has shown that the
        // string parses.
        val userRegistration = UserRegistration(
            mobileNumber.toLong(), emailAddress, userFirstName, userLastName,
            password
        )
        // Both forms of the number are passed. The string keeps leading zeros that the Long drops;
        // for example, 0123456789 is stored as 123456789 inside UserRegistration.
        val argument = Bundle().apply {
            putParcelable("USER_REGISTRATION", userRegistration)
            putString("PHONE_NUMBER", mobileNumber)
        }
        loadFragment(OTPAuthenticationFragment().apply { arguments = argument })
    }

    /**
     * Declared inner so it can call the fragment's requireView() to find the matching
     * TextInputLayout.
     */
    private inner class RegistrationWatcher(private val view: View) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        /**
         * Turning isErrorEnabled off hides the message set by validateFields. A later failed check
         * assigns error again, which turns the display back on. Fields without a match in this
         * when are ignored.
         */
        override fun afterTextChanged(s: Editable?) {
            when (view.id) {
                R.id.edtUserFirstName -> {
                    requireView().findViewById<TextInputLayout>(
                        R.id.tilRegistrationFirstName
                    ).isErrorEnabled = false
                }
                R.id.edtUserLastName -> {
                    requireView().findViewById<TextInputLayout>(
                        R.id.tilRegistrationLastName
                    ).isErrorEnabled = false
                }
                R.id.edtRegistrationEmailAddress -> {
                    requireView().findViewById<TextInputLayout>(
                        R.id.tilRegistrationEmailAddress
                    ).isErrorEnabled = false
                }
                R.id.edtRegistrationPhoneNumber -> {
                    requireView().findViewById<TextInputLayout>(
                        R.id.tilRegistrationPhoneNumber
                    ).isErrorEnabled = false
                }
                R.id.edtConfirmPassword -> {
                    requireView().findViewById<TextInputLayout>(
                        R.id.tilConfirmPassword
                    ).isErrorEnabled = false
                }
                R.id.edtPassword -> {
                    requireView().findViewById<TextInputLayout>(
                        R.id.tilPassword
                    ).isErrorEnabled = false
                }
            }
        }
    }
}

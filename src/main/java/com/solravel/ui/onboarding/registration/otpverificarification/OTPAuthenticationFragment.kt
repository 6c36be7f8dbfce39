/*
 * Verifies the phone number of a pending registration by SMS code, then registers the user and
 * updates the device token before moving to the home screen. When the view is created, Firebase
 * PhoneAuthProvider is asked to send a code to the prefixed number, and mCallbacks either stores
 * the verificationId and resend token or signs in directly with an auto-retrieved credential. The
 * six typed digits, or the retrieved code, become a PhoneAuthCredential. A successful sign-in
 * starts the view model's registration, whose user LiveData saves the profile and requests the
 * device-token update, whose result loads HomeFragment. A CountDownTimer, created in initView and
 * started in onStart, keeps the resend link disabled until the timeout runs out.
 */
package com.solravel.ui.onboarding.registration.otpverificarification

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.auth.PhoneAuthProvider.ForceResendingToken
import com.google.firebase.auth.PhoneAuthProvider.OnVerificationStateChangedCallbacks
import com.solravel.R
import com.solravel.model.onboarding.UpdateDeviceToken
import com.solravel.model.onboarding.UserRegistration
import com.solravel.ui.DeviceTokenViewModel
import com.solravel.ui.MainActivity
import com.solravel.ui.home.HomeFragment
import com.solravel.utils.SharedPreferenceConnector
import com.solravel.utils.base.BaseFragment
import com.solravel.utils.makeGone
import com.solravel.utils.makeVisible
import com.solravel.utils.constants.IntegerConstants
import com.solravel.utils.constants.StringConstants

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Needs a MainActivity host, because onCreateView casts the activity to set the title, and a
 * UserRegistration parcel in its arguments.
 */
class OTPAuthenticationFragment : BaseFragment() {

    /**
     * Stays null if the arguments lack the "USER_REGISTRATION" key, in which case registerUser
     * makes no call.
     */
    private var userRegistration: UserRegistration? = null
    /**
     * Assigned by initCountdownTimer during onViewCreated, which the lifecycle runs before onStart
     * and onStop touch it; each new view replaces the timer.
     */
    private lateinit var countDownTimer: CountDownTimer
    private lateinit var auth: FirebaseAuth

    /**
     * Null until onCodeSent runs; while it is null, pressing Continue does nothing.
     */
    private var verificationId: String? = null
    private var resendToken: ForceResendingToken? = null

    private lateinit var otpAuthenticationViewModel: OTPAuthenticationViewModel
    private lateinit var viewModelDeviceToken: DeviceTokenViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            userRegistration = it.getParcelable("USER_REGISTRATION")
        }
        auth = FirebaseAuth.getInstance()
        // Firebase uses this language code for the verification SMS, so the message follows the
        // device locale.
        auth.setLanguageCode(Locale.getDefault().language)
    }

    override fun onStart() {
        super.onStart()
        // start() always counts from the full duration, so returning after onStop resets the
        // countdown instead of resuming it.
        countDownTimer.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as MainActivity).setTitle(getString(R.string.otp_verification))
        // Both view models are scoped to this fragment through ViewModelProvider(this), so they
        // survive configuration changes but are not shared with the activity.
        otpAuthenticationViewModel =
            ViewModelProvider(this).get(OTPAuthenticationViewModel::class.java)
        viewModelDeviceToken = ViewModelProvider(this).get(DeviceTokenViewModel::class.java)
        return inflater.inflate(R.layout.fragment_o_t_p_authentication, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // A new SMS request is sent each time the view is created; binding to the activity
            // lets Firebase detach the callbacks when that activity stops.
            PhoneAuthProvider.getInstance().verifyPhoneNumber(
                "${StringConstants.MOBILE_PREFIX_CODE}${userRegistration?.userContactNumber}", // Phone number to verify
                IntegerConstants.OTP_SECONDS, // Timeout duration
                TimeUnit.SECONDS, // Unit of timeout
                it, // Activity (for callback binding)
                mCallbacks
            )
        }
        // initView must run here because it creates the timer that onStart starts; observers are
        // attached before any user action can trigger the view models.
        setObservers()
        initView()
        setListener()

    }

    private fun initView() {
        requireView().findViewById<TextView>(R.id.tvMobileNumber).text =
            "${StringConstants.MOBILE_PREFIX_CODE} ${userRegistration?.userContactNumber}"
        initCountdownTimer()
    }

    private fun setObservers() {
        // View-model errors reach the user as a toast; an error without a message is ignored.
        otpAuthenticationViewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            it?.message?.let { it1 -> onFailure(it1) }
        })

        otpAuthenticationViewModel.showProgress.observe(viewLifecycleOwner, Observer {
            if (it) showProgress() else hideProgress()
        })

        // The stored flag takes whatever value arrives, but navigation to HomeFragment happens for
        // true and false alike; if isTokenUpdated is null, no observer is attached and this step
        // never navigates.
        viewModelDeviceToken.isTokenUpdated?.observe(viewLifecycleOwner, Observer {
            SharedPreferenceConnector.writeBoolean(requireContext(), "IS_TOKEN_UPDATED", it)
            loadFragment(HomeFragment())
        })

        // Emits the registered user after callRegisterUser succeeds, and is the step that links
        // registration to the device-token update below.
        otpAuthenticationViewModel.userModelMutableLiveData
            .observe(viewLifecycleOwner, Observer {
                context?.let { it1 ->
                    SharedPreferenceConnector.setUserName(
                        it1,
                        "${it.userFirstName} ${it.userLastName}"
                    )
                    SharedPreferenceConnector.setEmailAddress(it1, it.userEmailId)
                    SharedPreferenceConnector.setUserMobileNumber(
                        it1,
                        it.userContactNumber.toString()
                    )
                    SharedPreferenceConnector.setUserID(it1, it.userId)
                    showToast(it1, "${it.userFirstName} registered Successfully")
                }

                // getUserName reads back the name saved just above, so the preference writes must
                // come before building the token.
                val token = UpdateDeviceToken(
                    SharedPreferenceConnector.getUDMId(requireContext()),
                    it.userId,
                    StringConstants.ANDROID,
                    SharedPreferenceConnector.getUserDeviceToken(requireContext()),
                    SharedPreferenceConnector.getUserName(requireContext())
                )
                viewModelDeviceToken.updateDevice(token)

            })

    }

    private fun setListener() {
        otpListeners()
        requireView().findViewById<AppCompatButton>(R.id.btnContinue).setOnClickListener {
            val oTPFrom6Digits = validateEditTexts()
            // Empty means at least one field is blank; a joined code of any length other than 6
            // also leads to no action.
            if (oTPFrom6Digits.isEmpty()) {
                showToast(context, getString(R.string.please_enter_otp))
            } else if (oTPFrom6Digits.length == 6) {
                verificationId?.let {
                    showProgress()
                    verifyPhoneNumberWithCode(it, oTPFrom6Digits)
                }
            }
        }
        // The link is disabled while the timer ticks, so this only fires after onFinish has
        // enabled it.
        requireView().findViewById<TextView>(R.id.txtResendOtp).setOnClickListener {
           resendCode()
        }
    }

    // Joins the six digit fields; returns an empty string if any of them is empty.
    private fun validateEditTexts(): String {
        // All six fields are checked before any is read, so a partial entry returns "" and
        // Continue shows the please-enter message.
        if (requireView().findViewById<EditText>(R.id.edtDigit1).text.isNotEmpty() && requireView().findViewById<EditText>(
                R.id.edtDigit2
            ).text.isNotEmpty() && requireView().findViewById<EditText>(R.id.edtDigit3).text.isNotEmpty() && requireView().findViewById<EditText>(
                R.id.edtDigit4
            ).text.isNotEmpty() && requireView().findViewById<EditText>(R.id.edtDigit5).text.isNotEmpty() && requireView().findViewById<EditText>(
                R.id.edtDigit6
            ).text.isNotEmpty()
        ) {
            val digit1 = requireView().findViewById<EditText>(R.id.edtDigit1).text.toString().trim()
            val digit2 = requireView().findViewById<EditText>(R.id.edtDigit2).text.toString().trim()
            val digit3 = requireView().findViewById<EditText>(R.id.edtDigit3).text.toString().trim()
            val digit4 = requireView().findViewById<EditText>(R.id.edtDigit4).text.toString().trim()
            val digit5 = requireView().findViewById<EditText>(R.id.edtDigit5).text.toString().trim()
            val digit6 = requireView().findViewById<EditText>(R.id.edtDigit6).text.toString().trim()

            // For fields holding 4, 0, 7, 1, 9 and 2 the result is "407192".
            return digit1 + digit2 + digit3 + digit4 + digit5 + digit6
        }
        return ""
    }


    private fun initCountdownTimer() {
        // The first argument is the total time in milliseconds and the second the tick interval,
        // so the label updates once per second.
        countDownTimer = object : CountDownTimer(IntegerConstants.OTP_SECONDS * 1000, 1000) {
            override fun onFinish() {
                // getString(R.string.otp_text) must hold a colour string that Color.parseColor
                // accepts, or it throws IllegalArgumentException.
                requireView().findViewById<TextView>(R.id.txtResendOtp).setTextColor(
                    Color.parseColor(
                        getString(R.string.otp_text)
                    )
                )
                requireView().findViewById<TextView>(R.id.txtResendOtp).isEnabled = true
                requireView().findViewById<TextView>(R.id.txtResendOtp).isClickable = true
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the fraction and a leading zero is added below ten
                // seconds: 9500 ms shows "00:09", and 23800 ms shows "00:23".
                if (millisUntilFinished < 10000) {
                    requireView().findViewById<TextView>(R.id.txtOTPTimer).text =
                        "00:0${millisUntilFinished / 1000}"
                } else {
                    requireView().findViewById<TextView>(R.id.txtOTPTimer).text =
                        "00:${millisUntilFinished / 1000}"
                }

                // The link is disabled again on every tick, so it stays off for the whole
                // countdown even if something else enabled it.
                requireView().findViewById<TextView>(R.id.txtResendOtp).isEnabled = false
                requireView().findViewById<TextView>(R.id.txtResendOtp).isClickable = false
            }
        }
    }

    /**
     * As a property initializer this object is built during construction, before onViewCreated and
     * resendCode pass it to verifyPhoneNumber.
     */
    private val mCallbacks: OnVerificationStateChangedCallbacks =
        object : OnVerificationStateChangedCallbacks() {
            // Both values are needed later. verificationId is used by Continue and resendToken by
            // resendCode. Until a code is sent, resendCode passes no token and starts a new request.
            override fun onCodeSent(verificationId: String, token: ForceResendingToken) {
                super.onCodeSent(verificationId, token)
                // The qualified this is needed because the parameters shadow the fragment's fields
                // of the same names.
                this@OTPAuthenticationFragment.verificationId = verificationId
                this@OTPAuthenticationFragment.resendToken = token
            }

            // This handles auto-retrieved or instant verification. A credential without smsCode
            // (instant verification) is signed in without filling the fields.
            override fun onVerificationCompleted(phoneAuthCredential: PhoneAuthCredential) {
                phoneAuthCredential.smsCode?.let { setSmsCode(it) }
                // The overlay stays visible until sign-in fails, where hideProgress is called.
                showProgress()
                signInWithPhoneAuthCredential(phoneAuthCredential)
            }

            // Failures without a message produce no toast.
            override fun onVerificationFailed(e: FirebaseException) {
                e.message?.let {
                    onFailure(it)
                }
            }
        }

    private fun verifyPhoneNumberWithCode(verificationId: String, code: String) {
        // getCredential only pairs the id with the code; whether the code is correct is decided by
        // signInWithCredential.
        val credential: PhoneAuthCredential = PhoneAuthProvider.getCredential(verificationId, code)
        signInWithPhoneAuthCredential(credential)
    }

    private fun signInWithPhoneAuthCredential(credential: PhoneAuthCredential) {
        // The listener runs once the Firebase task completes, which may be after the user has left
        // this screen.
        auth.signInWithCredential(credential).addOnCompleteListener {
            if (it.isSuccessful) {
                showToast(requireContext(), "Authentication Success for ${userRegistration?.userContactNumber}")
                // cancel() does not call onFinish, so the resend link stays disabled once
                // verification has succeeded.
                countDownTimer.cancel()
                registerUser(userRegistration)
            } else {
                // Hides the overlay shown by Continue or by onVerificationCompleted, so the user
                // can retry.
                hideProgress()
                it.exception?.localizedMessage?.let { it1 -> onFailure(it1) }
            }
        }
    }

    private fun registerUser(userRegistration: UserRegistration?) {
        // With no registration data, sign-in succeeds but no registration request is made.
        userRegistration?.let { otpAuthenticationViewModel.callRegisterUser(it) }
    }

    override fun onStop() {
        super.onStop()
        // Stops ticks while the fragment is not visible, since every tick and onFinish call
        // requireView.
        countDownTimer.cancel()
    }

    override fun showProgress() {
        // Overlay frame in the layout, toggled through the makeVisible and makeGone helpers.
        makeVisible(requireView().findViewById<FrameLayout>(R.id.flProgressLayout))
    }

    override fun hideProgress() {
        makeGone(requireView().findViewById<FrameLayout>(R.id.flProgressLayout))
    }

    /**
     * Shared sink for view-model, verification and sign-in errors, all shown as toasts.
     */
    override fun onFailure(error: String) {
        showToast(context, error)
    }

    /**
     * Each field gets a text watcher paired with the next field and a key listener paired with the
     * previous one.
     */
    private fun otpListeners() {
        requireView().findViewById<EditText>(R.id.edtDigit1).addTextChangedListener(
            OTPGenericTextWatcher(
                requireView().findViewById<EditText>(R.id.edtDigit1),
                requireView().findViewById<EditText>(R.id.edtDigit2)
            )
        )
        requireView().findViewById<EditText>(R.id.edtDigit2).addTextChangedListener(
            OTPGenericTextWatcher(
                requireView().findViewById<EditText>(R.id.edtDigit2),
                requireView().findViewById<EditText>(R.id.edtDigit3)
            )
        )
        requireView().findViewById<EditText>(R.id.edtDigit3).addTextChangedListener(
            OTPGenericTextWatcher(
                requireView().findViewById<EditText>(R.id.edtDigit3),
                requireView().findViewById<EditText>(R.id.edtDigit4)
            )
        )
        requireView().findViewById<EditText>(R.id.edtDigit4).addTextChangedListener(
            OTPGenericTextWatcher(
                requireView().findViewById<EditText>(R.id.edtDigit4),
                requireView().findViewById<EditText>(R.id.edtDigit5)
            )
        )
        requireView().findViewById<EditText>(R.id.edtDigit5).addTextChangedListener(
            OTPGenericTextWatcher(
                requireView().findViewById<EditText>(R.id.edtDigit5),
                requireView().findViewById<EditText>(R.id.edtDigit6)
            )
        )
        // The sixth field has no next field, so null is passed.
        requireView().findViewById<EditText>(R.id.edtDigit6).addTextChangedListener(
            OTPGenericTextWatcher(
                requireView().findViewById<EditText>(R.id.edtDigit6),
                null
            )
        )
        // The first field has no previous field, so null is passed.
        requireView().findViewById<EditText>(R.id.edtDigit1).setOnKeyListener(
            OTPKeyEvent(
                requireView().findViewById<EditText>(R.id.edtDigit1), null
            )
        )
        requireView().findViewById<EditText>(R.id.edtDigit2).setOnKeyListener(
            OTPKeyEvent(
                requireView().findViewById<EditText>(R.id.edtDigit2), requireView().findViewById<EditText>(R.id.edtDigit1)
            )
        )
        requireView().findViewById<EditText>(R.id.edtDigit3).setOnKeyListener(
            OTPKeyEvent(
                requireView().findViewById<EditText>(R.id.edtDigit3),
                requireView().findViewById<EditText>(R.id.edtDigit2)
            )
        )
        requireView().findViewById<EditText>(R.id.edtDigit4).setOnKeyListener(
            OTPKeyEvent(
                requireView().findViewById<EditText>(R.id.edtDigit4),
                requireView().findViewById<EditText>(R.id.edtDigit3)
            )
        )
        requireView().findViewById<EditText>(R.id.edtDigit5).setOnKeyListener(
            OTPKeyEvent(
                requireView().findViewById<EditText>(R.id.edtDigit5),
                requireView().findViewById<EditText>(R.id.edtDigit4)
            )
        )
        requireView().findViewById<EditText>(R.id.edtDigit6).setOnKeyListener(
            OTPKeyEvent(
                requireView().findViewById<EditText>(R.id.edtDigit6),
                requireView().findViewById<EditText>(R.id.edtDigit5)
            )
        )
    }

    private fun setSmsCode(smsCode: String?) {
        // For "582913" the fields receive '5', '8', '2', '9', '1' and '3' in order; each setText
        // also fires the watchers added in otpListeners.
        val digits: Array<Char>? = smsCode?.toCharArray()?.toTypedArray()
        requireView().findViewById<EditText>(R.id.edtDigit1).setText(digits?.get(0).toString())
        requireView().findViewById<EditText>(R.id.edtDigit2).setText(digits?.get(1).toString())
        requireView().findViewById<EditText>(R.id.edtDigit3).setText(digits?.get(2).toString())
        requireView().findViewById<EditText>(R.id.edtDigit4).setText(digits?.get(3).toString())
        requireView().findViewById<EditText>(R.id.edtDigit5).setText(digits?.get(4).toString())
        requireView().findViewById<EditText>(R.id.edtDigit6).setText(digits?.get(5).toString())
    }

    private fun resendCode() {
        // The link is disabled at once instead of waiting for the first tick.
        requireView().findViewById<TextView>(R.id.txtResendOtp).isEnabled = false
        requireView().findViewById<TextView>(R.id.txtResendOtp).isClickable = false
        // The countdown restarts from the full duration for the new code.
        countDownTimer.start()
        activity?.let {
            // Passing resendToken makes Firebase resend to the same number; the new verificationId
            // arrives through onCodeSent.
            PhoneAuthProvider.getInstance().verifyPhoneNumber(
                "${StringConstants.MOBILE_PREFIX_CODE}${userRegistration?.userContactNumber}",  // Phone number to verify
                IntegerConstants.OTP_SECONDS,  // Timeout duration
                TimeUnit.SECONDS,  // Unit of timeout
                it,  // Activity (for callback binding)
                mCallbacks,  // OnVerificationStateChangedCallbacks
                resendToken
            )
        }
    }
}

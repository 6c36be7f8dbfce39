/*
 * Opens the registration form from the sign-up link on the Login screen, fills it and submits it
 * to reach the code screen. Sent codes are read back from log entries tagged
 * PhoneAuthProvider.SMS_TAG. The tests cover the right code, a wrong code, the resend countdown, a
 * number that fails verification, and each field's validation message. Backend users are looked up
 * by this test's unique email.
 */
package com.solravel

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.google.firebase.auth.PhoneAuthProvider
import com.solravel.ui.MainActivity
import com.solravel.ui.home.HomeFragment
import com.solravel.ui.onboarding.registration.otpverificarification.OTPAuthenticationFragment
import com.solravel.ui.onboarding.registration.signup.RegistrationFragment
import com.solravel.utils.SharedPreferenceConnector
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The registration form, then the SMS code that signs in and registers the user. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {

    /**
     * nanoTime makes the email unique to each test instance, so the backend lookups at 283 and 296
     * only match the user created by this run.
     */
    private val email = "new${System.nanoTime()}@mail.example"

    private fun openRegistration(): MainActivity {
        val activity = startAtLogin()
        val link = activity.findViewById<TextView>(R.id.txtSignUp)
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        waitUntil { activity.screen is RegistrationFragment }
        return activity
    }

    /**
     * Defaults are all valid values. confirm follows password unless it is passed separately, so a
     * mismatch has to be asked for.
     */
    private fun MainActivity.fill(phone: String = "9876543210", password: String = "password1", confirm: String = password) {
        text(R.id.edtUserFirstName, "Ravi")
        text(R.id.edtUserLastName, "Kumar")
        text(R.id.edtRegistrationEmailAddress, email)
        text(R.id.edtRegistrationPhoneNumber, phone)
        text(R.id.edtPassword, password)
        text(R.id.edtConfirmPassword, confirm)
    }

    /**
     * Each logged message is cut after its first ": " and trimmed to six characters. A message
     * "SMS to +919876543210: 123456" would yield "123456".
     */
    private fun sentCodes() = ShadowLog.getLogsForTag(PhoneAuthProvider.SMS_TAG).map { it.msg.substringAfter(": ").take(6) }

    /**
     * The code must have at least six characters, one typed into each digit field in order, before
     * Continue is clicked.
     */
    private fun MainActivity.enterCode(code: String) {
        listOf(R.id.edtDigit1, R.id.edtDigit2, R.id.edtDigit3, R.id.edtDigit4, R.id.edtDigit5, R.id.edtDigit6)
            .forEachIndexed { index, id -> text(id, code[index].toString()) }
        click(R.id.btnContinue)
    }

    private fun openCodeScreen(): MainActivity {
        val activity = openRegistration()
        activity.fill()
        activity.click(R.id.btnLogin)
        // Both conditions are needed: the screen can appear before the code is logged.
        waitUntil { activity.screen is OTPAuthenticationFragment && sentCodes().isNotEmpty() }
        return activity
    }

    @Test
    fun rightCodeRegistersTheUserAndOpensHome() {
        val activity = openCodeScreen()
        // The screen shows the number as "+91 " followed by the ten digits. The SMS itself goes to
        // the same number without the space.
        assertEquals("+91 9876543210", activity.findViewById<TextView>(R.id.tvMobileNumber).text.toString())
        assertTrue(ShadowLog.getLogsForTag(PhoneAuthProvider.SMS_TAG).single().msg.startsWith("SMS to +919876543210"))
        activity.enterCode(sentCodes().single())
        waitUntil { activity.screen is HomeFragment }

        val user = backend.users.values.single { it["userEmailId"] == email }
        assertEquals(user["userId"], SharedPreferenceConnector.getUserID(activity))
        // Logging in through the backend's authenticate endpoint with the form's password proves
        // that the password was stored as well.
        assertEquals(true, api("GET", "authenticate?email=$email&password=password1")["success"])
    }

    @Test
    fun wrongCodeRegistersNothingAndResendWaitsForTheCountdown() {
        val activity = openCodeScreen()
        val code = sentCodes().single()
        // Any code other than the sent one will do: "000000", or "111111" when "000000" was the
        // code actually sent.
        activity.enterCode(if (code == "000000") "111111" else "000000")
        waitUntil { latestToast()?.contains("invalid") == true }
        assertTrue(activity.screen is OTPAuthenticationFragment)
        // After the rejected code the progress overlay must be hidden again, so the user can
        // retry.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.flProgressLayout).visibility)
        assertFalse(backend.users.values.any { it["userEmailId"] == email })

        val resend = activity.findViewById<TextView>(R.id.txtResendOtp)
        assertFalse(resend.isEnabled)
        // Moving the looper clock 61 seconds ahead runs the resend countdown to its end, which
        // enables the link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(resend.isEnabled)
        activity.click(R.id.txtResendOtp)
        waitUntil { sentCodes().size == 2 }
        // Resending logs a second code, and the newest one is the one that completes sign-up.
        activity.enterCode(sentCodes().last())
        waitUntil { activity.screen is HomeFragment }
    }

    @Test
    fun resendAfterAFailedVerificationAsksAgain() {
        val activity = openRegistration()
        // This number fails verification, which shows a toast containing "not valid".
        activity.fill(phone = "0000000000")
        activity.click(R.id.btnLogin)
        waitUntil { latestToast()?.contains("not valid") == true }
        // Clearing recorded toasts makes the next wait match only a toast raised by the resend.
        ShadowToast.reset()
        // The countdown must run out before the resend link accepts the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        activity.click(R.id.txtResendOtp)
        waitUntil { latestToast()?.contains("not valid") == true }
    }

    @Test
    fun registrationChecksEachFieldInOrder() {
        val activity = openRegistration()
        // Each case names a field, a bad value for it, and the input layout expected to show the
        // given error.
        val cases = listOf(
            Triple(R.id.edtUserFirstName, "", R.id.tilRegistrationFirstName to "Please Enter First Name"),
            Triple(R.id.edtUserLastName, " ", R.id.tilRegistrationLastName to "Please Enter Last Name"),
            Triple(R.id.edtRegistrationEmailAddress, "", R.id.tilRegistrationEmailAddress to "Please Enter Email Address"),
            Triple(R.id.edtRegistrationEmailAddress, "ravi@", R.id.tilRegistrationEmailAddress to "Please Enter Valid Email Address"),
            Triple(R.id.edtRegistrationPhoneNumber, "", R.id.tilRegistrationPhoneNumber to activity.getString(R.string.mobile_number_is_required)),
            Triple(R.id.edtRegistrationPhoneNumber, "98765", R.id.tilRegistrationPhoneNumber to activity.getString(R.string.please_enter_valid_number)),
            Triple(R.id.edtRegistrationPhoneNumber, "98765 4321", R.id.tilRegistrationPhoneNumber to activity.getString(R.string.please_enter_valid_number)),
            Triple(R.id.edtPassword, "", R.id.tilPassword to "Password must be provided"),
            Triple(R.id.edtPassword, "short", R.id.tilPassword to "Minimum 8 characters are required"),
            Triple(R.id.edtConfirmPassword, "", R.id.tilConfirmPassword to "Confirmation password must be provided"),
            Triple(R.id.edtConfirmPassword, "password2", R.id.tilConfirmPassword to "Password mismatch"))
        // The form is refilled with valid values before each case, so only the one field under
        // test is wrong and its error is the one reported.
        for ((field, value, expected) in cases) {
            activity.fill()
            activity.text(field, value)
            activity.click(R.id.btnLogin)
            // A blank-only last name counts as empty. A ten-character number containing a space is
            // rejected like a short one.
            assertEquals(expected.second, activity.error(expected.first))
            assertTrue(activity.screen is RegistrationFragment)
        }
    }
}

/*
 * Logs in through the Login screen of MainActivity, using the shared helpers to type into fields,
 * click and poll the main looper. The first test creates the account by calling the backend
 * directly, then logs in through the form. It then checks three places: the stored user id, the
 * backend's device record and the drawer header. The second test walks the form's checks one at a
 * time: email format, then a missing password, then an unknown account.
 */
package com.solravel

import android.widget.TextView
import com.solravel.ui.home.HomeFragment
import com.solravel.utils.SharedPreferenceConnector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Login with field errors, the failure toast, and Home for a registered user. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Test
    fun registeredUserLogsInAndHomeShowsTheUserInTheDrawer() {
        val (userId, email) = registerUser("password1")
        val activity = startAtLogin()
        activity.text(R.id.edtLoginEmailAddress, email)
        activity.text(R.id.edtLoginPassword, "password1")
        activity.click(R.id.btnLogin)
        // A single click only idles the looper once. The login request is answered by the backend
        // over HTTP, so Home is polled for up to 10 seconds.
        waitUntil { activity.screen is HomeFragment }

        assertEquals(userId, SharedPreferenceConnector.getUserID(activity))
        val token = SharedPreferenceConnector.getUserDeviceToken(activity)
        // The device record is polled, not asserted once, so the token-to-user link passes even if
        // it lands after Home appears.
        waitUntil { backend.devices.values.any { it["udmUserDeviceToken"] == token && it["udmUserId"] == userId } }
        assertEquals("Asha Rao", activity.findViewById<TextView>(R.id.tvNavUserName).text.toString())
        assertEquals(email, activity.findViewById<TextView>(R.id.tvNavEmailAddress).text.toString())
    }

    @Test
    fun badFieldsShowTheirErrorsAndWrongCredentialsTheFailureToast() {
        val activity = startAtLogin()
        // The password is still empty here, but only the email error is checked. The email check
        // is the one this click must report.
        activity.text(R.id.edtLoginEmailAddress, "not-an-email")
        activity.click(R.id.btnLogin)
        assertEquals(activity.getString(R.string.please_enter_valid_email_address), activity.error(R.id.tilLoginEmailAddress))

        activity.text(R.id.edtLoginEmailAddress, "nobody@mail.example")
        // Typing a new value clears the email error even before the next click.
        assertNull(activity.error(R.id.tilLoginEmailAddress))
        activity.click(R.id.btnLogin)
        assertEquals(activity.getString(R.string.please_enter_password), activity.error(R.id.tilLoginPassword))

        activity.text(R.id.edtLoginPassword, "whatever1")
        activity.click(R.id.btnLogin)
        // This address was never registered, so the backend refuses the login and the toast text
        // is matched exactly.
        waitUntil { latestToast() == "Unable to process your request now" }
        // A failed login leaves the stored user id at 0.
        assertEquals(0, SharedPreferenceConnector.getUserID(activity))
    }
}

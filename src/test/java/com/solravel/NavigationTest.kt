/*
 * Each test logs in a freshly registered user and then drives MainActivity's navigation. This
 * covers drawer entries, the back key, the options menu and direct fragment replacements in
 * homeContainer. It checks the result through the `screen` extension. Intents the activity starts
 * are read from Robolectric's shadow activity, WebView loads from the WebView shadow, and dialogs
 * from ShadowDialog.
 */
package com.solravel

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.solravel.ui.CollaborateFragment
import com.solravel.ui.home.HomeFragment
import com.solravel.ui.home.common.WebViewFragment
import com.solravel.ui.home.order.OrderConfirmationFragment
import com.solravel.ui.home.privacy.PrivacyFragment
import com.solravel.ui.home.profile.ProfileFragment
import com.solravel.ui.home.search.SearchFragment
import com.solravel.ui.onboarding.login.LoginFragment
import com.solravel.utils.SharedPreferenceConnector
import com.solravel.utils.constants.StringConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Drawer, back, and the profile and privacy screens. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    @Test
    fun drawerOpensTermsCollaborateHomeAndLogsOut() {
        val (activity, _) = loginAsNewUser()
        // drawer() runs the menu item's action on the NavigationView and idles the looper, just as
        // a tap on the entry would.
        activity.drawer(R.id.navTermsCondition)
        waitUntil { activity.screen is WebViewFragment }
        // The terms page is expected to load the terms URL with PDF_PRE_EXTENSION in front of it.
        assertEquals(StringConstants.PDF_PRE_EXTENSION + StringConstants.TERMS_AND_CONDITION_URL,
            shadowOf(activity.findViewById<WebView>(R.id.webViewFiles)).lastLoadedUrl)

        activity.drawer(R.id.navCollaborate)
        waitUntil { activity.screen is CollaborateFragment }
        activity.click(R.id.tvCollaborateMobile)
        // nextStartedActivity removes the intent it returns, so each call reads the activity
        // started by the click just before it.
        val dial = shadowOf(activity).nextStartedActivity
        // Comparing pairs checks the action and the tel: data in one assertion.
        assertEquals(Intent.ACTION_DIAL to "tel:" + StringConstants.COLLABORATION_MOBILE, dial.action to dial.dataString)
        activity.click(R.id.tvCollaborateEmail)
        val mail = shadowOf(activity).nextStartedActivity
        // The mail intent must carry the mailto address as its data and the collaboration subject
        // as an extra.
        assertEquals(listOf(Intent.ACTION_SENDTO, "mailto:" + StringConstants.COLLABORATION_EMAIL_ADDRESS, StringConstants.COLLABORATION_SUBJECT),
            listOf(mail.action, mail.dataString, mail.getStringExtra(Intent.EXTRA_SUBJECT)))

        activity.drawer(R.id.navHome)
        waitUntil { activity.screen is HomeFragment }
        // Logging out from Home goes back to Login and resets the stored user id to 0.
        activity.drawer(R.id.navLogout)
        waitUntil { activity.screen is LoginFragment }
        assertEquals(0, SharedPreferenceConnector.getUserID(activity))
    }

    @Test
    fun backOnHomeAsksBeforeExiting() {
        val (activity, _) = loginAsNewUser()
        // Back on Home does not finish the activity; it shows an exit confirmation dialog whose
        // message is checked next.
        activity.onBackPressed()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.are_you_sure_you_want_to_exit), ask.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The negative button only dismisses the dialog, so the activity keeps running.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitUntil { !ask.isShowing }
        assertFalse(activity.isFinishing)
        // A second back press brings the dialog up again. Its positive button finishes the
        // activity.
        activity.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.isFinishing }
    }

    @Test
    fun backClosesTheDrawerFirstReturnsHomeFromDrawerScreensAndPopsElsewhere() {
        val (activity, _) = loginAsNewUser()
        // Every listed drawer screen replaces Home, and a single back press from any of them must
        // return straight to Home.
        for (item in listOf(R.id.navCategories, R.id.nav_my_orders, R.id.navCollaborate, R.id.navTermsCondition, R.id.menu_address)) {
            activity.drawer(item)
            // The wait confirms the drawer entry really left Home before back is pressed.
            waitUntil { activity.screen !is HomeFragment }
            activity.onBackPressed()
            waitUntil { activity.screen is HomeFragment }
        }
        // commitNow swaps the fragment in synchronously and does not add it to the back stack.
        // Back must still lead to Home.
        activity.supportFragmentManager.beginTransaction().replace(R.id.homeContainer, OrderConfirmationFragment()).commitNow()
        activity.onBackPressed()
        waitUntil { activity.screen is HomeFragment }

        shadowOf(activity).clickMenuItem(R.id.options_menu_search)
        waitUntil { activity.screen is SearchFragment }
        val drawer = activity.findViewById<DrawerLayout>(R.id.drHomeDrawerLayout)
        // The drawer is opened without animation, so it counts as open as soon as the looper runs.
        drawer.openDrawer(GravityCompat.START, false)
        waitUntil { drawer.isDrawerOpen(GravityCompat.START) }
        activity.onBackPressed()
        // computeScroll steps the drawer's closing movement on each poll, and the same lambda then
        // checks whether it has fully closed.
        waitUntil { drawer.computeScroll(); !drawer.isDrawerOpen(GravityCompat.START) }
        // While the drawer was open, back only closed it and left Search on screen.
        assertTrue(activity.screen is SearchFragment)
        activity.onBackPressed()
        waitUntil { activity.screen is HomeFragment }
    }

    @Test
    fun profileAndPrivacyScreensShowTheirLayouts() {
        val (activity, _) = loginAsNewUser()
        activity.supportFragmentManager.beginTransaction().replace(R.id.homeContainer, ProfileFragment.newInstance()).commitNow()
        assertEquals(activity.getString(R.string.profile), activity.title)
        // ProfileFragment is checked by the title it sets on the activity and by its root view
        // being visible.
        assertEquals(View.VISIBLE, activity.screen!!.requireView().visibility)
        activity.supportFragmentManager.beginTransaction().replace(R.id.homeContainer, PrivacyFragment.newInstance()).commitNow()
        // texts() collects visible TextView texts depth-first, so the first one is expected to be
        // the privacy-policy heading.
        assertEquals(activity.getString(R.string.privacy_policy),
            texts(activity.screen!!.requireView()).first())
    }

}

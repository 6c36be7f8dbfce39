/*
 * Hosts the app's screens in one activity with a navigation drawer and an action bar. It starts on
 * SplashFragment and swaps screens with loadFragment. The init method fills the drawer header from
 * stored user details and wires the drawer toggle. It must run before any options item is
 * selected, because onOptionsItemSelected dereferences toggle with !!. Drawer entries replace the
 * current screen, while cart and search are opened with the back-stack variant. Back then closes
 * an open drawer, offers to exit from HomeFragment, returns drawer screens to HomeFragment, and
 * pops the back stack otherwise.
 */
package com.solravel.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.navigation.NavigationView
import com.solravel.R
import com.solravel.ui.home.HomeFragment
import com.solravel.ui.home.address.UserAddressFragment
import com.solravel.ui.home.cart.CartFragment
import com.solravel.ui.home.categories.CategoriesFragment
import com.solravel.ui.home.common.WebViewFragment
import com.solravel.ui.home.myorders.MyOrderDetailsFragment
import com.solravel.ui.home.order.OrderConfirmationFragment
import com.solravel.ui.home.search.SearchFragment
import com.solravel.ui.onboarding.SplashFragment
import com.solravel.utils.AppUtils
import com.solravel.utils.SharedPreferenceConnector
import com.solravel.utils.base.BaseApp

class MainActivity : BaseApp(), NavigationView.OnNavigationItemSelectedListener {

	private var toggle: ActionBarDrawerToggle? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_main)
		// Drawer setup is left to init, which this class never calls itself.
		loadFragment(SplashFragment())
	}

	fun init() {
		// Unlocks the drawer so it can be opened by swipe or from the toggle.
		enableDisableDrawer(DrawerLayout.LOCK_MODE_UNLOCKED)

		val headerView = findViewById<NavigationView>(R.id.nvHomNavigation).getHeaderView(0)
		val emailTv = headerView.findViewById<TextView>(R.id.tvNavEmailAddress)
		val nameTv = headerView.findViewById<TextView>(R.id.tvNavUserName)
		val profilePic = headerView.findViewById<ImageView>(R.id.ivNavProfile)

		emailTv.text = (SharedPreferenceConnector.getUserEmailAddress(applicationContext))
		nameTv.text = (SharedPreferenceConnector.getUserName(applicationContext))
		AppUtils.loadImage(
			applicationContext,
			profilePic,
			SharedPreferenceConnector.getUserProfilePicture(applicationContext),
			R.drawable.ic_placeholder
		)
		findViewById<NavigationView>(R.id.nvHomNavigation).setNavigationItemSelectedListener(this)
		if (supportActionBar != null) {
			supportActionBar!!.setDisplayHomeAsUpEnabled(true)
		}
		if (supportActionBar != null) {
			supportActionBar!!.setHomeButtonEnabled(true)
		}
		toggle = ActionBarDrawerToggle(
				this, findViewById(R.id.drHomeDrawerLayout), R.string.navigation_drawer_open,
				R.string.navigation_drawer_close
		)

		// As a drawer listener the toggle animates its icon with the drawer, and syncState matches
		// the icon to the drawer's current open or closed state.
		findViewById<DrawerLayout>(R.id.drHomeDrawerLayout).addDrawerListener(toggle!!)
		toggle?.syncState()
		if (supportActionBar != null) {
			supportActionBar!!.show()
		}
	}

	@Suppress("SameParameterValue")
	fun setToolbarBackButton(isBackButtonEnabled: Boolean) {
		if (supportActionBar != null) {
			supportActionBar!!.setDisplayHomeAsUpEnabled(isBackButtonEnabled)
		}
	}

	fun setHomeButton() {
		if (supportActionBar != null) {
			supportActionBar!!.setHomeButtonEnabled(true)
		}
	}

	@Suppress("SameParameterValue")
	fun setToolbarTitle(toolbarTitle: String) {
		// Sets the activity title, which the action bar displays.
		title = toolbarTitle
	}

	fun hideToolbar() {
		if (supportActionBar != null) {
			supportActionBar!!.hide()
		}
	}

	fun showToolbar() {
		if (supportActionBar != null) {
			supportActionBar!!.show()
		}
		if (supportActionBar != null) {
			// Zero elevation removes the shadow under the action bar.
			supportActionBar!!.elevation = 0f
		}
	}

	/**
	 * mode is one of the DrawerLayout.LOCK_MODE_* constants; the call does nothing when the
	 * current layout has no drawer view.
	 */
	fun enableDisableDrawer(mode: Int) {
		if (findViewById<DrawerLayout>(R.id.drHomeDrawerLayout) != null) {
			findViewById<DrawerLayout>(R.id.drHomeDrawerLayout).setDrawerLockMode(mode)
		}
	}

	/**
	 * Returning true marks the item as selected. Every selection closes the drawer, and an id not
	 * listed below only closes the drawer.
	 */
	override fun onNavigationItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			R.id.navHome -> {
				loadFragment(HomeFragment())
			}

			R.id.menu_address -> {
				loadFragment(UserAddressFragment())
			}

			R.id.navCategories -> {
				loadFragment(CategoriesFragment())
			}

			R.id.navCollaborate -> {
				loadFragment(CollaborateFragment())
			}

			R.id.navTermsCondition -> {
				loadFragment(WebViewFragment())
			}

			R.id.nav_my_orders -> {
				loadFragment(MyOrderDetailsFragment())
			}

			R.id.navLogout -> {
				// Logout clears all stored preference data before returning to the splash screen.
				SharedPreferenceConnector.clearAllData(applicationContext)
				loadFragment(SplashFragment())
			}
		}
		findViewById<DrawerLayout>(R.id.drHomeDrawerLayout).closeDrawer(GravityCompat.START)
		return true
	}

	override fun onCreateOptionsMenu(menu: Menu?): Boolean {
		// Clearing first keeps repeated menu creation from duplicating the cart and search items.
		menu?.clear()
		menuInflater.inflate(R.menu.menu_cart, menu)
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem?): Boolean {
		// The toggle handles the home button to open or close the drawer. Its result is ignored,
		// so the checks below and super still run for every item.
		toggle!!.onOptionsItemSelected(item)
		when (item?.itemId) {
			R.id.options_menu_cart -> {
				// Added to the back stack so that Back pops it, which reaches the else branch of
				// onBackPressed.
				loadFragmentHavingBackStack(CartFragment.newInstance())
			}

			R.id.options_menu_search -> {
				loadFragmentHavingBackStack(SearchFragment.newInstance())
			}
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onBackPressed() {
		val fragment =
			supportFragmentManager.findFragmentById(R.id.homeContainer)

		// An open drawer takes priority: Back only closes it and leaves the screen as it is.
		if (findViewById<DrawerLayout>(R.id.drHomeDrawerLayout).isDrawerOpen(GravityCompat.START)) {
			findViewById<DrawerLayout>(R.id.drHomeDrawerLayout).closeDrawer(GravityCompat.START)
		} else {
			when (fragment) {
				is HomeFragment -> {
					showExit()
				}

				is OrderConfirmationFragment, is MyOrderDetailsFragment,
				is CategoriesFragment, is CollaborateFragment, is WebViewFragment,
				is UserAddressFragment -> {
					// Back from these screens loads a new HomeFragment instead of popping the back
					// stack.
					loadFragment(HomeFragment())
				}

				else -> {
					// If the back stack is empty this returns false and Back does nothing, so the
					// activity is not finished here.
					supportFragmentManager.popBackStackImmediate()
				}
			}
		}
	}

	/**
	 * Yes dismisses the dialog and finishes the activity; No only dismisses it.
	 */
	private fun showExit() {
		val alertDialog = AlertDialog.Builder(this)
		alertDialog.setMessage(getString(R.string.are_you_sure_you_want_to_exit))
		alertDialog.setPositiveButton(getString(R.string.yes)) { dialog, _ ->
			dialog.dismiss()
			finish()
		}

		alertDialog.setNegativeButton(getString(R.string.no)) { dialog, _ ->
			dialog.dismiss()
		}
		alertDialog.show()
	}
}

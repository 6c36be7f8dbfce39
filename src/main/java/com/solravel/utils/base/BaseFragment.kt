/*
 * Base fragment that connects a BaseViewModel's LiveData to overridable progress and failure
 * callbacks. It also provides helpers for fragment transactions on the host activity and a
 * device-token lookup. Subclasses call setViewModel once their view exists, then override
 * showProgress, hideProgress and onFailure to react. Most transaction helpers go through the
 * nullable activity, so they do nothing while the fragment is detached.
 */
package com.solravel.utils.base

import android.content.Context
import android.util.Log
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer

import com.solravel.R
import com.solravel.utils.AppUtils
import com.solravel.utils.SharedPreferenceConnector

open class BaseFragment : Fragment() {

    companion object {
        const val ADD_FRAGMENT: Int = 1
        const val REPLACE_FRAGMENT: Int = 2
    }

    fun setViewModel(viewModel: BaseViewModel?) {
        if (viewModel != null) {
            setObservers(viewModel)
        }
    }

    fun setObservers(viewModel: BaseViewModel?) {
        // Uses viewLifecycleOwner, so this must run after the view is created. Errors whose
        // message is null are dropped rather than passed to onFailure.
        viewModel?.errorMessage?.observe(viewLifecycleOwner) { t ->
            if (t != null) {
                t.message?.let { it -> onFailure(it) }
            }
        }
        viewModel?.showProgress?.observe(viewLifecycleOwner, Observer<Boolean> { show ->
            if (show) {
                showProgress()
            } else {
                hideProgress()
            }
        })

        viewModel?.isAuthFailure?.observe(viewLifecycleOwner, Observer {

        })
    }

    open fun showProgress() {

    }

    open fun hideProgress() {

    }

    open fun onFailure(error: String) {

    }

    fun showToast(context: Context?, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    fun loadFragment(fragment: Fragment) {
        activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.homeContainer, fragment)?.commit()
    }

    fun loadIntoTabFragment(fragment: Fragment, container: Int) {
        activity?.supportFragmentManager?.beginTransaction()?.replace(container, fragment)?.commit()
    }

    fun loadFragmentHavingBackStack(fragment: Fragment) {
        activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.homeContainer, fragment)
            ?.addToBackStack(null)?.commit()
    }

    fun replaceFragment(fragment: Fragment) {
        val tag = fragment.javaClass.name

        val manager = activity?.supportFragmentManager
        // If a back-stack entry is named after the fragment's class, this pops back to it and
        // keeps it. Only when no such entry exists is a fade replace committed, and that replace
        // is not added to the back stack.
        if (manager?.popBackStackImmediate(tag, 0) == true) {
        } else {
            manager?.beginTransaction()?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                ?.replace(R.id.homeContainer, fragment)?.commit()
        }
    }

    open fun changeFragment(fragmentManager: FragmentManager, container: Int, fragment: Fragment?, action: Int, addToBackStack: Boolean, backStackName: String?) {
        val transaction = fragmentManager.beginTransaction()
        // Action 1 adds and 2 replaces; any other value returns without committing. For the first
        // two actions, a null fragment throws NullPointerException.
        when (action) {
            ADD_FRAGMENT -> {
                if (fragment == null) {
                    throw NullPointerException()
                }
                transaction.add(container, fragment)
            }
            REPLACE_FRAGMENT -> {
                if (fragment == null) {
                    throw NullPointerException()
                }
                transaction.replace(container, fragment)
            }
            else -> return
        }
        if (addToBackStack) {
            transaction.addToBackStack(backStackName)
        }
        transaction.commit()
    }

    fun popBackStack(manager: FragmentManager) {
        // Takes the oldest entry and pops inclusively, which clears the whole back stack. An empty
        // stack makes getBackStackEntryAt throw.
        val first = manager.getBackStackEntryAt(0)
        manager.popBackStack(first.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun getDeviceToken(context: Context): String {
        var deviceToken = SharedPreferenceConnector.readString(context, "DEVICE_TOKEN", "")
        // Generates a token when the stored one is null or blank. The generated value is not
        // written back, so the next call generates one again.
        if (deviceToken.isNullOrBlank()) {
            deviceToken = AppUtils.generateFirebaseToken(context).toString()
        }
        Log.d("Dev DeviceToken", deviceToken);
        return deviceToken
    }

}

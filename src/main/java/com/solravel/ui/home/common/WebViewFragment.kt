/*
 * Shows the terms-and-conditions document in a WebView. Once the view exists, the WebView is
 * configured, an address built from two string constants is loaded and the progress overlay is
 * shown. The overlay is hidden when a page finishes loading, and links followed inside the page
 * stay in the same WebView.
 */
package com.solravel.ui.home.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.solravel.R
import com.solravel.utils.makeGone
import com.solravel.utils.makeVisible
import com.solravel.utils.base.BaseFragment
import com.solravel.utils.constants.StringConstants

/**
 * A simple [Fragment] subclass.
 * Use the [WebViewFragment.newInstance] factory method to
 * create an instance of this fragment.
 */


class WebViewFragment : BaseFragment() {


    /**
     * Holds the address last loaded by onViewCreated and stays null until the view has been
     * created.
     */
    var URL: String? = null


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
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Overview mode together with a wide viewport zooms the page out to fit the screen width,
        // and JavaScript is turned on so pages that rely on scripts can run.
        requireView().findViewById<WebView>(R.id.webViewFiles).settings.loadWithOverviewMode = true
        requireView().findViewById<WebView>(R.id.webViewFiles).settings.useWideViewPort = true
        requireView().findViewById<WebView>(R.id.webViewFiles).settings.javaScriptEnabled = true
        URL = StringConstants.PDF_PRE_EXTENSION + StringConstants.TERMS_AND_CONDITION_URL

        requireView().findViewById<WebView>(R.id.webViewFiles).loadUrl(URL)
        showProgress()
        requireView().findViewById<WebView>(R.id.webViewFiles).webViewClient = object : WebViewClient() {
            // Loading the URL here and returning true keeps every followed link inside this
            // WebView instead of handing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }

            // Fires for any page that finishes, including ones reached through links, and each
            // time it hides the overlay shown after the first load.
            override fun onPageFinished(view: WebView, url: String) {
                hideProgress()
            }
        }

    }


    companion object {
        @JvmStatic
        fun newInstance() =
            WebViewFragment().apply {
                arguments = Bundle().apply {

                }
            }
    }

    /**
     * Each call finds the overlay again through requireView, so it must only run while the
     * fragment's view exists.
     */
    override fun showProgress() {
        val flProgressLayout: FrameLayout = requireView().findViewById(R.id.flProgressLayout)
        flProgressLayout.makeVisible()

    }

    override fun hideProgress() {
        val flProgressLayout: FrameLayout = requireView().findViewById(R.id.flProgressLayout)
        flProgressLayout.makeGone()
    }
}

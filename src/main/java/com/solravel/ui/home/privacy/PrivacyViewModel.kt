/*
 * Declares a view model with no state or methods, which the privacy fragment obtains.
 */
package com.solravel.ui.home.privacy

import androidx.lifecycle.ViewModel

class PrivacyViewModel : ViewModel() {
}

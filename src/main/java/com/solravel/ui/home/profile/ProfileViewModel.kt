/*
 * Declares a profile view model with no state or behaviour of its own.
 */
package com.solravel.ui.home.profile

import androidx.lifecycle.ViewModel

class ProfileViewModel : ViewModel() {

}

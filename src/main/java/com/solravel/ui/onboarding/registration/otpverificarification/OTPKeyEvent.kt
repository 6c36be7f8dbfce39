package com.solravel.ui.onboarding.registration.otpverificarification

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

import com.solravel.R

class OTPKeyEvent(
    private val currentView: EditText,
    private val previousView: EditText?
) :
    View.OnKeyListener {
    // On backspace in an empty field, clears the previous field and moves focus back to it.
    override fun onKey(
        view: View?,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // This acts only on key down, so one press acts once. The first field has no previous
        // field to go back to.
        if (event!!.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL && currentView.id != R.id.edtDigit1 && currentView.text.isEmpty()) {
            previousView!!.setText(null)
            previousView.requestFocus()
            return true
        }
        return false
    }
}

/*
 * Moves focus forward through a row of single-digit OTP inputs. Each instance is built for one
 * field and the field that should follow it, and after every edit it checks whether that field now
 * holds exactly one character. Only edtDigit1 to edtDigit5 are matched, so a watcher on any other
 * field does nothing; moving back on delete is handled by OTPKeyEvent.
 */
package com.solravel.ui.onboarding.registration.otpverificarification

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.solravel.R

class OTPGenericTextWatcher(
    private val currentView: View,
    private val nextView: View?
) : TextWatcher {
    /**
     * Required by TextWatcher; only the final text in afterTextChanged matters.
     */
    override fun beforeTextChanged(
        arg0: CharSequence,
        arg1: Int,
        arg2: Int,
        arg3: Int
    ) {
    }

    override fun onTextChanged(
        arg0: CharSequence,
        arg1: Int,
        arg2: Int,
        arg3: Int
    ) {
    }

    // Moves focus to the next OTP field once a digit has been entered.
    override fun afterTextChanged(editable: Editable) {
        val text = editable.toString()
        when (currentView.id) {
            R.id.edtDigit1 -> {
                // Exactly one character: clearing the field to empty or pasting two or more
                // characters leaves focus where it is.
                if ((text.length == 1)) {
                    nextView!!.requestFocus()
                }
            }
            R.id.edtDigit2 -> {
                if ((text.length == 1)) {
                    nextView!!.requestFocus()
                }
            }
            R.id.edtDigit3 -> {
                if ((text.length == 1)) {
                    nextView!!.requestFocus()
                }
            }
            R.id.edtDigit4 -> {
                if ((text.length == 1)) {
                    nextView!!.requestFocus()
                }
            }
            R.id.edtDigit5 -> {
                if ((text.length == 1)) {
                    nextView!!.requestFocus()
                }
            }
        }
    }
}

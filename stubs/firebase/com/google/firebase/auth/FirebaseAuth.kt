/*
 * Stand-in for Firebase sign-in: a phone credential signs in only with the code that
 * PhoneAuthProvider sent for its verification.
 */
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {

    /**
     * Firebase's AuthResult is a top-level interface giving the signed-in user; this stub's nested
     * class holds only the verification id.
     */
    class AuthResult internal constructor(val verificationId: String)

    var languageCode: String? = null
        private set

    fun setLanguageCode(languageCode: String) {
        this.languageCode = languageCode
    }

    fun signInWithCredential(credential: PhoneAuthCredential): Task<AuthResult> {
        val sent = PhoneAuthProvider.sentCodes[credential.verificationId]
        return if (sent != null && sent == credential.smsCode) {
            PhoneAuthProvider.sentCodes.remove(credential.verificationId)
            Tasks.forResult(AuthResult(credential.verificationId))
        } else {
            Tasks.forException(FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                "The SMS verification code is invalid. Please resend the verification code and use it."))
        }
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

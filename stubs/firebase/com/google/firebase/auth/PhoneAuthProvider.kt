/*
 * Stand-in for Firebase phone sign-in (not served by any registry): verifyPhoneNumber makes a
 * six-digit code and logs it under the tag "FirebaseSms", as the SMS would arrive; only that code
 * signs in.
 */
package com.google.firebase.auth

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.firebase.FirebaseException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class PhoneAuthProvider private constructor() {

    class ForceResendingToken internal constructor(internal val phoneNumber: String)

    /**
     * Firebase's callbacks also have onCodeAutoRetrievalTimeOut; this stub lacks it and never
     * calls onVerificationCompleted.
     */
    abstract class OnVerificationStateChangedCallbacks {
        open fun onCodeSent(verificationId: String, token: ForceResendingToken) {}
        abstract fun onVerificationCompleted(phoneAuthCredential: PhoneAuthCredential)
        abstract fun onVerificationFailed(e: FirebaseException)
    }

    /**
     * Timeout, unit and activity are ignored, and a token is only passed back, not used to force a
     * resend as in Firebase.
     */
    fun verifyPhoneNumber(
        phoneNumber: String, timeout: Long, unit: TimeUnit, activity: Activity,
        callbacks: OnVerificationStateChangedCallbacks, token: ForceResendingToken? = null
    ) {
        val handler = Handler(Looper.getMainLooper())
        if (!phoneNumber.matches(Regex("\\+\\d{8,15}"))) {
            handler.post { callbacks.onVerificationFailed(FirebaseAuthInvalidCredentialsException(
                "ERROR_INVALID_PHONE_NUMBER", "The phone number $phoneNumber is not valid.")) }
            return
        }
        val verificationId = UUID.randomUUID().toString()
        val code = String.format("%06d", Random.nextInt(1_000_000))
        sentCodes[verificationId] = code
        Log.i(SMS_TAG, "SMS to $phoneNumber: $code is your verification code.")
        handler.post { callbacks.onCodeSent(verificationId, token ?: ForceResendingToken(phoneNumber)) }
    }

    companion object {
        const val SMS_TAG = "FirebaseSms"
        private val instance = PhoneAuthProvider()
        internal val sentCodes = ConcurrentHashMap<String, String>()

        @JvmStatic
        fun getInstance(): PhoneAuthProvider = instance

        @JvmStatic
        fun getCredential(verificationId: String, code: String): PhoneAuthCredential =
            PhoneAuthCredential(verificationId, code)
    }
}

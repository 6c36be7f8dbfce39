/*
 * Stand-in for Firebase's phone credential: the verification it answers and the code given.
 */
package com.google.firebase.auth

class PhoneAuthCredential internal constructor(internal val verificationId: String, val smsCode: String?)

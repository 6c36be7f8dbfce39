/*
 * Stand-in for Firebase's wrong-credential error.
 */
package com.google.firebase.auth

import com.google.firebase.FirebaseException

class FirebaseAuthInvalidCredentialsException(val errorCode: String, message: String) : FirebaseException(message)

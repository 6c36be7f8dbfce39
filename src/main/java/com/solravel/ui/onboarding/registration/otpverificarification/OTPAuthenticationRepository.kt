/*
 * Sends a registration request through the network service on the IO scheduler and hands its
 * single result to a caller-supplied observer on the Android main thread.
 */
package com.solravel.ui.onboarding.registration.otpverificarification

import com.solravel.model.onboarding.UserRegistration
import com.solravel.model.onboarding.UserRegistrationResponse
import com.solravel.network.NetworkServiceImpl

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OTPAuthenticationRepository(private val networkServiceImpl: NetworkServiceImpl) {
    fun registerUser(
        userRegistration: UserRegistration,
        observer: SingleObserver<UserRegistrationResponse>
    ) {
        // The network call runs on the IO pool, while observeOn delivers the callbacks on the main
        // thread, where the ViewModel's observer assigns LiveData values.
        networkServiceImpl.registerUser(userRegistration).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }


}

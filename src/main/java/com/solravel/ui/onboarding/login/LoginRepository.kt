/*
 * Runs the network login on an IO thread and delivers its single result to the caller's observer
 * on the main thread, so the observer may set LiveData values directly.
 */
package com.solravel.ui.onboarding.login

import com.solravel.model.onboarding.UserRegistrationResponse
import com.solravel.network.NetworkServiceImpl
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginRepository(val networkServiceImpl: NetworkServiceImpl) {
    fun login(email: String, password: String, observer: SingleObserver<UserRegistrationResponse>) {
        networkServiceImpl.login(email, password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}

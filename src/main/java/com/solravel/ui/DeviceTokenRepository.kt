/*
 * Runs the four device-token network calls (register, update, look up by token, look up by user
 * id) through NetworkServiceImpl. Each call subscribes on the RxJava IO scheduler and delivers its
 * result on the Android main thread. The caller supplies a SingleObserver and gets the Disposable
 * in onSubscribe, so the caller owns cancelling the request. Nothing is kept here between calls.
 */
package com.solravel.ui

import com.solravel.model.onboarding.DeviceTokenRequest
import com.solravel.model.onboarding.DeviceTokenResponse
import com.solravel.model.onboarding.UpdateDeviceToken
import com.solravel.network.NetworkServiceImpl

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DeviceTokenRepository(private val networkServiceImpl: NetworkServiceImpl) {

    fun registerDevice(
        request: DeviceTokenRequest,
        observer: SingleObserver<DeviceTokenResponse>
    ) {
        // subscribeOn keeps the network work off the main thread, and observeOn lets the observer
        // write UI state such as LiveData directly. The other three methods use the same chain.
        networkServiceImpl.registerDeviceToken(request).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun updateDevice(
        request: UpdateDeviceToken,
        observer: SingleObserver<DeviceTokenResponse>
    ) {
        networkServiceImpl.updateDeviceToken(request).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getDeviceDetailsByToken(
        token: String,
        observer: SingleObserver<DeviceTokenResponse>
    ) {
        networkServiceImpl.getDeviceDetailsByToken(token).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getDeviceTokenByUserId(
        userId: Int,
        observer: SingleObserver<DeviceTokenResponse>
    ) {
        networkServiceImpl.getDeviceTokenById(userId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}

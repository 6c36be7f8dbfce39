/*
 * Wraps two network calls so that each request runs on the RxJava io scheduler and its result
 * reaches the caller's observer on the Android main thread. The caller supplies the observer, so
 * it receives the disposable and decides how the request is tracked or cancelled.
 */
package com.solravel.ui.home.order.addressselection.addaddress

import com.solravel.model.address.AddAddress
import com.solravel.model.address.AddAddressResponse
import com.solravel.model.address.PinCodeMasterResponse
import com.solravel.network.NetworkServiceImpl

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddAddressRepository(private val mNetworkServiceImpl: NetworkServiceImpl) {

    fun addUserAddress(addAddress: AddAddress, observer: SingleObserver<AddAddressResponse>) {
        // onSubscribe is called on the subscribing thread; only onSuccess and onError are moved to
        // the main thread by observeOn.
        mNetworkServiceImpl.addUserAddress(addAddress)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
    }

    fun getAllPincodes(observer: SingleObserver<PinCodeMasterResponse>) {
        mNetworkServiceImpl.getAllPincodes()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
    }
}

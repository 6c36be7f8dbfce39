/*
 * Fetches every saved address for one user id, running the request on the io scheduler and handing
 * the result to the caller's observer on the Android main thread.
 */
package com.solravel.ui.home.order.paymentSelection

import com.solravel.model.address.UserAddressResponse
import com.solravel.network.NetworkServiceImpl

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderPaymentSelectionRepository(private val mNetworkServiceImpl: NetworkServiceImpl) {

    fun getUsersAddressByUserId(userId: Int, observer: SingleObserver<UserAddressResponse>) {
        mNetworkServiceImpl.getAllUserAddressByUserId(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
    }
}

/*
 * Fetches a user's addresses as a Single, running the request on the RxJava io scheduler.
 */
package com.solravel.ui.home.address

import com.solravel.model.address.UserAddressResponse
import com.solravel.network.NetworkServiceImpl

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserAddressRepository(private val mNetworkServiceImpl: NetworkServiceImpl) {

    /**
     * Results reach the observer on the Android main thread, so it can set LiveData values
     * directly.
     */
    fun getUsersAddressByUserId(userId: Int, observer: SingleObserver<UserAddressResponse>){
        mNetworkServiceImpl.getAllUserAddressByUserId(userId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}

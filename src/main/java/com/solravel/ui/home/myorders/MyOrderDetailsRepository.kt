/*
 * Fetches all orders for a user ID from the network service. The request runs on the IO scheduler,
 * and the caller's SingleObserver is notified on the main thread, where it can set LiveData values
 * directly.
 */
package com.solravel.ui.home.myorders

import com.solravel.model.order.OrderCreationResponse
import com.solravel.network.NetworkServiceImpl
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyOrderDetailsRepository(private val mNetworkServiceImpl: NetworkServiceImpl) {

    fun getAllOrderByUserId(userId:Int,observer: SingleObserver<OrderCreationResponse>){
        mNetworkServiceImpl.getAllOrderByUserId(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}

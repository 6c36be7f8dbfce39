/*
 * Sends an order update through the network service, running the request on the IO scheduler and
 * delivering its single result to the caller's observer on the Android main thread.
 */
package com.solravel.ui.home.myorders.detailedorders

import com.solravel.model.order.UpdateOrder
import com.solravel.model.postresponse.PostResponse
import com.solravel.network.NetworkServiceImpl

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyOrdersDetailedRepository(
    private val mNetworkServiceImpl: NetworkServiceImpl
) {
    fun updateOrder(orderId: Int, updateOrder: UpdateOrder, observer: SingleObserver<PostResponse>) {
        mNetworkServiceImpl.updateOrder(orderId, updateOrder).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}

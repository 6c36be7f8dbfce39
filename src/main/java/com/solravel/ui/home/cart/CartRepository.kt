/*
 * Wraps the network service's cart calls. Each request runs on the IO scheduler and its result is
 * delivered to the caller's SingleObserver on the Android main thread, so observers can set
 * LiveData values directly. The caller receives the Disposable in onSubscribe and owns it.
 */
package com.solravel.ui.home.cart

import com.solravel.model.cart.CartItemDeleteResponse
import com.solravel.model.cart.UserCartResponse
import com.solravel.network.NetworkServiceImpl
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CartRepository(private val mNetworkServiceImpl: NetworkServiceImpl) {


    fun getCartDetailsByUserId(
        userId: Int,
        observer: SingleObserver<UserCartResponse>
    ) {
        mNetworkServiceImpl.getCartDetailsByUserId(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * The delete is a one-shot call, and a failure arrives at the observer's onError.
     */
    fun deleteCartItemById(cartId:Int,
                                    observer: SingleObserver<CartItemDeleteResponse>) {
        mNetworkServiceImpl.deleteCartById(cartId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }


}

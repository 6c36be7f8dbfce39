/*
 * Wraps five NetworkServiceImpl calls in one pipeline. Each call runs on the RxJava io scheduler
 * and reports back to the caller's SingleObserver on the Android main thread. No method returns
 * anything. Results, errors and the Disposable reach the caller only through the observer, so
 * disposal is the caller's job.
 */
package com.solravel.ui.home.order

import com.solravel.model.address.UserAddressResponse
import com.solravel.model.cart.CartItemDeleteResponse
import com.solravel.model.cart.CartUpdationResponse
import com.solravel.model.cart.UserCartDataUpdatingData
import com.solravel.model.cart.UserCartResponse
import com.solravel.model.order.OrderCreation
import com.solravel.model.postresponse.PostResponse
import com.solravel.network.NetworkServiceImpl

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderDetailsRepository(private val mNetworkServiceImpl: NetworkServiceImpl) {

    /**
     * subscribeOn moves the network work to io, and observeOn makes onSuccess and onError run on
     * the main thread, where LiveData values may be set directly. Without observeOn, those
     * callbacks would arrive on an io thread.
     */
    fun getUsersAddressByUserId(userId: Int, observer: SingleObserver<UserAddressResponse>) {
        mNetworkServiceImpl.getAllUserAddressByUserId(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    fun getCartDetailsByUserId(userId: Int, observer: SingleObserver<UserCartResponse>) {
        mNetworkServiceImpl.getCartDetailsByUserId(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    fun deleteCartItemById(cartId: Int, observer: SingleObserver<CartItemDeleteResponse>) {
        mNetworkServiceImpl.deleteCartById(cartId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    fun updateCartByCartId(cartId: Int, userCartDataUpdatingData: UserCartDataUpdatingData, observer: SingleObserver<CartUpdationResponse>) {
        mNetworkServiceImpl.updateCartByCartId(cartId, userCartDataUpdatingData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * The order payload goes to the service unchanged, and the PostResponse tells the observer
     * whether it succeeded.
     */
    fun createOrder(orderCreation: OrderCreation, observer: SingleObserver<PostResponse>) {
        mNetworkServiceImpl.createOrder(orderCreation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
}

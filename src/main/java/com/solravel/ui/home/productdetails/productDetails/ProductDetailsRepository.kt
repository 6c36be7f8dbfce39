/*
 * Hands network requests from NetworkServiceImpl to observers supplied by the caller. Each method
 * subscribes the returned Single on the RxJava io scheduler and delivers its result on the Android
 * main thread, so observers may update LiveData or views directly. The class keeps no state beyond
 * the injected service.
 */
package com.solravel.ui.home.productdetails.productDetails

import com.solravel.model.cart.AddCartResponse
import com.solravel.model.cart.AddToCart
import com.solravel.model.product.ProductResponse
import com.solravel.network.NetworkServiceImpl

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ProductDetailsRepository constructor(
    private val mNetworkServiceImpl: NetworkServiceImpl
) {
    fun getProductBySubCategoryId(
        subCategoryId: Int,
        observer: SingleObserver<ProductResponse>
    ) {
        mNetworkServiceImpl.getProductsBySubCategoryId(subCategoryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun addProductToCart(addToCart: AddToCart, observer: SingleObserver<AddCartResponse>) {
        mNetworkServiceImpl.addProductToCart(addToCart)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}

/*
 * Provides the product screen's network calls: loading the products of one sub category and adding
 * an item to the cart. Each request is subscribed on the io scheduler, and its result is observed
 * on the Android main thread. The caller's observer receives the disposable and the outcome.
 */
package com.solravel.ui.home.productdetails

import com.solravel.model.cart.AddCartResponse
import com.solravel.model.cart.AddToCart
import com.solravel.model.product.ProductResponse
import com.solravel.network.NetworkServiceImpl

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AllProductRepository(private val mNetworkServiceImpl: NetworkServiceImpl) {


    fun getProductBySubCategoryId(subCategoryId: Int, observer: SingleObserver<ProductResponse>) {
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

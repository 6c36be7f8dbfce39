/*
 * Runs the two network calls behind the subcategory screen and hands each result to an observer
 * supplied by the caller. Work is subscribed on the IO scheduler and results are delivered on the
 * Android main thread, so the observers can set LiveData values directly.
 */
package com.solravel.ui.home.categories.subcategoryandproduct

import com.solravel.model.cart.AddCartResponse
import com.solravel.model.cart.AddToCart
import com.solravel.model.product.ProductResponse
import com.solravel.network.NetworkServiceImpl

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SubCategoryAndProductRepository(
    private val mNetworkServiceImpl: NetworkServiceImpl) {

    fun getProductBySubCategoryId(
        subCategoryId: Int,
        observer: SingleObserver<ProductResponse>
    ) {
        mNetworkServiceImpl.getProductsBySubCategoryId(subCategoryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun addProductToCart(
        addToCart: AddToCart,
        observer: SingleObserver<AddCartResponse>
    ) {
        mNetworkServiceImpl.addProductToCart(addToCart)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

}

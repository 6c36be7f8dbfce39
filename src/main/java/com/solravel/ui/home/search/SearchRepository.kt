/*
 * Wraps four NetworkServiceImpl calls so that each Single does its request on the RxJava io
 * scheduler and delivers its result to the caller's observer on the Android main thread. The
 * repository keeps no state. The caller owns the observer, so it also receives the Disposable in
 * onSubscribe and decides when to dispose it.
 */
package com.solravel.ui.home.search

import com.solravel.model.cart.AddCartResponse
import com.solravel.model.cart.AddToCart
import com.solravel.model.category.SubCategoryResponse
import com.solravel.model.product.ProductResponse
import com.solravel.network.NetworkServiceImpl

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchRepository(private val networkServiceImpl: NetworkServiceImpl) {
    fun getAllProduct(observer: SingleObserver<ProductResponse>) {
        // subscribeOn moves the upstream request onto the io scheduler. observeOn moves onSuccess
        // and onError onto the main thread, so observers can set LiveData values directly.
        // subscribe starts the chain when it is called.
        networkServiceImpl.getAllProducts().subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(observer)
    }

    fun getAllSubCategories(observer: SingleObserver<SubCategoryResponse>) {
        networkServiceImpl.getAllSubCategories().subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(observer)
    }

    fun getProductBySubCategoryId(
        subCategoryId: Int,
        observer: SingleObserver<ProductResponse>
    ) {
        networkServiceImpl.getProductsBySubCategoryId(subCategoryId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }
    fun addProductToCart(addToCart: AddToCart, observer: SingleObserver<AddCartResponse>) {
        networkServiceImpl.addProductToCart(addToCart).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }
}

/*
 * Runs the home screen's three network calls: listing categories, listing offers and adding a
 * product to the cart. Each comes as an RxJava Single from NetworkServiceImpl. Every call
 * subscribes on the io scheduler and delivers to the caller's SingleObserver on the Android main
 * thread, so the observer may update UI or LiveData directly. The caller gets the Disposable
 * through the observer's onSubscribe. Nothing is cached, so each call starts a new request.
 */
package com.solravel.ui.home

import com.solravel.model.cart.AddCartResponse
import com.solravel.model.cart.AddToCart
import com.solravel.model.category.CategoryResponse
import com.solravel.model.offers.OffersReponse
import com.solravel.network.NetworkServiceImpl

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeRepository(private val networkServiceImpl: NetworkServiceImpl) {

    fun getAllCategory(observer: SingleObserver<CategoryResponse>) {
        networkServiceImpl.getAllCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getAllOffers(observer: SingleObserver<OffersReponse>) {
        networkServiceImpl.getAllOffers()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun addProductToCart(addToCart: AddToCart,observer: SingleObserver<AddCartResponse>){
        networkServiceImpl.addProductToCart(addToCart)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}

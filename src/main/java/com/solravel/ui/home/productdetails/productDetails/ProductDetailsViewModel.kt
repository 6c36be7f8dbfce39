/*
 * Sends add-to-cart requests through ProductDetailsRepository and turns their outcome into UI
 * state: progress while pending, the response data on success and the throwable on error. Callers
 * observe the result through getAddedProductToCartResponse.
 */
package com.solravel.ui.home.productdetails.productDetails

import com.solravel.deps.DaggerInit
import com.solravel.model.cart.AddCartResponse
import com.solravel.model.cart.AddCartResponseData
import com.solravel.model.cart.AddToCart
import com.solravel.network.NetworkServiceImpl
import com.solravel.utils.base.BaseViewModel
import com.solravel.utils.base.SingleLiveEvent

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import javax.inject.Inject

class ProductDetailsViewModel : BaseViewModel() {
    @Inject
    lateinit var serviceImpl: NetworkServiceImpl

    var productAddedToCartResponseMutableLiveData =
        SingleLiveEvent<AddCartResponseData>()

    private var productDetailsRepository: ProductDetailsRepository

    init {
        // Injection must run first, because serviceImpl is lateinit and reading it before inject
        // would throw, so the repository is built only after it.
        DaggerInit.deps.inject(this)
        productDetailsRepository = ProductDetailsRepository(serviceImpl)
    }

    fun callAddProductToCart(addToCart: AddToCart) {
        productDetailsRepository.addProductToCart(addToCart, object : SingleObserver<AddCartResponse> {
            override fun onSuccess(addCartResponse: AddCartResponse) {
                showProgress.value = false
                // A response whose success flag is false only stops the progress indicator;
                // nothing is emitted, so observers get no event for a refused add.
                if (addCartResponse.success)
                    productAddedToCartResponseMutableLiveData.value = addCartResponse.data
            }

            override fun onSubscribe(d: Disposable) {
                showProgress.value = true
                // Added to the base class's composite so this request can be disposed along with
                // the others held there.
                compositeDisposable!!.add(d)
            }

            override fun onError(e: Throwable) {
                showProgress.value = false
                errorMessage.value = e
            }
        })
    }

    fun getAddedProductToCartResponse(): SingleLiveEvent<AddCartResponseData> {
        return productAddedToCartResponseMutableLiveData
    }

}

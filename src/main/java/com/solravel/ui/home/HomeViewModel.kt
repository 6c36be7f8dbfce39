/*
 * Loads the home screen's categories and offers and adds products to the cart through
 * HomeRepository. Each call passes an anonymous SingleObserver that drives the progress,
 * empty-data and error state inherited from BaseViewModel. Successful category and offer responses
 * are mapped into adapter data lists and published on LiveData, while cart results go out on a
 * SingleLiveEvent. The state is shared by all three calls, so whichever finishes last sets it.
 * Injection in init must finish before the repository is built.
 */
package com.solravel.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.solravel.deps.DaggerInit
import com.solravel.model.cart.AddCartResponse
import com.solravel.model.cart.AddCartResponseData
import com.solravel.model.cart.AddToCart
import com.solravel.model.category.CategoryHomeAdapterData
import com.solravel.model.category.CategoryResponse
import com.solravel.model.master.Category
import com.solravel.model.offers.OffersAdapterData
import com.solravel.model.offers.OffersData
import com.solravel.model.offers.OffersReponse
import com.solravel.network.NetworkServiceImpl
import com.solravel.utils.base.BaseViewModel
import com.solravel.utils.base.SingleLiveEvent

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import javax.inject.Inject

class HomeViewModel : BaseViewModel() {

    @Inject
    lateinit var serviceImpl: NetworkServiceImpl

    private val homeRepository: HomeRepository
    var allCategoryMutableLiveData = MutableLiveData<List<CategoryHomeAdapterData>>()
    var allOffersMutableLiveData = MutableLiveData<List<OffersAdapterData>>()
    var productAddedToCartResponseMutableLiveData = SingleLiveEvent<AddCartResponseData>()

    init {
        // serviceImpl is lateinit, so this injection has to come before the next line; reading it
        // earlier throws UninitializedPropertyAccessException.
        DaggerInit.deps.inject(this)
        homeRepository = HomeRepository(serviceImpl)
    }

    fun callAllCategories() {
        homeRepository.getAllCategory(object : SingleObserver<CategoryResponse> {
            override fun onSubscribe(d: Disposable) {
                showProgress.value = true
                // The subscription is kept in the inherited compositeDisposable; the !! throws if
                // that is null.
                compositeDisposable!!.add(d)
            }

            override fun onSuccess(t: CategoryResponse) {
                showProgress.value = false
                // Both the success flag and a non-empty list are required; a null or empty list
                // only sets isDataEmpty, and the previously published categories stay in place.
                if (t.success && !t.data.isNullOrEmpty()) {
                    isDataEmpty.value = false
                    getAllCategories(t.data)
                } else {
                    isDataEmpty.value = true
                }
            }

            override fun onError(e: Throwable) {
                showProgress.value = false
                errorMessage.value = e
            }
        })
    }

    /**
     * Copies each Category into a CategoryHomeAdapterData in the same order and replaces the whole
     * published list; callAllCategories does not use the returned LiveData.
     */
    private fun getAllCategories(data: List<Category>): LiveData<List<CategoryHomeAdapterData>> {
        val adapterData = mutableListOf<CategoryHomeAdapterData>()
        for (category in data) {
            adapterData.add(
                CategoryHomeAdapterData(
                    category.categoryId,
                    category.categoryName,
                    category.categoryPictureUrl,
                    category.productSubCategories
                )
            )
        }

        allCategoryMutableLiveData.value = adapterData

        return allCategoryMutableLiveData
    }

    fun callGetAllOffers() {
        homeRepository.getAllOffers(object : SingleObserver<OffersReponse> {
            override fun onSubscribe(d: Disposable) {
                showProgress.value = true
                compositeDisposable!!.add(d)
            }

            override fun onSuccess(t: OffersReponse) {
                showProgress.value = false
                // Same rule as for categories: a failed or empty offers response leaves the last
                // published offers untouched.
                if (t.success && !t.data.isNullOrEmpty()) {
                    isDataEmpty.value = false
                    getAllOffers(t.data)
                } else {
                    isDataEmpty.value = true
                }
            }

            override fun onError(e: Throwable) {
                showProgress.value = false
                errorMessage.value = e
            }
        })
    }

    /**
     * Builds one OffersAdapterData per offer, taking pricing from data.item and product details
     * from data.product.
     */
    private fun getAllOffers(data: List<OffersData>): MutableLiveData<List<OffersAdapterData>> {
        val adapterData = mutableListOf<OffersAdapterData>()

        for (data in data) {
            // The last argument is a display label that joins quantity and unit name with a space,
            // e.g. pqpQuantity 500 and unitName "g" give "500 g".
            val adapterDatum = OffersAdapterData(
                data.offerId,
                data.offerProductId,
                data.offerProductQuantityPricingId,
                data.product.productUnitId,
                data.product.productRating,
                data.offerPercentage,
                data.item.pqpPrice,
                data.item.pqpOfferedPrice,
                data.offerPictureUrl,
                data.offerExpiryDate,
                data.product.productName,
                data.product.productDescription,
                data.product.productPictureUrl,
                "${data.item.pqpQuantity} ${data.product.unitMaster.unitName}"
            )
            adapterData.add(adapterDatum)
        }

        allOffersMutableLiveData.value = adapterData

        return allOffersMutableLiveData

    }

    fun callAddProductToCart(addToCart: AddToCart) {
        homeRepository.addProductToCart(addToCart, object : SingleObserver<AddCartResponse> {
            override fun onSubscribe(d: Disposable) {
                showProgress.value = true
                compositeDisposable!!.add(d)
            }

            override fun onSuccess(t: AddCartResponse) {
                showProgress.value = false
                // When success is false nothing is emitted and no error is shown; only the
                // progress flag is cleared.
                if (t.success) {
                    productAddedToCartResponseMutableLiveData.value = t.data
                }
            }

            override fun onError(e: Throwable) {
                showProgress.value = false
                errorMessage.value = e
            }
        })
    }

    /**
     * Returns the same SingleLiveEvent that callAddProductToCart writes to.
     */
    fun getAddedProductToCartResponse(): SingleLiveEvent<AddCartResponseData> {
        return productAddedToCartResponseMutableLiveData
    }

}

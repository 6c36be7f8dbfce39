/*
 * Loads the products of a sub category and flattens each product's pricing tiers into parallel
 * lists for the list adapter. It also publishes cart additions. Requests go through
 * AllProductRepository. Each observer sets the base class's progress flag in onSubscribe, clears
 * it on success or error, puts errors in errorMessage and adds its disposable to the shared
 * composite. Unsuccessful or empty responses leave the LiveData untouched and set no empty flag.
 */
package com.solravel.ui.home.productdetails

import androidx.lifecycle.MutableLiveData

import com.solravel.deps.DaggerInit
import com.solravel.model.cart.AddCartResponse
import com.solravel.model.cart.AddCartResponseData
import com.solravel.model.cart.AddToCart
import com.solravel.model.product.ProductAdapterData
import com.solravel.model.product.ProductData
import com.solravel.model.product.ProductResponse
import com.solravel.network.NetworkServiceImpl
import com.solravel.utils.AppUtils
import com.solravel.utils.base.BaseViewModel
import com.solravel.utils.base.SingleLiveEvent

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import javax.inject.Inject

class AllProductViewModel : BaseViewModel() {
    @Inject
    lateinit var serviceImpl: NetworkServiceImpl
    private var allProductRepository: AllProductRepository
    /**
     * Replaced with a whole new list on each successful load.
     */
    var productMutableLiveData: MutableLiveData<List<ProductAdapterData>> = MutableLiveData()
    /**
     * Holds the data returned by the last successful cart addition.
     */
    var productAddedToCartResponseMutableLiveData: SingleLiveEvent<AddCartResponseData> = SingleLiveEvent()

    init {
        // Has to run before the repository is created, since this call is what sets serviceImpl.
        DaggerInit.deps.inject(this);
        allProductRepository = AllProductRepository(serviceImpl)
    }

    fun callProductListBySubCategories(subCategoryId: Int) {
        allProductRepository.getProductBySubCategoryId(subCategoryId, object : SingleObserver<ProductResponse> {
            override fun onSuccess(t: ProductResponse) {
                showProgress.value = false
                // A failed or empty response is ignored: progress is cleared, but the product list
                // keeps its previous value and no error is reported.
                if (t.success && t.data.isNotEmpty()) {
                    getProductListBySubCategoryId(t.data)
                }
            }

            override fun onSubscribe(d: Disposable) {
                showProgress.value = true
                compositeDisposable!!.add(d)
            }

            override fun onError(e: Throwable) {
                showProgress.value = false
                errorMessage.value = e
            }

        })
    }

    /**
     * Builds one ProductAdapterData per product, in server order. The four lists are parallel:
     * index i of quantities, ids, prices and offer prices all describe the same pricing tier, so
     * they must be filled together. For example, tiers (price 100.0, offer 90.0, id 7) and (price
     * 190.0, offer 170.0, id 8) give prices [100.0, 190.0], offer prices [90.0, 170.0] and ids [7,
     * 8].
     */
    private fun getProductListBySubCategoryId(productList: List<ProductData>): MutableLiveData<List<ProductAdapterData>> {
        val productAdapterDataList = ArrayList<ProductAdapterData>()
        for (product in productList) {
            val quantityList = ArrayList<String>()
            val offerPriceList = ArrayList<Float>()
            val priceList = ArrayList<Float>()
            val productQuantityPriceIdList = ArrayList<Int>()

            for (data in product.productQuantityPricing) {
                // The quantity becomes a display string built from the product's unit name by
                // AppUtils.convertUnitQuantity.
                quantityList.add(AppUtils.convertUnitQuantity(product.unitMaster.unitName, data.pqpQuantity))
                offerPriceList.add(data.pqpOfferedPrice)
                priceList.add(data.pqpPrice)
                productQuantityPriceIdList.add(data.pqpId)
            }
            productAdapterDataList.add(
                ProductAdapterData(
                    product.productId,
                    product.productRating,
                    product.productName,
                    product.productDescription,
                    product.productPictureUrl,
                    quantityList,
                    productQuantityPriceIdList,
                    priceList,
                    offerPriceList,
                    product.productImages
                )
            )
        }
        productMutableLiveData.value = productAdapterDataList
        return productMutableLiveData
    }

    fun callAddProductToCart(addToCart: AddToCart) {
        allProductRepository.addProductToCart(addToCart, object : SingleObserver<AddCartResponse> {
            override fun onSuccess(t: AddCartResponse) {
                showProgress.value = false
                // When success is false nothing is posted, so the view sees only the progress
                // change.
                if (t.success) {
                    productAddedToCartResponseMutableLiveData.value = t.data
                }
            }

            override fun onSubscribe(d: Disposable) {
                showProgress.value = true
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

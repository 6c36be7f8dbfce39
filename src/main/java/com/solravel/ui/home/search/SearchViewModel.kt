/*
 * Drives product search: each call method asks SearchRepository for data and publishes the answer
 * through LiveData the UI observes. Every request sets showProgress true at subscribe and false at
 * success or error, and stores its Disposable in compositeDisposable. Failures go to errorMessage.
 * Product responses are flattened into ProductAdapterData with index-aligned quantity, id and
 * price lists. Both product calls write the same productMutableLiveData, so the latest response
 * replaces the earlier one.
 */
package com.solravel.ui.home.search

import androidx.lifecycle.MutableLiveData

import com.solravel.deps.DaggerInit
import com.solravel.model.cart.AddCartResponse
import com.solravel.model.cart.AddCartResponseData
import com.solravel.model.cart.AddToCart
import com.solravel.model.category.SubCategoryResponse
import com.solravel.model.master.SubCategory
import com.solravel.model.product.ProductAdapterData
import com.solravel.model.product.ProductData
import com.solravel.model.product.ProductResponse
import com.solravel.network.NetworkServiceImpl
import com.solravel.utils.AppUtils
import com.solravel.utils.base.BaseViewModel
import com.solravel.utils.base.SingleLiveEvent

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.ArrayList

import javax.inject.Inject

class SearchViewModel : BaseViewModel() {

    @Inject
    lateinit var serviceImpl: NetworkServiceImpl
    var productMutableLiveData: MutableLiveData<List<ProductAdapterData>> = MutableLiveData()
    var subcategoriesMutableLiveData: MutableLiveData<List<SubCategory>> = MutableLiveData()
    /**
     * Written only by a cart response whose success flag is true. The UI reads it through
     * getAddedProductToCartResponse.
     */
    var productAddedToCartResponseMutableLiveData: SingleLiveEvent<AddCartResponseData> = SingleLiveEvent()

    /**
     * Assigned in init after injection, because building it needs serviceImpl.
     */
    private var searchRepository: SearchRepository

    init {
        // Must run before the next line, because reading the lateinit serviceImpl before injection
        // throws UninitializedPropertyAccessException.
        DaggerInit.deps.inject(this)
        this.searchRepository = SearchRepository(serviceImpl)
    }

    fun callGetAllProducts() {
        searchRepository.getAllProduct(object : SingleObserver<ProductResponse> {
            override fun onSubscribe(d: Disposable) {
                showProgress.value = true
                // The non-null assertion throws if the base class left compositeDisposable null.
                // Keeping the Disposable lets this request be disposed together with the others.
                compositeDisposable!!.add(d)
            }

            override fun onSuccess(t: ProductResponse) {
                showProgress.value = false
                // A response with success false is dropped without a message: the progress
                // indicator is hidden, but neither productMutableLiveData nor errorMessage
                // changes.
                if (t.success)
                    getAllProductList(t.data)
            }

            override fun onError(e: Throwable) {
                showProgress.value = false
                errorMessage.value = e
            }

        })
    }

    /**
     * Builds one ProductAdapterData per product. Its four lists get one element per pricing entry,
     * in the same order. For example, entries with ids 7 and 8 give pqpIds [7, 8], and
     * quantityList[0], price[0] and offerPrice[0] all describe entry 7. The returned LiveData is
     * not used by callGetAllProducts.
     */
    private fun getAllProductList(data: List<ProductData>): MutableLiveData<List<ProductAdapterData>> {
        val productAdapterDataList: ArrayList<ProductAdapterData> = ArrayList()
        for (productData in data) {
            val quantityList: ArrayList<String> = ArrayList()
            val offerPrice: ArrayList<Float> = ArrayList()
            val price: ArrayList<Float> = ArrayList()
            val pqpIds: ArrayList<Int> = ArrayList()
            for (quantityPrice in productData.productQuantityPricing) {
                // The label is the quantity's string form, a space, then the product's unitName.
                quantityList.add("${quantityPrice.pqpQuantity} ${productData.unitMaster.unitName}")
                offerPrice.add(quantityPrice.pqpOfferedPrice)
                price.add(quantityPrice.pqpPrice)
                pqpIds.add(quantityPrice.pqpId)
            }
            productAdapterDataList.add(
                ProductAdapterData(
                    productData.productId,
                    productData.productRating,
                    productData.productName,
                    productData.productDescription,
                    productData.productPictureUrl,
                    quantityList,
                    pqpIds,
                    price,
                    offerPrice,
                    productData.productImages
                )
            )
        }
        // This replaces the whole list in one step. It runs on the main thread because the
        // repository observes there.
        this.productMutableLiveData.value = productAdapterDataList
        return this.productMutableLiveData
    }

    fun callGetAllCategories() {
        searchRepository.getAllSubCategories(object : SingleObserver<SubCategoryResponse> {
            override fun onSubscribe(d: Disposable) {
                showProgress.value = true
                compositeDisposable!!.add(d)
            }

            override fun onSuccess(t: SubCategoryResponse) {
                showProgress.value = false
                if (t.success)
                    getAllSubCategories(t.data)
            }

            override fun onError(e: Throwable) {
                showProgress.value = false
                errorMessage.value = e
            }

        })
    }

    /**
     * Publishes the sub-categories unchanged. The caller ignores the return value.
     */
    private fun getAllSubCategories(data: List<SubCategory>): MutableLiveData<List<SubCategory>> {
        subcategoriesMutableLiveData.value = data
        return subcategoriesMutableLiveData
    }
    fun callProductListBySubCategories(subCategoryId: Int) {
        searchRepository.getProductBySubCategoryId(subCategoryId, object :
            SingleObserver<ProductResponse> {
            override fun onSubscribe(d: Disposable) {
                showProgress.value = true
                compositeDisposable!!.add(d)
            }

            override fun onSuccess(t: ProductResponse) {
                showProgress.value = false
                // An empty data list is also ignored here. The products already in
                // productMutableLiveData stay on screen when a sub-category has none.
                if (t.success && t.data.isNotEmpty())
                    getProductListBySubCategoryId(t.data)
            }

            override fun onError(e: Throwable) {
                showProgress.value = false
                errorMessage.value = e
            }

        })
    }

    /**
     * Uses the same mapping as getAllProductList, except for the quantity label, which
     * AppUtils.convertUnitQuantity builds from the unit name and the quantity.
     */
    private fun getProductListBySubCategoryId(data: List<ProductData>): MutableLiveData<List<ProductAdapterData>> {
        val productAdapterDataList: ArrayList<ProductAdapterData> = ArrayList()
        for (productData in data) {
            val quantityList: ArrayList<String> = ArrayList()
            val offerPrice: ArrayList<Float> = ArrayList()
            val price: ArrayList<Float> = ArrayList()
            val pqpIds: ArrayList<Int> = ArrayList()
            // Labels come from AppUtils.convertUnitQuantity, as for the full product list.
            for (quantityPrice in productData.productQuantityPricing) {
                quantityList.add(
                    AppUtils.convertUnitQuantity(
                        productData.unitMaster.unitName,
                        quantityPrice.pqpQuantity
                    )
                )
                offerPrice.add(quantityPrice.pqpOfferedPrice)
                price.add(quantityPrice.pqpPrice)
                pqpIds.add(quantityPrice.pqpId)
            }
            productAdapterDataList.add(
                ProductAdapterData(
                    productData.productId,
                    productData.productRating,
                    productData.productName,
                    productData.productDescription,
                    productData.productPictureUrl,
                    quantityList,
                    pqpIds,
                    price,
                    offerPrice,
                    productData.productImages
                )
            )
        }
        // This is the same LiveData that getAllProductList fills, so whichever response arrives
        // last is the one observers see.
        productMutableLiveData.value = productAdapterDataList
        return productMutableLiveData
    }
    fun callAddProductToCart(addToCart: AddToCart) {
        searchRepository.addProductToCart(addToCart, object :
            SingleObserver<AddCartResponse> {
            override fun onSubscribe(d: Disposable) {
                showProgress.value = true
                compositeDisposable!!.add(d)
            }
            override fun onSuccess(t: AddCartResponse) {
                showProgress.value = false
                // When success is false, nothing is posted and errorMessage stays unchanged. Only
                // the progress indicator is reset.
                if(t.success){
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
     * Returns the same instance as the public field, so observing either one sees the same cart
     * results.
     */
    fun getAddedProductToCartResponse() : SingleLiveEvent<AddCartResponseData> {
        return productAddedToCartResponseMutableLiveData
    }
}

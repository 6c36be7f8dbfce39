/*
 * Loads the products of a subcategory and adds items to the cart, turning each response into
 * LiveData that the fragment observes. Both calls follow one pattern: the repository subscribes an
 * anonymous SingleObserver. It raises showProgress on subscribe, keeps the disposable in
 * compositeDisposable, clears progress on success or error, and reports failures through
 * errorMessage. Product responses are flattened into ProductAdapterData before they are published.
 */
package com.solravel.ui.home.categories.subcategoryandproduct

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

class SubCategoryAndProductViewModel : BaseViewModel() {

    /**
     * Assigned in init only after injection, because it needs serviceImpl; reading the lateinit
     * serviceImpl before inject runs would throw.
     */
    private var subCategoryAndProductRepository: SubCategoryAndProductRepository

    @Inject
    lateinit var serviceImpl: NetworkServiceImpl

    var productMutableLiveData = MutableLiveData<List<ProductAdapterData>>()
    var productAddedToCartResponseMutableLiveData: SingleLiveEvent<AddCartResponseData> = SingleLiveEvent()

    init {
        DaggerInit.deps.inject(this)

        this.subCategoryAndProductRepository = SubCategoryAndProductRepository(serviceImpl)
    }

    /**
     * Read-side name for the same SingleLiveEvent that callAddProductToCart writes.
     */
    val addedProductToCartResponse: SingleLiveEvent<AddCartResponseData>
        get() = productAddedToCartResponseMutableLiveData

    fun callProductListBySubCategories(subCategoryId: Int) {
        this.subCategoryAndProductRepository.getProductBySubCategoryId(
            subCategoryId,
            object : SingleObserver<ProductResponse> {
                override fun onSuccess(response: ProductResponse) {
                    showProgress.value = false
                    // An unsuccessful or empty response publishes nothing, so the list keeps
                    // whatever products were posted last.
                    if (response.success && response.data.isNotEmpty()) {
                        getProductListBySubCategoryId(response.data)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    showProgress.value = true
                    // compositeDisposable comes from BaseViewModel; the !! throws if it is null.
                    compositeDisposable!!.add(d)
                }

                override fun onError(e: Throwable) {
                    showProgress.value = false
                    errorMessage.value = e
                }
            })
    }

    private fun getProductListBySubCategoryId(data: List<ProductData>): MutableLiveData<List<ProductAdapterData>> {
        val productArrayList = ArrayList<ProductAdapterData>()

        // Each product's pricing tiers are split into four parallel lists, so index i in every
        // list describes the same tier. Example: a product with two tiers yields two units, two
        // ids, two prices and two offered prices.
        for (productCategory: ProductData in data) {
            val unitArrayList = ArrayList<String>()
            val offerPriceArrayList = ArrayList<Float>()
            val priceArrayList = ArrayList<Float>()
            val productDetailsId = ArrayList<Int>()

            for (productQuantityPricing in productCategory.productQuantityPricing) {
                unitArrayList.add(
                    AppUtils.convertUnitQuantity(
                        productCategory.unitMaster.unitName,
                        productQuantityPricing.pqpQuantity
                    )
                )
                offerPriceArrayList.add(
                    productQuantityPricing.pqpOfferedPrice
                )
                priceArrayList.add(
                    productQuantityPricing.pqpPrice
                )
                productDetailsId.add(
                    productQuantityPricing.pqpId
                )
            }

            // The lists are passed by position (ids, then prices, then offered prices), so this
            // order must match the ProductAdapterData constructor.
            val productData = ProductAdapterData(
                productCategory.productId,
                productCategory.productRating, productCategory.productName,
                productCategory.productDescription,
                productCategory.productPictureUrl,
                unitArrayList, productDetailsId, priceArrayList,
                offerPriceArrayList, productCategory.productImages
            )

            productArrayList.add(productData)
        }
        // Setting value rather than posting it works because the repository delivers results on
        // the main thread.
        productMutableLiveData.value = productArrayList
        return productMutableLiveData
    }

    fun callAddProductToCart(addToCart: AddToCart) {
        this.subCategoryAndProductRepository.addProductToCart(
            addToCart,
            object : SingleObserver<AddCartResponse> {
                override fun onSuccess(response: AddCartResponse) {
                    showProgress.value = false
                    // Only a successful response emits. A response with success false and no
                    // exception shows neither a confirmation nor an error.
                    if (response.success) {
                        productAddedToCartResponseMutableLiveData.value = response.data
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
}

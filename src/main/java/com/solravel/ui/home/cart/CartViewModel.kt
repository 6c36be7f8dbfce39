/*
 * Loads a user's cart and deletes single cart items through CartRepository, reporting the results
 * to observers through LiveData. Both calls follow the same path: on subscribe they raise
 * showProgress and register the disposable in compositeDisposable, and on success or error they
 * lower it again. A successful fetch is flattened into a list of CartDetails and published on
 * userCartMutableLiveData. A successful delete publishes the server's message on the delete event.
 */
package com.solravel.ui.home.cart

import androidx.lifecycle.MutableLiveData
import com.solravel.deps.DaggerInit
import com.solravel.model.cart.CartDetails
import com.solravel.model.cart.CartItemDeleteResponse
import com.solravel.model.cart.UserCartData
import com.solravel.model.cart.UserCartResponse
import com.solravel.network.NetworkServiceImpl
import com.solravel.utils.AppUtils
import com.solravel.utils.base.BaseViewModel
import com.solravel.utils.base.SingleLiveEvent
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class CartViewModel : BaseViewModel() {

    @Inject
    lateinit var serviceImpl: NetworkServiceImpl
    /**
     * Replaced as a whole on every successful fetch, never appended to.
     */
    var userCartMutableLiveData: MutableLiveData<ArrayList<CartDetails>> = MutableLiveData()
    /**
     * Carries the server's message after a successful delete; deleteCartItemResponse returns this
     * same object.
     */
    var cartItemDeleteResponseMutableLiveData: SingleLiveEvent<String> = SingleLiveEvent()

    private var cartRepository: CartRepository

    init {
        // Must run before the next line, because serviceImpl is lateinit and reading it before
        // injection throws UninitializedPropertyAccessException.
        DaggerInit.deps.inject(this)
        cartRepository = CartRepository(serviceImpl)
    }

    val deleteCartItemResponse: SingleLiveEvent<String>
        get() = cartItemDeleteResponseMutableLiveData

    fun callGetAllProductFromCartByUserId(userId: Int) {
        cartRepository.getCartDetailsByUserId(userId, object : SingleObserver<UserCartResponse> {
            override fun onSubscribe(d: Disposable) {
                showProgress.value = true
                compositeDisposable!!.add(d)
            }

            override fun onSuccess(t: UserCartResponse) {
                showProgress.value = false
                // A response with success true but an empty data list still publishes an empty
                // list and sets isDataEmpty to false. Only success false sets it to true, and then
                // the previous list is kept.
                if (t.success) {
                    isDataEmpty.value = false
                    getProductListFromCartByUserId(t.data)
                } else
                    isDataEmpty.value = true
            }

            override fun onError(e: Throwable) {
                showProgress.value = false
                // The whole Throwable is passed on, so observers choose which text to show.
                errorMessage.value = e
            }
        });
    }

    fun callDeleteCartItemById(cartId: Int) {
        cartRepository.deleteCartItemById(cartId, object : SingleObserver<CartItemDeleteResponse> {
            override fun onSubscribe(d: Disposable) {
                showProgress.value = true
                compositeDisposable!!.add(d)
            }

            override fun onSuccess(t: CartItemDeleteResponse) {
                showProgress.value = false
                // The cart list is not changed here. The deleted item leaves the shown list only
                // when callGetAllProductFromCartByUserId runs again.
                if (t.success) {
                    isDataEmpty.value = false
                    cartItemDeleteResponseMutableLiveData.value = t.message
                } else
                    isDataEmpty.value = true
            }

            override fun onError(e: Throwable) {
                showProgress.value = false
                errorMessage.value = e
            }
        });
    }

    /**
     * Maps each UserCartData to one CartDetails in input order, so three cart rows give a
     * three-element list. It then publishes the list and returns the same LiveData.
     */
    private fun getProductListFromCartByUserId(data: List<UserCartData>): MutableLiveData<ArrayList<CartDetails>> {
        val cartDetailArraylist = ArrayList<CartDetails>()
        for (cartData in data) {
            cartData.apply {
                cartDetailArraylist.add(
                    CartDetails(
                        cartId,
                        cartProductQuantityPricingId,
                        cartItemQuantity,
                        cartTotalPrice,
                        item.product.productName,
                        item.product.productPictureUrl,
                        AppUtils.convertUnitQuantity(
                            item.product.unitMaster.unitName,
                            item.pqpQuantity
                        )
                    )
                )
            }
        }

        userCartMutableLiveData.value = cartDetailArraylist
        return userCartMutableLiveData
    }

}

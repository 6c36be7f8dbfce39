/*
 * Loads a user's addresses and cart items, updates or deletes cart entries and creates orders
 * through OrderDetailsRepository, exposing results as LiveData. Every request uses the same
 * observer shape. onSubscribe raises showProgress and files the Disposable in compositeDisposable,
 * while onSuccess lowers it and either publishes data or sets isDataEmpty. onError passes the
 * Throwable to errorMessage. List results are mapped to adapter models in plain MutableLiveData,
 * and one-shot server messages go to SingleLiveEvent fields. The service must be injected in init
 * before the repository is built.
 */
package com.solravel.ui.home.order

import androidx.lifecycle.MutableLiveData

import com.solravel.deps.DaggerInit
import com.solravel.model.address.UserAddressAdapterData
import com.solravel.model.address.UserAddressData
import com.solravel.model.address.UserAddressResponse
import com.solravel.model.cart.CartItemDeleteResponse
import com.solravel.model.cart.CartUpdationResponse
import com.solravel.model.cart.UserCartData
import com.solravel.model.cart.UserCartDataUpdatingData
import com.solravel.model.cart.UserCartResponse
import com.solravel.model.order.OrderCreation
import com.solravel.model.order.OrdersItemDetails
import com.solravel.model.postresponse.PostResponse
import com.solravel.network.NetworkServiceImpl
import com.solravel.utils.AppUtils
import com.solravel.utils.base.BaseViewModel
import com.solravel.utils.base.SingleLiveEvent

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import javax.inject.Inject

class OrderDetailsViewModel : BaseViewModel() {

    @Inject
    lateinit var serviceImpl: NetworkServiceImpl

    /**
     * Address rows for display; each successful load replaces the whole list rather than appending
     * to it.
     */
    var userAddressMutableLiveData: MutableLiveData<ArrayList<UserAddressAdapterData>> = MutableLiveData()
    var userCartMutableLiveData: MutableLiveData<ArrayList<OrdersItemDetails>> = MutableLiveData()
    /**
     * These three message fields are filled only when the server reports success; on failure
     * nothing is posted and only isDataEmpty changes.
     */
    var cartItemDeleteResponseMutableLiveData: SingleLiveEvent<String> = SingleLiveEvent()
    var cartItemUpdationMutableLiveData: SingleLiveEvent<String> = SingleLiveEvent()
    var orderCreationMutableLiveData: SingleLiveEvent<String> = SingleLiveEvent()
    private lateinit var orderDetailsRepository: OrderDetailsRepository

    /**
     * The order matters here. inject fills the lateinit serviceImpl, reading it before that would
     * throw UninitializedPropertyAccessException, and so the repository is created only after
     * injection.
     */
    init {
        DaggerInit.deps.inject(this)
        orderDetailsRepository = OrderDetailsRepository(serviceImpl)
    }

    fun callGetUserAddress(userId: Int) {
        orderDetailsRepository.getUsersAddressByUserId(userId, object : SingleObserver<UserAddressResponse> {
            override fun onSuccess(t: UserAddressResponse) {
                showProgress.value = false
                // A success flag of false counts as no data: isDataEmpty becomes true and the
                // address LiveData keeps its previous value.
                if (t.success) {
                    isDataEmpty.value = false
                    getUserAddress(t.data)
                } else {
                    isDataEmpty.value = true
                }
            }

            override fun onSubscribe(d: Disposable) {
                showProgress.value = true
                // onSubscribe runs when the chain is subscribed, before any result, so the
                // progress flag goes up first. The Disposable joins the others in
                // compositeDisposable so the request can be cancelled with them.
                compositeDisposable!!.add(d)
            }

            override fun onError(e: Throwable) {
                showProgress.value = false
                errorMessage.value = e
            }

        })
    }

    /**
     * Maps each server address to an adapter row. The pincode number becomes a String, addressType
     * shrinks to its adType, and the last flag starts false on every row. An empty input still
     * posts an empty ArrayList. The caller ignores the return value, which is the same field just
     * set.
     */
    private fun getUserAddress(data: List<UserAddressData>): MutableLiveData<ArrayList<UserAddressAdapterData>> {
        val userAddressList = ArrayList<UserAddressAdapterData>()
        for (data1 in data) {
            val model = UserAddressAdapterData(
                    data1.addressId,
                    data1.addressUserId,
                    data1.addressPincodeId,
                    data1.addressName,
                    data1.addressContactNumber,
                    data1.addressHouseNo,
                    data1.addressLocality,
                    data1.addressCity,
                    data1.addressState,
                    data1.pincodeMaster.pincode.toString(),
                    data1.addressType.adType,
                    data1.addressIsDefault,
                    false
            )
            userAddressList.add(model)
        }
        userAddressMutableLiveData.value = userAddressList
        return userAddressMutableLiveData
    }

    fun callGetAllProductFromCartByUserId(userId: Int) {
        orderDetailsRepository.getCartDetailsByUserId(userId, object : SingleObserver<UserCartResponse> {
            override fun onSuccess(t: UserCartResponse) {
                showProgress.value = false
                if (t.success) {
                    isDataEmpty.value = false
                    getProductListFromCartByUserId(t.data)
                } else {
                    isDataEmpty.value = true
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
     * Builds one OrdersItemDetails per cart entry, copying ids, quantity and total and offered
     * prices, and taking name and picture from the nested product. The unit label comes from
     * AppUtils.convertUnitQuantity with the unit name and pqpQuantity. The result replaces
     * userCartMutableLiveData, and the caller ignores the return value.
     */
    private fun getProductListFromCartByUserId(data: List<UserCartData>): MutableLiveData<ArrayList<OrdersItemDetails>> {
        val addressTypeList = ArrayList<OrdersItemDetails>()
        for (data1 in data) {
            val model = OrdersItemDetails(
                    data1.cartId,
                    data1.cartProductQuantityPricingId,
                    data1.item.pqpId,
                    data1.cartUserId,
                    data1.cartItemQuantity,
                    data1.cartTotalPrice,
                    data1.item.pqpOfferedPrice,
                    data1.item.product.productName,
                    data1.item.product.productPictureUrl,
                    AppUtils.convertUnitQuantity(data1.item.product.unitMaster.unitName, data1.item.pqpQuantity)
            )
            addressTypeList.add(model)
        }
        userCartMutableLiveData.value = addressTypeList
        return userCartMutableLiveData
    }

    fun callDeleteCartItemById(cartId: Int) {
        orderDetailsRepository.deleteCartItemById(cartId, object : SingleObserver<CartItemDeleteResponse> {
            override fun onSuccess(t: CartItemDeleteResponse) {
                showProgress.value = false
                if (t.success) {
                    isDataEmpty.value = false
                    // Every request here shares isDataEmpty, so a failed delete sets the same flag
                    // a failed load does.
                    cartItemDeleteResponseMutableLiveData.value = t.message
                } else {
                    isDataEmpty.value = true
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
     * Returns the same object as the public field, so observing either one gives the same events.
     */
    fun getDeleteCartItemResponse(): SingleLiveEvent<String> {
        return cartItemDeleteResponseMutableLiveData
    }

    /**
     * The body is sent as given, and on success only the server message is published. This method
     * does not refresh userCartMutableLiveData; callGetAllProductFromCartByUserId reloads it.
     */
    fun updateCartByCartId(cartId: Int, userCartDataUpdatingData: UserCartDataUpdatingData) {
        orderDetailsRepository.updateCartByCartId(cartId, userCartDataUpdatingData, object : SingleObserver<CartUpdationResponse> {
            override fun onSuccess(t: CartUpdationResponse) {
                showProgress.value = false
                if (t.success) {
                    isDataEmpty.value = false
                    cartItemUpdationMutableLiveData.value = t.message
                } else {
                    isDataEmpty.value = true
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

    fun getCartItemUpdatingResponse(): SingleLiveEvent<String> {
        return cartItemUpdationMutableLiveData
    }

    /**
     * Submits the order and publishes the server's message on success; a false success flag leaves
     * orderCreationMutableLiveData untouched.
     */
    fun createOrder(orderCreation: OrderCreation) {
        orderDetailsRepository.createOrder(orderCreation, object : SingleObserver<PostResponse> {
            override fun onSuccess(t: PostResponse) {
                showProgress.value = false
                if (t.success) {
                    isDataEmpty.value = false
                    orderCreationMutableLiveData.value = t.message
                } else {
                    isDataEmpty.value = true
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

    fun getOrderCreationResponse(): SingleLiveEvent<String> {
        return orderCreationMutableLiveData
    }

}

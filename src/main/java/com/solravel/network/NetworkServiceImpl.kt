/*
 * Forwards every NetworkService call unchanged to another NetworkService, which in NetworkModule
 * is the Retrofit-generated proxy. Each method returns the delegate's Single as is and adds no
 * threading, retry or error mapping, so callers still choose schedulers and handle failures. An
 * HTTP error status reaches them as the adapter's HttpException, the type NetworkError inspects.
 * Because it implements the same interface, it can stand wherever a NetworkService is expected.
 */
package com.solravel.network

import com.solravel.model.address.AddAddress
import com.solravel.model.address.AddAddressResponse
import com.solravel.model.address.PinCodeMasterResponse
import com.solravel.model.address.UserAddressResponse
import com.solravel.model.cart.AddCartResponse
import com.solravel.model.cart.AddToCart
import com.solravel.model.cart.CartItemDeleteResponse
import com.solravel.model.cart.CartUpdationResponse
import com.solravel.model.cart.UserCartDataUpdatingData
import com.solravel.model.cart.UserCartResponse
import com.solravel.model.category.CategoryResponse
import com.solravel.model.category.SubCategoryResponse
import com.solravel.model.offers.OffersReponse
import com.solravel.model.onboarding.DeviceTokenRequest
import com.solravel.model.onboarding.DeviceTokenResponse
import com.solravel.model.onboarding.UpdateDeviceToken
import com.solravel.model.onboarding.UserRegistration
import com.solravel.model.onboarding.UserRegistrationResponse
import com.solravel.model.order.OrderCreation
import com.solravel.model.order.OrderCreationResponse
import com.solravel.model.order.UpdateOrder
import com.solravel.model.postresponse.PostResponse
import com.solravel.model.product.ProductResponse
import io.reactivex.Single

/**
 * Holds no state beyond the delegate, so one instance can be shared, as the singleton provider in
 * NetworkModule does.
 */
class NetworkServiceImpl(private val mNetworkService: NetworkService) : NetworkService {

    /**
     * No request is made here. Retrofit's Single starts the HTTP call only when subscribed, and
     * each new subscription sends it again.
     */
    override fun registerUser(userRegistration: UserRegistration): Single<UserRegistrationResponse> {
        return mNetworkService.registerUser(userRegistration)
    }

    /**
     * Arguments pass straight through, and the delegate puts email and password into the query
     * string.
     */
    override fun login(email: String, password: String): Single<UserRegistrationResponse> {
        return mNetworkService.login(email, password)
    }

    override fun getAllCategories(): Single<CategoryResponse> {
        return mNetworkService.getAllCategories()
    }

    /**
     * Unlike getAllProducts below, the sub-category comes from the caller.
     */
    override fun getProductsBySubCategoryId(subCategoryId: Int): Single<ProductResponse> {
        return mNetworkService.getProductsBySubCategoryId(subCategoryId)
    }

    override fun getAllSubCategories(): Single<SubCategoryResponse> {
        return mNetworkService.getAllSubCategories()
    }

    override fun getAllProducts(): Single<ProductResponse> {
        return mNetworkService.getAllProducts()
    }

    override fun addProductToCart(addToCart: AddToCart): Single<AddCartResponse> {
        return mNetworkService.addProductToCart(addToCart)
    }

    override fun getCartDetailsByUserId(userId: Int): Single<UserCartResponse> {
        return mNetworkService.getCartDetailsByUserId(userId)
    }

    /**
     * An HTTP error status on delete surfaces as an error on the Single, not as a
     * CartItemDeleteResponse value.
     */
    override fun deleteCartById(cartId: Int) : Single<CartItemDeleteResponse> {
        return mNetworkService.deleteCartById(cartId)
    }

    override fun getAllUserAddressByUserId(userId: Int): Single<UserAddressResponse> {
        return mNetworkService.getAllUserAddressByUserId(userId)
    }

    override fun addUserAddress(addAddress: AddAddress): Single<AddAddressResponse> {
        return mNetworkService.addUserAddress(addAddress)
    }

    override fun getAllPincodes(): Single<PinCodeMasterResponse> {
        return mNetworkService.getAllPincodes()
    }

    override fun updateCartByCartId(cartId: Int,
                                    userCartDataUpdatingData: UserCartDataUpdatingData) : Single<CartUpdationResponse> {
        return mNetworkService.updateCartByCartId(cartId, userCartDataUpdatingData)
    }

    override fun createOrder(orderCreation: OrderCreation): Single<PostResponse> {
        return mNetworkService.createOrder(orderCreation)
    }

    override fun getAllOffers(): Single<OffersReponse> {
        return mNetworkService.getAllOffers()
    }

    override fun getAllOrderByUserId(userId: Int): Single<OrderCreationResponse>{
        return mNetworkService.getAllOrderByUserId(userId)
    }

    override fun updateOrder(orderId: Int, updateOrder: UpdateOrder): Single<PostResponse> {
        return mNetworkService.updateOrder(orderId, updateOrder)
    }

    override fun registerDeviceToken(request: DeviceTokenRequest): Single<DeviceTokenResponse> {
        return mNetworkService.registerDeviceToken(request)
    }

    override fun updateDeviceToken(request: UpdateDeviceToken): Single<DeviceTokenResponse> {
        return mNetworkService.updateDeviceToken(request)
    }

    /**
     * The token is passed as given, and the delegate's path template places it under the host-root
     * device path.
     */
    override fun getDeviceDetailsByToken(device_token: String): Single<DeviceTokenResponse> {
        return mNetworkService.getDeviceDetailsByToken(device_token)
    }

    override fun getDeviceTokenById(id: Int): Single<DeviceTokenResponse> {
        return mNetworkService.getDeviceTokenById(id)
    }
}

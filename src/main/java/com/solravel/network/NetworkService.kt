/*
 * Declares the app's HTTP API for Retrofit, which generates the implementation at runtime. Each
 * method maps to one endpoint and returns an RxJava Single that emits the parsed response body or
 * an error. Paths are relative to BuildConfig.BASEURL, except those starting with a slash, which
 * Retrofit resolves from the host root. Request objects go out as JSON bodies, and {name}
 * placeholders are filled from the @Path arguments.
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
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface NetworkService {

    @POST("user-master")
    fun registerUser(@Body userRegistration: UserRegistration): Single<UserRegistrationResponse>

    @POST("api/registerDevice")
    fun registerDeviceToken(@Body request: DeviceTokenRequest): Single<DeviceTokenResponse>

    @PUT("api/updateDevice")
    fun updateDeviceToken(@Body request: UpdateDeviceToken): Single<DeviceTokenResponse>

    /**
     * The leading slash makes Retrofit resolve this against the host root, so any path segment in
     * the base URL is dropped. The token is URL-encoded into the path.
     */
    @GET("/api/device/{device_token}/token")
    fun getDeviceDetailsByToken(@Path("device_token") device_token: String): Single<DeviceTokenResponse>

    @GET("/api/device/{id}")
    fun getDeviceTokenById(@Path("id") id: Int): Single<DeviceTokenResponse>

    /**
     * Email and password travel as query parameters of a GET, so they become part of the request
     * URL.
     */
    @GET("authenticate")
    fun login(@Query("email") email: String,
              @Query("password") password: String): Single<UserRegistrationResponse>

    @GET("product-categories")
    fun getAllCategories(): Single<CategoryResponse>

    /**
     * Always asks for the same sub-category, fixed in the path; getProductsBySubCategoryId takes
     * the id from the caller instead.
     */
    @GET("products/sub-category/89")
    fun getAllProducts(): Single<ProductResponse>

    @GET("products/sub-category/{subCategoryID}")
    fun getProductsBySubCategoryId(@Path("subCategoryID") subCategoryId: Int) : Single<ProductResponse>

    @GET("product-sub-categories")
    fun getAllSubCategories(): Single<SubCategoryResponse>

    @POST("carts")
    fun addProductToCart(@Body addToCart: AddToCart): Single<AddCartResponse>

    @GET("carts/customer/{id}")
    fun getCartDetailsByUserId(@Path("id") userId: Int): Single<UserCartResponse>

    /**
     * Deletes one cart entry by its id; the reply body is still parsed into
     * CartItemDeleteResponse.
     */
    @DELETE("carts/{id}")
    fun deleteCartById(@Path("id") cartId: Int): Single<CartItemDeleteResponse>

    /**
     * The cart id fills the path, and the update object becomes the JSON body of the PUT.
     */
    @PUT("carts/{cartId}")
    fun updateCartByCartId(@Path("cartId") cartId: Int,
                           @Body userCartDataUpdatingData : UserCartDataUpdatingData) : Single<CartUpdationResponse>
    @GET("user-address/user/{id}")
    fun getAllUserAddressByUserId(@Path("id") userId: Int): Single<UserAddressResponse>

    @POST("user-address")
    fun addUserAddress(@Body addAddress: AddAddress): Single<AddAddressResponse>

    @GET("pincode-masters")
    fun getAllPincodes(): Single<PinCodeMasterResponse>

    @POST("orders")
    fun createOrder(@Body orderCreation: OrderCreation): Single<PostResponse>

    @GET("offers")
    fun getAllOffers(): Single<OffersReponse>

    @GET("orders/user/{id}")
    fun getAllOrderByUserId(@Path("id") userId: Int): Single<OrderCreationResponse>

    /**
     * Same pattern as updateCartByCartId, with the id in the path and the changes in the body. It
     * returns the generic PostResponse, as createOrder does.
     */
    @PUT("orders/{id}")
    fun updateOrder(@Path("id") orderId: Int,
                    @Body updateOrder: UpdateOrder): Single<PostResponse>
}

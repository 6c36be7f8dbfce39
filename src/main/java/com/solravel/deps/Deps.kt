/*
 * Declares the singleton-scoped Dagger component whose bindings come from NetworkModule, and
 * Dagger generates DaggerDeps from it. DaggerInit.initializeComponent builds one instance with the
 * app's cache directory and context and stores it in the lateinit deps field. Every inject call
 * must come after that step, or reading the field throws. Each listed class then hands itself to
 * its inject overload to receive its @Inject fields.
 */
package com.solravel.deps

import com.solravel.network.NetworkModule
import com.solravel.ui.DeviceTokenViewModel
import com.solravel.ui.home.HomeViewModel
import com.solravel.ui.home.address.UserAddressViewModel
import com.solravel.ui.home.cart.CartViewModel
import com.solravel.ui.home.categories.CategoriesViewModel
import com.solravel.ui.home.categories.subcategoryandproduct.SubCategoryAndProductViewModel
import com.solravel.ui.home.myorders.MyOrderDetailsViewModel
import com.solravel.ui.home.myorders.detailedorders.MyOrdersDetailedViewViewModel
import com.solravel.ui.home.order.OrderDetailsViewModel
import com.solravel.ui.home.order.addressselection.addaddress.AddAddressViewModel
import com.solravel.ui.home.productdetails.AllProductViewModel
import com.solravel.ui.home.productdetails.productDetails.ProductDetailsViewModel
import com.solravel.ui.home.search.SearchViewModel
import com.solravel.ui.onboarding.login.LoginViewModel
import com.solravel.ui.onboarding.registration.otpverificarification.OTPAuthenticationViewModel
import com.solravel.utils.base.SolraVelApplication
import dagger.Component
import javax.inject.Singleton

/**
 * This will remain singleton always.Building the deps for inject here.
 * Field injection into the listed classes.
 */
@Singleton
@Component(modules = [NetworkModule::class])
interface Deps{

    /**
     * Overloads are picked at compile time by the argument's declared type, so a subclass passed
     * as a listed type gets only that type's injected fields.
     */
    fun  inject(deviceTokenViewModel: DeviceTokenViewModel)
    fun  inject(viewModel: HomeViewModel)
    fun  inject(viewModel: UserAddressViewModel)
    fun  inject(viewModel: CartViewModel )
    fun  inject(viewModel: CategoriesViewModel)
    fun  inject(viewModel: SubCategoryAndProductViewModel)
    fun  inject(viewModel: MyOrderDetailsViewModel)
    fun  inject(viewModel: MyOrdersDetailedViewViewModel)
    fun  inject(viewModel: OrderDetailsViewModel)
    fun  inject(viewModel: AddAddressViewModel)
    fun  inject(viewModel: AllProductViewModel)
    fun  inject(viewModel: ProductDetailsViewModel)
    fun  inject(viewModel: SearchViewModel)
    fun  inject(viewModel: LoginViewModel)
    fun  inject(viewModel: OTPAuthenticationViewModel)
    /**
     * The application's own fields come from the same component instance as the view models'
     * fields, so singleton bindings are shared between them.
     */
    fun  inject(application: SolraVelApplication)

}

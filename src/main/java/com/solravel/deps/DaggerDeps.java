/*
 * Wires one shared network service into the application object and each view model that asks for
 * it. A Builder must receive a NetworkModule before build; build then runs initialize, which
 * chains three cached providers: a Retrofit instance, a NetworkService made from it, and a
 * NetworkServiceImpl made from that. Each public inject call forwards to a private helper that
 * hands the object the NetworkServiceImpl through its members injector. Because every provider is
 * wrapped in DoubleCheck, all objects injected by one DaggerDeps share a single Retrofit, service
 * and service implementation, created lazily on the first inject.
 */
package com.solravel.deps;

import com.solravel.network.NetworkModule;
import com.solravel.network.NetworkModule_ProvideCall$app_releaseFactory;
import com.solravel.network.NetworkModule_ProvidesNetworkServiceFactory;
import com.solravel.network.NetworkModule_ProvidesNetworkServiceImplFactory;
import com.solravel.network.NetworkService;
import com.solravel.network.NetworkServiceImpl;
import com.solravel.ui.DeviceTokenViewModel;
import com.solravel.ui.DeviceTokenViewModel_MembersInjector;
import com.solravel.ui.home.HomeViewModel;
import com.solravel.ui.home.HomeViewModel_MembersInjector;
import com.solravel.ui.home.address.UserAddressViewModel;
import com.solravel.ui.home.address.UserAddressViewModel_MembersInjector;
import com.solravel.ui.home.cart.CartViewModel;
import com.solravel.ui.home.cart.CartViewModel_MembersInjector;
import com.solravel.ui.home.categories.CategoriesViewModel;
import com.solravel.ui.home.categories.CategoriesViewModel_MembersInjector;
import com.solravel.ui.home.categories.subcategoryandproduct.SubCategoryAndProductViewModel;
import com.solravel.ui.home.categories.subcategoryandproduct.SubCategoryAndProductViewModel_MembersInjector;
import com.solravel.ui.home.myorders.MyOrderDetailsViewModel;
import com.solravel.ui.home.myorders.MyOrderDetailsViewModel_MembersInjector;
import com.solravel.ui.home.myorders.detailedorders.MyOrdersDetailedViewViewModel;
import com.solravel.ui.home.myorders.detailedorders.MyOrdersDetailedViewViewModel_MembersInjector;
import com.solravel.ui.home.order.OrderDetailsViewModel;
import com.solravel.ui.home.order.OrderDetailsViewModel_MembersInjector;
import com.solravel.ui.home.order.addressselection.addaddress.AddAddressViewModel;
import com.solravel.ui.home.order.addressselection.addaddress.AddAddressViewModel_MembersInjector;
import com.solravel.ui.home.productdetails.AllProductViewModel;
import com.solravel.ui.home.productdetails.AllProductViewModel_MembersInjector;
import com.solravel.ui.home.productdetails.productDetails.ProductDetailsViewModel;
import com.solravel.ui.home.productdetails.productDetails.ProductDetailsViewModel_MembersInjector;
import com.solravel.ui.home.search.SearchViewModel;
import com.solravel.ui.home.search.SearchViewModel_MembersInjector;
import com.solravel.ui.onboarding.login.LoginViewModel;
import com.solravel.ui.onboarding.login.LoginViewModel_MembersInjector;
import com.solravel.ui.onboarding.registration.otpverificarification.OTPAuthenticationViewModel;
import com.solravel.ui.onboarding.registration.otpverificarification.OTPAuthenticationViewModel_MembersInjector;
import com.solravel.utils.base.SolraVelApplication;
import com.solravel.utils.base.SolraVelApplication_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements Deps through the three provider fields below; callers obtain it only through
 * builder().build(), since the constructor is private.
 */
public final class DaggerDeps implements Deps {
  /**
   * Yields the Retrofit client from the module; the DoubleCheck wrapper means the module method
   * runs at most once per DaggerDeps.
   */
  private Provider<Retrofit> provideCall$app_releaseProvider;

  /**
   * Builds NetworkService from the cached Retrofit provider, so the service sits on the same
   * Retrofit instance rather than a fresh one.
   */
  private Provider<NetworkService> providesNetworkServiceProvider;

  /**
   * The only provider the inject helpers read; its value depends on the other two, so its first
   * get() also triggers creation of the Retrofit and NetworkService.
   */
  private Provider<NetworkServiceImpl> providesNetworkServiceImplProvider;

  /**
   * Reached only from Builder.build, after the module null check has passed.
   */
  private DaggerDeps(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory captures the provider field assigned just before it, so assigning
   * these out of order would hand a null provider to the next factory. Nothing is built here;
   * DoubleCheck defers each module call until the first get() and then returns the cached value.
   */
  private void initialize(final Builder builder) {
    this.provideCall$app_releaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideCall$app_releaseFactory.create(builder.networkModule));

    this.providesNetworkServiceProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidesNetworkServiceFactory.create(
                builder.networkModule, provideCall$app_releaseProvider));

    // Example trace: inject(HomeViewModel) calls get() here, which calls get() on
    // providesNetworkServiceProvider, which calls get() on the Retrofit provider; each caches its
    // result, so a later inject(CartViewModel) gets the stored NetworkServiceImpl with no further
    // module calls.
    this.providesNetworkServiceImplProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidesNetworkServiceImplFactory.create(
                builder.networkModule, providesNetworkServiceProvider));
  }

  /**
   * Each public inject overload only delegates; the helper's returned instance is discarded
   * because injection changes the argument in place.
   */
  @Override
  public void inject(SolraVelApplication solraVelApplication) {
    injectSolraVelApplication(solraVelApplication);
  }

  @Override
  public void inject(HomeViewModel homeViewModel) {
    injectHomeViewModel(homeViewModel);
  }

  @Override
  public void inject(SubCategoryAndProductViewModel subCategoryAndProductViewModel) {
    injectSubCategoryAndProductViewModel(subCategoryAndProductViewModel);
  }

  @Override
  public void inject(OTPAuthenticationViewModel oTPAuthenticationViewModel) {
    injectOTPAuthenticationViewModel(oTPAuthenticationViewModel);
  }

  @Override
  public void inject(LoginViewModel loginViewModel) {
    injectLoginViewModel(loginViewModel);
  }

  @Override
  public void inject(CartViewModel cartViewModel) {
    injectCartViewModel(cartViewModel);
  }

  @Override
  public void inject(AddAddressViewModel addAddressViewModel) {
    injectAddAddressViewModel(addAddressViewModel);
  }

  @Override
  public void inject(OrderDetailsViewModel orderDetailsViewModel) {
    injectOrderDetailsViewModel(orderDetailsViewModel);
  }

  @Override
  public void inject(AllProductViewModel allProductViewModel) {
    injectAllProductViewModel(allProductViewModel);
  }

  @Override
  public void inject(CategoriesViewModel categoriesViewModel) {
    injectCategoriesViewModel(categoriesViewModel);
  }

  @Override
  public void inject(MyOrderDetailsViewModel myOrderDetailsViewModel) {
    injectMyOrderDetailsViewModel(myOrderDetailsViewModel);
  }

  @Override
  public void inject(MyOrdersDetailedViewViewModel myOrdersDetailedViewViewModel) {
    injectMyOrdersDetailedViewViewModel(myOrdersDetailedViewViewModel);
  }

  @Override
  public void inject(ProductDetailsViewModel productDetailsViewModel) {
    injectProductDetailsViewModel(productDetailsViewModel);
  }

  @Override
  public void inject(SearchViewModel searchViewModel) {
    injectSearchViewModel(searchViewModel);
  }

  @Override
  public void inject(UserAddressViewModel userAddressViewModel) {
    injectUserAddressViewModel(userAddressViewModel);
  }

  @Override
  public void inject(DeviceTokenViewModel deviceTokenViewModel) {
    injectDeviceTokenViewModel(deviceTokenViewModel);
  }

  /**
   * The application receives the value through its members injector's injectService, while the
   * view models use injectServiceImpl; the object passed is the same cached NetworkServiceImpl
   * either way.
   */
  private SolraVelApplication injectSolraVelApplication(SolraVelApplication instance) {
    SolraVelApplication_MembersInjector.injectService(
        instance, providesNetworkServiceImplProvider.get());
    return instance;
  }

  /**
   * Every helper from here down follows one pattern: a single get() on the cached provider, one
   * injector call on the target, then the same target is returned.
   */
  private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
    HomeViewModel_MembersInjector.injectServiceImpl(
        instance, providesNetworkServiceImplProvider.get());
    return instance;
  }

  private SubCategoryAndProductViewModel injectSubCategoryAndProductViewModel(
      SubCategoryAndProductViewModel instance) {
    SubCategoryAndProductViewModel_MembersInjector.injectServiceImpl(
        instance, providesNetworkServiceImplProvider.get());
    return instance;
  }

  private OTPAuthenticationViewModel injectOTPAuthenticationViewModel(
      OTPAuthenticationViewModel instance) {
    OTPAuthenticationViewModel_MembersInjector.injectServiceImpl(
        instance, providesNetworkServiceImplProvider.get());
    return instance;
  }

  private LoginViewModel injectLoginViewModel(LoginViewModel instance) {
    LoginViewModel_MembersInjector.injectServiceImpl(
        instance, providesNetworkServiceImplProvider.get());
    return instance;
  }

  private CartViewModel injectCartViewModel(CartViewModel instance) {
    CartViewModel_MembersInjector.injectServiceImpl(
        instance, providesNetworkServiceImplProvider.get());
    return instance;
  }

  private AddAddressViewModel injectAddAddressViewModel(AddAddressViewModel instance) {
    AddAddressViewModel_MembersInjector.injectServiceImpl(
        instance, providesNetworkServiceImplProvider.get());
    return instance;
  }

  private OrderDetailsViewModel injectOrderDetailsViewModel(OrderDetailsViewModel instance) {
    OrderDetailsViewModel_MembersInjector.injectServiceImpl(
        instance, providesNetworkServiceImplProvider.get());
    return instance;
  }

  private AllProductViewModel injectAllProductViewModel(AllProductViewModel instance) {
    AllProductViewModel_MembersInjector.injectServiceImpl(
        instance, providesNetworkServiceImplProvider.get());
    return instance;
  }

  private CategoriesViewModel injectCategoriesViewModel(CategoriesViewModel instance) {
    CategoriesViewModel_MembersInjector.injectServiceImpl(
        instance, providesNetworkServiceImplProvider.get());
    return instance;
  }

  private MyOrderDetailsViewModel injectMyOrderDetailsViewModel(MyOrderDetailsViewModel instance) {
    MyOrderDetailsViewModel_MembersInjector.injectServiceImpl(
        instance, providesNetworkServiceImplProvider.get());
    return instance;
  }

  private MyOrdersDetailedViewViewModel injectMyOrdersDetailedViewViewModel(
      MyOrdersDetailedViewViewModel instance) {
    MyOrdersDetailedViewViewModel_MembersInjector.injectServiceImpl(
        instance, providesNetworkServiceImplProvider.get());
    return instance;
  }

  private ProductDetailsViewModel injectProductDetailsViewModel(ProductDetailsViewModel instance) {
    ProductDetailsViewModel_MembersInjector.injectServiceImpl(
        instance, providesNetworkServiceImplProvider.get());
    return instance;
  }

  private SearchViewModel injectSearchViewModel(SearchViewModel instance) {
    SearchViewModel_MembersInjector.injectServiceImpl(
        instance, providesNetworkServiceImplProvider.get());
    return instance;
  }

  private UserAddressViewModel injectUserAddressViewModel(UserAddressViewModel instance) {
    UserAddressViewModel_MembersInjector.injectServiceImpl(
        instance, providesNetworkServiceImplProvider.get());
    return instance;
  }

  /**
   * DeviceTokenViewModel's members injector exposes injectMNetworkServiceImpl instead of
   * injectServiceImpl, so this call must match that name; it still receives the same shared
   * instance as the others.
   */
  private DeviceTokenViewModel injectDeviceTokenViewModel(DeviceTokenViewModel instance) {
    DeviceTokenViewModel_MembersInjector.injectMNetworkServiceImpl(
        instance, providesNetworkServiceImplProvider.get());
    return instance;
  }

  /**
   * Collects the single module dependency; its private constructor means it is obtained only
   * through DaggerDeps.builder().
   */
  public static final class Builder {
    private NetworkModule networkModule;

    private Builder() {}

    /**
     * Throws IllegalStateException naming NetworkModule's canonical class name when networkModule
     * was never supplied, so the failure shows at build time rather than later inside a provider.
     */
    public Deps build() {
      if (networkModule == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDeps(this);
    }

    public Builder networkModule(NetworkModule networkModule) {
      // checkNotNull throws NullPointerException on a null argument, so a null module is never
      // stored; calling this method twice keeps the last module passed.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}

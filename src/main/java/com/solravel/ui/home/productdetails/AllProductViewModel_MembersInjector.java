/*
 * Injects a network service into a product-list view model: create wraps the provider, and
 * injectMembers pulls one value from it and hands it to the static setter.
 */
package com.solravel.ui.home.productdetails;

import com.solravel.network.NetworkServiceImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllProductViewModel_MembersInjector implements MembersInjector<AllProductViewModel> {
  private final Provider<NetworkServiceImpl> serviceImplProvider;

  public AllProductViewModel_MembersInjector(Provider<NetworkServiceImpl> serviceImplProvider) {
    this.serviceImplProvider = serviceImplProvider;
  }

  public static MembersInjector<AllProductViewModel> create(
      Provider<NetworkServiceImpl> serviceImplProvider) {
    return new AllProductViewModel_MembersInjector(serviceImplProvider);
  }

  @Override
  public void injectMembers(AllProductViewModel instance) {
    // The provider is asked again on every call, so each injected view model gets whatever the
    // provider returns at that moment.
    injectServiceImpl(instance, serviceImplProvider.get());
  }

  public static void injectServiceImpl(AllProductViewModel instance,
      NetworkServiceImpl serviceImpl) {
    // Assigns the argument as given; a null passed here ends up in the field.
    instance.serviceImpl = serviceImpl;
  }
}

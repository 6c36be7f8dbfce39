/*
 * Injects a NetworkServiceImpl into a CartViewModel's serviceImpl field. The provider is stored at
 * construction but queried only inside injectMembers, so the dependency is obtained at injection
 * time. The static create method builds the same injector from the same provider.
 */
package com.solravel.ui.home.cart;

import com.solravel.network.NetworkServiceImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CartViewModel_MembersInjector implements MembersInjector<CartViewModel> {
  private final Provider<NetworkServiceImpl> serviceImplProvider;

  public CartViewModel_MembersInjector(Provider<NetworkServiceImpl> serviceImplProvider) {
    this.serviceImplProvider = serviceImplProvider;
  }

  public static MembersInjector<CartViewModel> create(
      Provider<NetworkServiceImpl> serviceImplProvider) {
    return new CartViewModel_MembersInjector(serviceImplProvider);
  }

  @Override
  public void injectMembers(CartViewModel instance) {
    injectServiceImpl(instance, serviceImplProvider.get());
  }

  public static void injectServiceImpl(CartViewModel instance, NetworkServiceImpl serviceImpl) {
    instance.serviceImpl = serviceImpl;
  }
}

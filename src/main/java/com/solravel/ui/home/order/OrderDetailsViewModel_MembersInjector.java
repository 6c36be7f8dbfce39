/*
 * Gives an OrderDetailsViewModel its NetworkServiceImpl by writing the serviceImpl field.
 * injectMembers takes the value from the provider on every call rather than caching it. Any
 * scoping or reuse of the service therefore comes from how the provider is bound, not from this
 * class.
 */
package com.solravel.ui.home.order;

import com.solravel.network.NetworkServiceImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDetailsViewModel_MembersInjector implements MembersInjector<OrderDetailsViewModel> {
  private final Provider<NetworkServiceImpl> serviceImplProvider;

  public OrderDetailsViewModel_MembersInjector(Provider<NetworkServiceImpl> serviceImplProvider) {
    this.serviceImplProvider = serviceImplProvider;
  }

  public static MembersInjector<OrderDetailsViewModel> create(
      Provider<NetworkServiceImpl> serviceImplProvider) {
    return new OrderDetailsViewModel_MembersInjector(serviceImplProvider);
  }

  @Override
  public void injectMembers(OrderDetailsViewModel instance) {
    injectServiceImpl(instance, serviceImplProvider.get());
  }

  public static void injectServiceImpl(OrderDetailsViewModel instance,
      NetworkServiceImpl serviceImpl) {
    instance.serviceImpl = serviceImpl;
  }
}

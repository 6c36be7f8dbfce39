/*
 * Sets the serviceImpl field on a MyOrderDetailsViewModel using a NetworkServiceImpl from the held
 * provider. The object passes from the provider to injectMembers, then to injectServiceImpl, then
 * into the field. Calling injectMembers again on the same view model fetches from the provider
 * anew and overwrites the earlier assignment.
 */
package com.solravel.ui.home.myorders;

import com.solravel.network.NetworkServiceImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyOrderDetailsViewModel_MembersInjector implements MembersInjector<MyOrderDetailsViewModel> {
  private final Provider<NetworkServiceImpl> serviceImplProvider;

  public MyOrderDetailsViewModel_MembersInjector(Provider<NetworkServiceImpl> serviceImplProvider) {
    this.serviceImplProvider = serviceImplProvider;
  }

  public static MembersInjector<MyOrderDetailsViewModel> create(
      Provider<NetworkServiceImpl> serviceImplProvider) {
    return new MyOrderDetailsViewModel_MembersInjector(serviceImplProvider);
  }

  @Override
  public void injectMembers(MyOrderDetailsViewModel instance) {
    injectServiceImpl(instance, serviceImplProvider.get());
  }

  public static void injectServiceImpl(MyOrderDetailsViewModel instance,
      NetworkServiceImpl serviceImpl) {
    instance.serviceImpl = serviceImpl;
  }
}

/*
 * Fills the serviceImpl field of a HomeViewModel that already exists. Each injectMembers call asks
 * the provider for a NetworkServiceImpl and writes it straight into the field, overwriting
 * whatever was there. Whether repeated calls yield the same instance depends on the provider's
 * binding.
 */
package com.solravel.ui.home;

import com.solravel.network.NetworkServiceImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeViewModel_MembersInjector implements MembersInjector<HomeViewModel> {
  private final Provider<NetworkServiceImpl> serviceImplProvider;

  public HomeViewModel_MembersInjector(Provider<NetworkServiceImpl> serviceImplProvider) {
    this.serviceImplProvider = serviceImplProvider;
  }

  public static MembersInjector<HomeViewModel> create(
      Provider<NetworkServiceImpl> serviceImplProvider) {
    return new HomeViewModel_MembersInjector(serviceImplProvider);
  }

  @Override
  public void injectMembers(HomeViewModel instance) {
    injectServiceImpl(instance, serviceImplProvider.get());
  }

  public static void injectServiceImpl(HomeViewModel instance, NetworkServiceImpl serviceImpl) {
    instance.serviceImpl = serviceImpl;
  }
}

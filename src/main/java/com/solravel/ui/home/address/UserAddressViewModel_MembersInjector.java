/*
 * Writes a NetworkServiceImpl into the serviceImpl field of a UserAddressViewModel after the view
 * model has been constructed. injectMembers fetches the value from the provider and delegates to
 * injectServiceImpl. That static helper can also be called directly with any chosen
 * NetworkServiceImpl, bypassing the provider.
 */
package com.solravel.ui.home.address;

import com.solravel.network.NetworkServiceImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserAddressViewModel_MembersInjector implements MembersInjector<UserAddressViewModel> {
  private final Provider<NetworkServiceImpl> serviceImplProvider;

  public UserAddressViewModel_MembersInjector(Provider<NetworkServiceImpl> serviceImplProvider) {
    this.serviceImplProvider = serviceImplProvider;
  }

  public static MembersInjector<UserAddressViewModel> create(
      Provider<NetworkServiceImpl> serviceImplProvider) {
    return new UserAddressViewModel_MembersInjector(serviceImplProvider);
  }

  @Override
  public void injectMembers(UserAddressViewModel instance) {
    injectServiceImpl(instance, serviceImplProvider.get());
  }

  public static void injectServiceImpl(UserAddressViewModel instance,
      NetworkServiceImpl serviceImpl) {
    instance.serviceImpl = serviceImpl;
  }
}

/*
 * Fills the network service field of an address-entry view model, fetching the value from a
 * provider stored at construction each time injectMembers runs.
 */
package com.solravel.ui.home.order.addressselection.addaddress;

import com.solravel.network.NetworkServiceImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddAddressViewModel_MembersInjector implements MembersInjector<AddAddressViewModel> {
  /**
   * Held as a provider, so no service is fetched until an injection happens.
   */
  private final Provider<NetworkServiceImpl> serviceImplProvider;

  public AddAddressViewModel_MembersInjector(Provider<NetworkServiceImpl> serviceImplProvider) {
    this.serviceImplProvider = serviceImplProvider;
  }

  public static MembersInjector<AddAddressViewModel> create(
      Provider<NetworkServiceImpl> serviceImplProvider) {
    return new AddAddressViewModel_MembersInjector(serviceImplProvider);
  }

  @Override
  public void injectMembers(AddAddressViewModel instance) {
    injectServiceImpl(instance, serviceImplProvider.get());
  }

  public static void injectServiceImpl(AddAddressViewModel instance,
      NetworkServiceImpl serviceImpl) {
    // This is a direct field write with no null check, so the target field must stay reachable
    // from this package.
    instance.serviceImpl = serviceImpl;
  }
}

/*
 * Sets the mNetworkServiceImpl field of an existing DeviceTokenViewModel. injectMembers pulls one
 * NetworkServiceImpl from the held provider and hands it to the static injectMNetworkServiceImpl,
 * which assigns it directly. The field must therefore be reachable from this package, and the
 * assignment replaces any earlier value.
 */
package com.solravel.ui;

import com.solravel.network.NetworkServiceImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceTokenViewModel_MembersInjector implements MembersInjector<DeviceTokenViewModel> {
  private final Provider<NetworkServiceImpl> mNetworkServiceImplProvider;

  public DeviceTokenViewModel_MembersInjector(
      Provider<NetworkServiceImpl> mNetworkServiceImplProvider) {
    this.mNetworkServiceImplProvider = mNetworkServiceImplProvider;
  }

  public static MembersInjector<DeviceTokenViewModel> create(
      Provider<NetworkServiceImpl> mNetworkServiceImplProvider) {
    return new DeviceTokenViewModel_MembersInjector(mNetworkServiceImplProvider);
  }

  @Override
  public void injectMembers(DeviceTokenViewModel instance) {
    injectMNetworkServiceImpl(instance, mNetworkServiceImplProvider.get());
  }

  public static void injectMNetworkServiceImpl(DeviceTokenViewModel instance,
      NetworkServiceImpl mNetworkServiceImpl) {
    instance.mNetworkServiceImpl = mNetworkServiceImpl;
  }
}

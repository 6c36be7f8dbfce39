/*
 * Injects the serviceImpl dependency of a MyOrdersDetailedViewViewModel after construction. The
 * provider handed to the constructor or to create is kept in a final field. Each injectMembers
 * call obtains a NetworkServiceImpl from it and delegates the assignment to the static
 * injectServiceImpl, which writes the view model's field directly.
 */
package com.solravel.ui.home.myorders.detailedorders;

import com.solravel.network.NetworkServiceImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyOrdersDetailedViewViewModel_MembersInjector implements MembersInjector<MyOrdersDetailedViewViewModel> {
  private final Provider<NetworkServiceImpl> serviceImplProvider;

  public MyOrdersDetailedViewViewModel_MembersInjector(
      Provider<NetworkServiceImpl> serviceImplProvider) {
    this.serviceImplProvider = serviceImplProvider;
  }

  public static MembersInjector<MyOrdersDetailedViewViewModel> create(
      Provider<NetworkServiceImpl> serviceImplProvider) {
    return new MyOrdersDetailedViewViewModel_MembersInjector(serviceImplProvider);
  }

  @Override
  public void injectMembers(MyOrdersDetailedViewViewModel instance) {
    injectServiceImpl(instance, serviceImplProvider.get());
  }

  public static void injectServiceImpl(MyOrdersDetailedViewViewModel instance,
      NetworkServiceImpl serviceImpl) {
    instance.serviceImpl = serviceImpl;
  }
}

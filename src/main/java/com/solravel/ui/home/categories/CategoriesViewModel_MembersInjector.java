/*
 * Assigns the serviceImpl field of a CategoriesViewModel from a Provider of NetworkServiceImpl.
 * Construction only stores the provider; the object is fetched on each injectMembers call and then
 * set by injectServiceImpl. This class does not touch the view model's field until one of those
 * two methods runs.
 */
package com.solravel.ui.home.categories;

import com.solravel.network.NetworkServiceImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoriesViewModel_MembersInjector implements MembersInjector<CategoriesViewModel> {
  private final Provider<NetworkServiceImpl> serviceImplProvider;

  public CategoriesViewModel_MembersInjector(Provider<NetworkServiceImpl> serviceImplProvider) {
    this.serviceImplProvider = serviceImplProvider;
  }

  public static MembersInjector<CategoriesViewModel> create(
      Provider<NetworkServiceImpl> serviceImplProvider) {
    return new CategoriesViewModel_MembersInjector(serviceImplProvider);
  }

  @Override
  public void injectMembers(CategoriesViewModel instance) {
    injectServiceImpl(instance, serviceImplProvider.get());
  }

  public static void injectServiceImpl(CategoriesViewModel instance,
      NetworkServiceImpl serviceImpl) {
    instance.serviceImpl = serviceImpl;
  }
}

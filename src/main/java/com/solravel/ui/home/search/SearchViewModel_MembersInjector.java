/*
 * Gives the search view model its network service; injectMembers reads the provider once per call
 * and delegates the assignment to injectServiceImpl.
 */
package com.solravel.ui.home.search;

import com.solravel.network.NetworkServiceImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchViewModel_MembersInjector implements MembersInjector<SearchViewModel> {
  private final Provider<NetworkServiceImpl> serviceImplProvider;

  public SearchViewModel_MembersInjector(Provider<NetworkServiceImpl> serviceImplProvider) {
    this.serviceImplProvider = serviceImplProvider;
  }

  public static MembersInjector<SearchViewModel> create(
      Provider<NetworkServiceImpl> serviceImplProvider) {
    return new SearchViewModel_MembersInjector(serviceImplProvider);
  }

  @Override
  public void injectMembers(SearchViewModel instance) {
    // Routing through the static setter keeps a single place for the assignment, which callers
    // that already hold a service can also use.
    injectServiceImpl(instance, serviceImplProvider.get());
  }

  public static void injectServiceImpl(SearchViewModel instance, NetworkServiceImpl serviceImpl) {
    // Writes straight to the view model field, overwriting any earlier value.
    instance.serviceImpl = serviceImpl;
  }
}

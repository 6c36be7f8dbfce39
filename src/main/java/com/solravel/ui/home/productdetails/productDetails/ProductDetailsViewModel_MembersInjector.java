/*
 * Supplies a product-details view model with its network service by holding a provider and copying
 * its current value into the view model when injectMembers is called.
 */
package com.solravel.ui.home.productdetails.productDetails;

import com.solravel.network.NetworkServiceImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailsViewModel_MembersInjector implements MembersInjector<ProductDetailsViewModel> {
  /**
   * This is the only state here, and it is fixed at construction, so one injector can serve any
   * number of view models.
   */
  private final Provider<NetworkServiceImpl> serviceImplProvider;

  public ProductDetailsViewModel_MembersInjector(Provider<NetworkServiceImpl> serviceImplProvider) {
    this.serviceImplProvider = serviceImplProvider;
  }

  public static MembersInjector<ProductDetailsViewModel> create(
      Provider<NetworkServiceImpl> serviceImplProvider) {
    return new ProductDetailsViewModel_MembersInjector(serviceImplProvider);
  }

  @Override
  public void injectMembers(ProductDetailsViewModel instance) {
    injectServiceImpl(instance, serviceImplProvider.get());
  }

  public static void injectServiceImpl(ProductDetailsViewModel instance,
      NetworkServiceImpl serviceImpl) {
    // The field is set without checks, so the view model should only use it after injection has
    // run.
    instance.serviceImpl = serviceImpl;
  }
}

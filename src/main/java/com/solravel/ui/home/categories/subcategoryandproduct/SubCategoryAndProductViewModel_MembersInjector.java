/*
 * Completes a SubCategoryAndProductViewModel by setting its serviceImpl field. injectMembers reads
 * one NetworkServiceImpl from the provider and passes it to injectServiceImpl. That helper does a
 * plain field write with no null check, so a provider that returns null leaves the field null.
 */
package com.solravel.ui.home.categories.subcategoryandproduct;

import com.solravel.network.NetworkServiceImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubCategoryAndProductViewModel_MembersInjector implements MembersInjector<SubCategoryAndProductViewModel> {
  private final Provider<NetworkServiceImpl> serviceImplProvider;

  public SubCategoryAndProductViewModel_MembersInjector(
      Provider<NetworkServiceImpl> serviceImplProvider) {
    this.serviceImplProvider = serviceImplProvider;
  }

  /**
   * Equivalent to calling the constructor, but returns the injector as the MembersInjector
   * interface type.
   */
  public static MembersInjector<SubCategoryAndProductViewModel> create(
      Provider<NetworkServiceImpl> serviceImplProvider) {
    return new SubCategoryAndProductViewModel_MembersInjector(serviceImplProvider);
  }

  @Override
  public void injectMembers(SubCategoryAndProductViewModel instance) {
    injectServiceImpl(instance, serviceImplProvider.get());
  }

  public static void injectServiceImpl(SubCategoryAndProductViewModel instance,
      NetworkServiceImpl serviceImpl) {
    instance.serviceImpl = serviceImpl;
  }
}

/*
 * Injects the login view model's network service by reading the stored provider and assigning the
 * result to the model's field.
 */
package com.solravel.ui.onboarding.login;

import com.solravel.network.NetworkServiceImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginViewModel_MembersInjector implements MembersInjector<LoginViewModel> {
  private final Provider<NetworkServiceImpl> serviceImplProvider;

  /**
   * Only stores the provider, so building the injector triggers no service lookup.
   */
  public LoginViewModel_MembersInjector(Provider<NetworkServiceImpl> serviceImplProvider) {
    this.serviceImplProvider = serviceImplProvider;
  }

  public static MembersInjector<LoginViewModel> create(
      Provider<NetworkServiceImpl> serviceImplProvider) {
    return new LoginViewModel_MembersInjector(serviceImplProvider);
  }

  @Override
  public void injectMembers(LoginViewModel instance) {
    // A fresh get happens for each instance passed in, not once per injector.
    injectServiceImpl(instance, serviceImplProvider.get());
  }

  public static void injectServiceImpl(LoginViewModel instance, NetworkServiceImpl serviceImpl) {
    // Needs the field to be non-private; any value, including null, is assigned unchanged.
    instance.serviceImpl = serviceImpl;
  }
}

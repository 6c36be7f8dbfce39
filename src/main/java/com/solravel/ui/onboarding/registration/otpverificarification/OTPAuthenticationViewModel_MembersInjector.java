/*
 * Sets the network service on the one-time-password view model: the constructor keeps a provider,
 * and injectMembers reads it and passes the result to the static setter that writes the field.
 */
package com.solravel.ui.onboarding.registration.otpverificarification;

import com.solravel.network.NetworkServiceImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OTPAuthenticationViewModel_MembersInjector implements MembersInjector<OTPAuthenticationViewModel> {
  /**
   * This is read lazily inside injectMembers, so the service it yields is decided at injection
   * time.
   */
  private final Provider<NetworkServiceImpl> serviceImplProvider;

  public OTPAuthenticationViewModel_MembersInjector(
      Provider<NetworkServiceImpl> serviceImplProvider) {
    this.serviceImplProvider = serviceImplProvider;
  }

  public static MembersInjector<OTPAuthenticationViewModel> create(
      Provider<NetworkServiceImpl> serviceImplProvider) {
    return new OTPAuthenticationViewModel_MembersInjector(serviceImplProvider);
  }

  @Override
  public void injectMembers(OTPAuthenticationViewModel instance) {
    // Must run before the view model makes network calls, since the field is filled nowhere else
    // in this code.
    injectServiceImpl(instance, serviceImplProvider.get());
  }

  public static void injectServiceImpl(OTPAuthenticationViewModel instance,
      NetworkServiceImpl serviceImpl) {
    // Overwrites the field directly, with no validation of the given service.
    instance.serviceImpl = serviceImpl;
  }
}

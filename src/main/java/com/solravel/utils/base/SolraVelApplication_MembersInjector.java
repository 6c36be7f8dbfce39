/*
 * Injects the application object's network service field from a provider, using the same create,
 * inject and static-setter steps as the view model injectors.
 */
package com.solravel.utils.base;

import com.solravel.network.NetworkServiceImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SolraVelApplication_MembersInjector implements MembersInjector<SolraVelApplication> {
  /**
   * This provider is named serviceProvider, matching the target field called service rather than
   * serviceImpl.
   */
  private final Provider<NetworkServiceImpl> serviceProvider;

  public SolraVelApplication_MembersInjector(Provider<NetworkServiceImpl> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<SolraVelApplication> create(
      Provider<NetworkServiceImpl> serviceProvider) {
    return new SolraVelApplication_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(SolraVelApplication instance) {
    // Each call fetches from the provider and stores the result on the given application instance.
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(SolraVelApplication instance, NetworkServiceImpl service) {
    // This is a plain assignment; null passes through untouched.
    instance.service = service;
  }
}

/*
 * Builds a NetworkServiceImpl for Dagger from two inputs: the module and a provider of
 * NetworkService. On each get, the provider is asked for a NetworkService first, and that value is
 * passed to the module's providesNetworkServiceImpl. A null result from the module is rejected.
 */
package com.solravel.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesNetworkServiceImplFactory implements Factory<NetworkServiceImpl> {
  private final NetworkModule module;

  /**
   * Held as a Provider rather than a value, so the NetworkService is resolved when an instance is
   * requested, not when this factory is built.
   */
  private final Provider<NetworkService> networkServiceProvider;

  public NetworkModule_ProvidesNetworkServiceImplFactory(NetworkModule module,
      Provider<NetworkService> networkServiceProvider) {
    this.module = module;
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public NetworkServiceImpl get() {
    return provideInstance(module, networkServiceProvider);
  }

  public static NetworkServiceImpl provideInstance(NetworkModule module,
      Provider<NetworkService> networkServiceProvider) {
    return proxyProvidesNetworkServiceImpl(module, networkServiceProvider.get());
  }

  public static NetworkModule_ProvidesNetworkServiceImplFactory create(NetworkModule module,
      Provider<NetworkService> networkServiceProvider) {
    return new NetworkModule_ProvidesNetworkServiceImplFactory(module, networkServiceProvider);
  }

  public static NetworkServiceImpl proxyProvidesNetworkServiceImpl(NetworkModule instance,
      NetworkService networkService) {
    // A null return from the module method raises a NullPointerException carrying the message
    // below, instead of handing null to the caller.
    return Preconditions.checkNotNull(instance.providesNetworkServiceImpl(networkService), "Cannot return null from a non-@Nullable @Provides method");
  }
}

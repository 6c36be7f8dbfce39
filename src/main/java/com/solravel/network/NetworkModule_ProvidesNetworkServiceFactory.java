/*
 * A Dagger Factory that yields the NetworkService from NetworkModule.providesNetworkService, fed
 * by a Retrofit provider. get goes through provideInstance, which asks the provider for a
 * Retrofit, and then through proxyProvidesNetworkService, which rejects a null result.
 */
package com.solravel.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesNetworkServiceFactory implements Factory<NetworkService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesNetworkServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NetworkService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static NetworkService provideInstance(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    // retrofitProvider.get() runs on every get(), so whether Retrofit is shared depends on that
    // provider's scope.
    return proxyProvidesNetworkService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvidesNetworkServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidesNetworkServiceFactory(module, retrofitProvider);
  }

  public static NetworkService proxyProvidesNetworkService(NetworkModule instance,
      Retrofit retrofit) {
    // A null from the module method throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(instance.providesNetworkService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

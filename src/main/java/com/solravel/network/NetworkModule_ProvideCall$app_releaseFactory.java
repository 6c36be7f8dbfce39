/*
 * Supplies a Retrofit instance to Dagger by calling the module's provideCall$app_release on every
 * get, so any reuse of one Retrofit instance comes from the module or the binding's scope. A null
 * result is rejected.
 */
package com.solravel.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCall$app_releaseFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  public NetworkModule_ProvideCall$app_releaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module);
  }

  public static Retrofit provideInstance(NetworkModule module) {
    return proxyProvideCall$app_release(module);
  }

  public static NetworkModule_ProvideCall$app_releaseFactory create(NetworkModule module) {
    return new NetworkModule_ProvideCall$app_releaseFactory(module);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException with the given message when the
   * module returns null, so callers never receive a null Retrofit.
   */
  public static Retrofit proxyProvideCall$app_release(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideCall$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

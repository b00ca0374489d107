/*
 * Adapts NetworkModule.provideCachedRetrofit to the Provider interface: get goes through
 * provideInstance to the proxy, which calls the module and rejects a null result. It caches
 * nothing, so each get builds a new Retrofit; the component's DoubleCheck wrapper keeps a single
 * one.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCachedRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  public NetworkModule_ProvideCachedRetrofitFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module);
  }

  public static Retrofit provideInstance(NetworkModule module) {
    return proxyProvideCachedRetrofit(module);
  }

  public static NetworkModule_ProvideCachedRetrofitFactory create(NetworkModule module) {
    return new NetworkModule_ProvideCachedRetrofitFactory(module);
  }

  public static Retrofit proxyProvideCachedRetrofit(NetworkModule instance) {
    // A null result throws NullPointerException with this message instead of entering the graph.
    return Preconditions.checkNotNull(instance.provideCachedRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

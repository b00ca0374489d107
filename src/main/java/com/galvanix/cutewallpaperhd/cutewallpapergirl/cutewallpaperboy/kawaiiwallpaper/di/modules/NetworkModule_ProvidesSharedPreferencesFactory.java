/*
 * Adapts NetworkModule.providesSharedPreferences to the Provider interface. Its one dependency,
 * the Application, comes from a provider resolved on every get and is then passed to the module
 * method. A null result is rejected. It caches nothing; the component's DoubleCheck wrapper keeps
 * a single preferences object.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.di.modules;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  public NetworkModule_ProvidesSharedPreferencesFactory(NetworkModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(module, applicationProvider);
  }

  public static SharedPreferences provideInstance(NetworkModule module,
      Provider<Application> applicationProvider) {
    // The Application is fetched at call time, not at construction, so the dependency provider
    // only needs to work when get is called.
    return proxyProvidesSharedPreferences(module, applicationProvider.get());
  }

  public static NetworkModule_ProvidesSharedPreferencesFactory create(NetworkModule module,
      Provider<Application> applicationProvider) {
    return new NetworkModule_ProvidesSharedPreferencesFactory(module, applicationProvider);
  }

  public static SharedPreferences proxyProvidesSharedPreferences(
      NetworkModule instance, Application application) {
    // Rejects a null preferences object with a NullPointerException.
    return Preconditions.checkNotNull(instance.providesSharedPreferences(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}

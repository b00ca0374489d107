/*
 * Implements the component: a Builder collects both module instances, build rejects a missing one,
 * and the constructor wires three providers. Each provider wraps a factory in DoubleCheck, so the
 * first get creates the object and later calls on the same component return it again. The
 * SharedPreferences provider depends on the Application provider, which fixes their order in
 * initialize. The inject methods read the providers and hand the values to the members injectors
 * of each target.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.di.component;

import android.app.Application;
import android.content.SharedPreferences;

import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.di.modules.MyAppModule;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.di.modules.MyAppModule_ProvidesApplicationFactory;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.di.modules.NetworkModule;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.di.modules.NetworkModule_ProvideCachedRetrofitFactory;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.di.modules.NetworkModule_ProvidesSharedPreferencesFactory;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.home.view.MainActivity;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.home.view.MainActivity_MembersInjector;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.newphotos.view.activity.NewPhotoActivity;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.newphotos.view.fragment.NewPhotoFragment;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.newphotos.view.fragment.NewPhotoFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Holds one Retrofit per component once first requested; the fields are assigned once in
   * initialize.
   */
  private Provider<Retrofit> provideCachedRetrofitProvider;

  private Provider<Application> providesApplicationProvider;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is built here; each object is created on the first get of its provider.
   */
  private void initialize(final Builder builder) {
    this.provideCachedRetrofitProvider =
        DoubleCheck.provider(NetworkModule_ProvideCachedRetrofitFactory.create(builder.networkModule));
    this.providesApplicationProvider =
        DoubleCheck.provider(MyAppModule_ProvidesApplicationFactory.create(builder.myAppModule));
    // Takes providesApplicationProvider, so that field must already be assigned above; if null
    // were captured, the later get would fail with a NullPointerException.
    this.providesSharedPreferencesProvider = DoubleCheck.provider(
        NetworkModule_ProvidesSharedPreferencesFactory.create(
            builder.networkModule, providesApplicationProvider));
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(NewPhotoFragment newPhotoFragment) {
    injectNewPhotoFragment(newPhotoFragment);
  }

  /**
   * Both fields receive the component's shared instances, so every injected screen sees the same
   * Retrofit and preferences.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectRetrofit(instance, provideCachedRetrofitProvider.get());
    MainActivity_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
    return instance;
  }

  private NewPhotoFragment injectNewPhotoFragment(NewPhotoFragment instance) {
    // The order of the two injections is independent, because neither value depends on the other.
    NewPhotoFragment_MembersInjector.injectSharedPreferences(instance, providesSharedPreferencesProvider.get());
    NewPhotoFragment_MembersInjector.injectRetrofit(instance, provideCachedRetrofitProvider.get());
    return instance;
  }

  @Override
  public void inject(NewPhotoActivity activity) {

  }

  public static final class Builder {
    private NetworkModule networkModule;

    private MyAppModule myAppModule;

    private Builder() {
    }

    /**
     * Both modules are required; for example, calling build after setting only networkModule
     * throws IllegalStateException naming MyAppModule.
     */
    public ApplicationComponent build() {
      if (networkModule == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      if (myAppModule == null) {
        throw new IllegalStateException(MyAppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * Null is rejected here, so a bad argument fails at the setter instead of at build.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder myAppModule(MyAppModule myAppModule) {
      this.myAppModule = Preconditions.checkNotNull(myAppModule);
      return this;
    }
  }
}

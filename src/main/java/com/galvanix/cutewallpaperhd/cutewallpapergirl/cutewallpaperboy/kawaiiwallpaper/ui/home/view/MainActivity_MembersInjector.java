/*
 * Fills MainActivity's retrofit and sharedPreferences fields from two providers. injectMembers
 * takes one value from each provider, Retrofit first and then SharedPreferences, and hands each
 * one to a static helper. The helper writes the value straight into the activity field. The
 * helpers can also be called on their own with values the caller already has. create gives the
 * same result as calling the constructor.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.home.view;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    private final Provider<Retrofit> retrofitProvider;

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public MainActivity_MembersInjector(Provider<Retrofit> retrofitProvider,
            Provider<SharedPreferences> sharedPreferencesProvider) {
        this.retrofitProvider = retrofitProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static MembersInjector<MainActivity> create(Provider<Retrofit> retrofitProvider,
            Provider<SharedPreferences> sharedPreferencesProvider) {
        return new MainActivity_MembersInjector(retrofitProvider, sharedPreferencesProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // The provider is asked again on every injection, so whether each activity gets a shared
        // instance or a new one depends on that provider.
        injectRetrofit(instance, retrofitProvider.get());
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
    }

    // Assigning the field directly means MainActivity must declare it without the private
    // modifier.
    public static void injectRetrofit(MainActivity instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }

    public static void injectSharedPreferences(MainActivity instance,
            SharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }
}

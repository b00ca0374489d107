/*
 * Puts a SharedPreferences and a Retrofit into a NewPhotoFragment, taking both from javax.inject
 * providers. create and the constructor only keep the providers. injectMembers asks each provider
 * for a value at injection time and passes it to the static setters. Those setters write the
 * fragment's fields directly, so the fields must stay reachable from this package.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.newphotos.view.fragment;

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
public final class NewPhotoFragment_MembersInjector implements MembersInjector<NewPhotoFragment> {
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    private final Provider<Retrofit> retrofitProvider;

    public NewPhotoFragment_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<Retrofit> retrofitProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static MembersInjector<NewPhotoFragment> create(
            Provider<SharedPreferences> sharedPreferencesProvider, Provider<Retrofit> retrofitProvider) {
        return new NewPhotoFragment_MembersInjector(sharedPreferencesProvider, retrofitProvider);
    }

    @Override
    public void injectMembers(NewPhotoFragment instance) {
        // Preferences are set before Retrofit, and the providers are asked again on every call, so
        // injecting the same fragment twice overwrites both fields with whatever the providers
        // return then.
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
        injectRetrofit(instance, retrofitProvider.get());
    }

    public static void injectSharedPreferences(NewPhotoFragment instance,
            SharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    public static void injectRetrofit(NewPhotoFragment instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }
}

/*
 * Declares the singleton-scoped dependency graph built from the network and application modules,
 * and the screens it can fill. An activity or fragment passes itself to the matching inject method
 * so that its injected fields are set from the bindings of the two listed modules.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.di.component;

import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.di.modules.MyAppModule;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.di.modules.NetworkModule;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.home.view.MainActivity;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.newphotos.view.activity.NewPhotoActivity;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.newphotos.view.fragment.NewPhotoFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {NetworkModule.class, MyAppModule.class})

public interface ApplicationComponent {

    // Overloads are chosen by the static type of the argument, so callers must pass the concrete
    // screen type.
    void inject(MainActivity mainActivity);

    void inject(NewPhotoActivity activity);

    void inject(NewPhotoFragment newPhotoFragment);


}

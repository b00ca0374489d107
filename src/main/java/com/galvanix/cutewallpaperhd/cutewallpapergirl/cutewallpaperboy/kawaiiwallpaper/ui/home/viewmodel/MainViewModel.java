/*
 * Exposes a LiveData of CheckVersion and keeps an APIService passed in through the constructor.
 * The CompositeDisposable created in the constructor is cleared and then dropped in onCleared,
 * when the ViewModel's owner is finished.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.home.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.CheckVersion;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.network.APIService;

import io.reactivex.disposables.CompositeDisposable;

public class MainViewModel extends ViewModel {
    /**
     * getRepos returns this same instance, so observers and any caller that sets values share it.
     */
    private MutableLiveData<CheckVersion> repos = new MutableLiveData<>();
    private CompositeDisposable disposable;


    private APIService repoRepository;
    public MutableLiveData<CheckVersion> getRepos() {
        return repos;
    }

    public MainViewModel(APIService repoRepository) {
        this.repoRepository = repoRepository;

        disposable = new CompositeDisposable();
    }

    public void checkVersion(String version) {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The null check plus the reset to null make any later onCleared call do nothing.
        if (disposable != null) {
            disposable.clear();
            disposable = null;
        }
    }


}

/*
 * Keeps the new-photos list for a screen in one LiveData, which getRepos hands out and fetchRepos
 * fills from the APIService. Every request joins one CompositeDisposable. onCleared clears it, so
 * a reply that is still pending is not posted to a discarded ViewModel.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.ui.newphotos.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.model.Image;
import com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.network.APIService;

import java.util.ArrayList;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class NewPhotoViewModel extends ViewModel {
    private MutableLiveData<ArrayList<Image>> repos = new MutableLiveData<>();
    private CompositeDisposable disposable;

    private APIService repoRepository;

    public NewPhotoViewModel(APIService repoRepository) {
        this.repoRepository = repoRepository;
        disposable = new CompositeDisposable();
    }

    public MutableLiveData<ArrayList<Image>> getRepos() {
        return repos;
    }

    /**
     * Calls the server off the main thread; a failed call posts an empty list.
     */
    public void fetchRepos() {
        // The reply and the error both arrive on an IO thread, so postValue is used rather than
        // setValue: it hands the value to the main thread, where observers receive it.
        disposable.add(repoRepository.getNewPhotos()
                .subscribeOn(Schedulers.io())
                .subscribe(repos::postValue, error -> repos.postValue(new ArrayList<>())));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (disposable != null) {
            disposable.clear();
            disposable = null;
        }
    }
}

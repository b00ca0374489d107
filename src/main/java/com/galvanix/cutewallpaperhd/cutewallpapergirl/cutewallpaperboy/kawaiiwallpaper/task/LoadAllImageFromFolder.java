/*
 * Scans one folder on a new thread, keeps the files whose MIME type is an image, sorted by path,
 * and posts either the list or an error to the main thread through a listener. Callers set the
 * folder path and the listener before calling execute, because both are read only when the thread
 * runs.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.task;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Finds the pictures in one folder on a background thread and reports them on the main thread.
 */
public class LoadAllImageFromFolder {
    private final ContentResolver contentResolver;
    private String folderPath;
    private OnLoadDoneListener onLoadDoneListener;

    public LoadAllImageFromFolder(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setOnLoadDoneListener(OnLoadDoneListener onLoadDoneListener) {
        this.onLoadDoneListener = onLoadDoneListener;
    }

    public void execute() {
        // Created on the calling thread but bound to the main looper, so results arrive on the
        // main thread whichever thread called execute.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                List<Image> images = findImages();
                mainHandler.post(() -> onLoadDoneListener.onLoadDone(images));
            } catch (Exception e) {
                // Any exception during the scan is reported through onLoadError instead of a list.
                mainHandler.post(() -> onLoadDoneListener.onLoadError());
            }
        }).start();
    }

    /**
     * A missing or empty folder gives an empty list; files that are not pictures are skipped.
     */
    private List<Image> findImages() {
        List<Image> images = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory, and that case becomes
        // an empty list.
        File[] files = new File(folderPath).listFiles();
        if (files == null) {
            return images;
        }
        // File compares by path, so pictures are ordered by name within the folder, which gives
        // the service a stable cycle.
        Arrays.sort(files);
        for (File file : files) {
            Uri uri = Uri.fromFile(file);
            // When the resolver gives no type, the type is guessed from the file name's extension;
            // for example, photo.jpg gives image/jpeg.
            String type = contentResolver.getType(uri);
            if (type == null) {
                type = URLConnection.guessContentTypeFromName(file.getName());
            }
            // Directories are skipped even when their names look like pictures.
            if (file.isFile() && type != null && type.startsWith("image/")) {
                images.add(new Image(uri));
            }
        }
        return images;
    }

    public interface OnLoadDoneListener {
        void onLoadDone(List<Image> list);

        void onLoadError();
    }
}

/*
 * Reads a whole asset file as UTF-8 text by copying it into a byte stream in 4096-byte chunks.
 */
package com.galvanix.cutewallpaperhd.cutewallpapergirl.cutewallpaperboy.kawaiiwallpaper.common.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Util {
    /**
     * The asset's text, or null when it can't be read.
     */
    public static String loadJSONFromAsset(Context context, String name) {
        // try-with-resources closes the stream on every path, including the error path.
        try (InputStream input = context.getAssets().open(name)) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                text.write(buffer, 0, read);
            }
            return text.toString(StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return null;
        }
    }
}

package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which android-all 15 lacks:
 * the empty class lets the shadow load, so WallpaperManager works in the tests.
 */
public final class WallpaperDescription {
}

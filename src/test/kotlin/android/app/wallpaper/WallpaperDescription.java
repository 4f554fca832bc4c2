package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager declares fields of this API 36 type, which the
 * API 35 android-all lacks; without it WallpaperManager cannot be initialised under the tests.
 */
public final class WallpaperDescription {
}

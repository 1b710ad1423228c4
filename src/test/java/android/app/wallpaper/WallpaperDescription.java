/*
 * Test-only: Robolectric 4.18.1's wallpaper shadow names this API 36 class, which the SDK 35
 * android-all lacks; this empty class lets WallpaperManager load under the tests.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}

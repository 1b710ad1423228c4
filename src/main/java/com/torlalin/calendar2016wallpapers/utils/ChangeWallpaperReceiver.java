/*
 * Handles a broadcast by obtaining the PreferenceStore instance for the receiving context and
 * discarding the returned object; the intent itself is never read.
 */
package com.torlalin.calendar2016wallpapers.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torlalin.calendar2016wallpapers.PreferenceStore;

public class ChangeWallpaperReceiver extends BroadcastReceiver {
    public ChangeWallpaperReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceStore.getInstance(context);
    }
}

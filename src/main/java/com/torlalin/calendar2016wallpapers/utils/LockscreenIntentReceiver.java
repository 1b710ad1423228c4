/*
 * Starts LockScreenActivity in a new task when a screen-on broadcast arrives and two static
 * switches on MainActivity are both set. onReceive checks lockScreenOn first, then showLockScreen
 * checks it again together with isScreenLockEnabled, logging both values before deciding. A
 * screen-off broadcast does nothing.
 */
package com.torlalin.calendar2016wallpapers.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torlalin.calendar2016wallpapers.LockScreenActivity;
import com.torlalin.calendar2016wallpapers.MainActivity;

public class LockscreenIntentReceiver extends BroadcastReceiver {
    private void showLockScreen(Context context) {
        Log.d("serviceEnabled", "" + MainActivity.isScreenLockEnabled());
        Log.d("OnOff", "" + MainActivity.lockScreenOn);
        if (MainActivity.lockScreenOn && MainActivity.isScreenLockEnabled()) {
            Log.i("LockscreenIntentReceiver", "FLAG_ACTIVITY_NEW_TASK");

            Intent dialogIntent = new Intent(context, LockScreenActivity.class);
            // A receiver's context is not an activity, so starting an activity from it requires
            // FLAG_ACTIVITY_NEW_TASK.
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialogIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // lockScreenOn is tested before the action, so when it is false no action is compared for
        // this branch.
        if (MainActivity.lockScreenOn && intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            showLockScreen(context);
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            // nothing to do when the screen turns off
        }

    }
}

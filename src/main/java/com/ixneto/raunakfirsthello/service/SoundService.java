/*
 * Service that plays the raw bg_sound resource in a loop. The player is created once in onCreate,
 * started on each start command, and stopped and released in onDestroy. It cannot be bound, and
 * START_NOT_STICKY means the system does not restart it after killing it.
 */
package com.ixneto.raunakfirsthello.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.ixneto.raunakfirsthello.R;

public class SoundService extends Service {

    private static final String TAG = "SoundService";
    MediaPlayer player;


    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind - Soundservice");
        return null;
    }

    @Override
    public void onCreate() {

        Log.d(TAG, "onCreate - Soundservice");
        player = MediaPlayer.create(this, R.raw.bg_sound);
        player.setLooping(true); // Set looping
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command calls start again; on a player that is already playing, playback
        // simply continues.
        player.start();

        Log.d(TAG, "onStartCommand - Soundservice");
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy - Soundservice");
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.reset();
            player.release();
            player = null;
        }
        stopSelf();
        super.onDestroy();

    }
}

/*
 * Creates a SurfaceView in code and gives it to a new ExoPlayer as the video output. The player
 * then prepares and plays at once, and it lives from onCreate to onDestroy.
 */
package com.live.owl_tv.player.demoexo;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

/**
 * Plays the intent's data URI with ExoPlayer.
 */
public class PlayerActivity extends Activity {

    private ExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        player = new ExoPlayer.Builder(this).build();
        player.setVideoSurfaceView(surfaceView);
        player.setMediaItem(MediaItem.fromUri(getIntent().getData()));
        player.prepare();
        player.play();
    }

    @Override
    protected void onDestroy() {
        // Releasing before super.onDestroy frees what the player has held since onCreate.
        player.release();
        super.onDestroy();
    }
}

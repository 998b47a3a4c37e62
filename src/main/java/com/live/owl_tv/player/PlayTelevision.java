/*
 * Plays a single stream URL taken from the cat_url extra. The route depends on the numeric ulke
 * extra and the PREF_PLAYER preference. Code 996 always opens Webplayer. Preference 1 opens
 * PlayerActivity, except for code 998, which plays in the Vitamio VideoView. Preferences 2 and 3
 * forward the URL and cat_id to PlayMX. Preference 0 opens PlayerActivity only for code 997 and
 * otherwise plays in place. In-place playback runs init, after which onPrepared starts the video,
 * onError shows a message, and onCompletion reopens the same URL.
 */
package com.live.owl_tv.player;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.live.owl_tv.R;
import com.live.owl_tv.player.demoexo.PlayerActivity;
import com.live.owl_tv.player.web.Webplayer;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class PlayTelevision  extends Activity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    /**
     * url_type is passed through unchanged as cat_id to PlayMX, which treats 999 as send-URL-only.
     */
    private String url, url_type, ulke;

    int vid;
    int playsec;
    private ProgressBar load;
    private TextView empty;

    private VideoView mVideoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        requestNewInterstitial();
        Vitamio.isInitialized(getApplicationContext());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_play);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final String pld = prefs.getString("PREF_PLAYER", "0");
        // Values other than 1, 2 or 3 fall through to 0, for example a stored "5" behaves as the
        // default route.
        int choice = Integer.parseInt(pld);
        if(choice == 1) {
            playsec = choice;
        }
        else if(choice == 2){
            playsec = choice;
        }
        else if(choice == 3){
            playsec = choice;
        }else{
            playsec = 0;
        }

        url = getIntent().getStringExtra("cat_url");
        url_type = getIntent().getStringExtra("cat_id");
        ulke = getIntent().getStringExtra("ulke");
        // ulke must be a decimal string, since parseInt throws otherwise. Codes 996, 997 and 998
        // pick special routes, and any other number follows the preference alone.
        int vid = Integer.parseInt(ulke);
        if(vid == 996) {
            Intent i = new Intent(getApplicationContext(), Webplayer.class);
            i.putExtra("url", url);
            startActivity(i);
            finish();
        }
        else {
            if(playsec == 1) {
                if(vid == 998){
                    init();
                }else {
                    Intent i = new Intent(getApplicationContext(), PlayerActivity.class);
                    i.setData(Uri.parse(url)).putExtra("extension", false).setAction(
                            "com.online.owl_tv.demoexo.action.VIEW");
                    startActivity(i);
                    finish();
                }

            }
            else if(playsec == 2){
                // playsec travels as a string because PlayMX reads playseci with getStringExtra
                // and parses it itself.
                Intent i = new Intent(getApplicationContext(), PlayMX.class);
                String playseci = Integer.toString(playsec);
                i.putExtra("playseci", playseci);
                i.putExtra("cat_url", url);
                i.putExtra("cat_id", url_type);
                startActivity(i);
                finish();
            }
            else if(playsec == 3){
                Intent i = new Intent(getApplicationContext(), PlayMX.class);
                String playseci = Integer.toString(playsec);
                i.putExtra("playseci", playseci);
                i.putExtra("cat_url", url);
                i.putExtra("cat_id", url_type);
                startActivity(i);
                finish();
            }

            else {
                if(vid == 997) {
                    Intent i = new Intent(getApplicationContext(), PlayerActivity.class);
                    i.setData(Uri.parse(url)).putExtra("extension", false).setAction(
                            "com.online.owl_tv.demoexo.action.VIEW");
                    startActivity(i);
                    finish();
                }else{
                    init();
                }
            }
        }
    }

    private InterstitialAd mInterstitialAd;
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * Views are looked up here rather than in onCreate, so they are set only on the in-place
     * routes, which are the only ones that use them.
     */
    public void init() {
        load = findViewById(R.id.load);
        empty = findViewById(R.id.empty);
        mVideoView = findViewById(R.id.surface_view);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnErrorListener(this);
        Uri videoUri = Uri.parse(url);
        mVideoView.setVideoURI(videoUri);
        mVideoView.requestFocus();
        // The spinner is shown after the URI is set and hidden again by loadComplete once
        // onPrepared fires.
        loading();
    }

    private void loading() {
        load.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
    }

    private void loadComplete(MediaPlayer player) {
        load.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
        mVideoView.start();
        mVideoView.resume();
    }

    private void error(String error) {
        load.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        if (error != null)
            empty.setText(error);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d("ONLINE TV", "Prepared");
        loadComplete(mp);
    }

    /**
     * Unlike PlayTV there is no retry, because there is a single URL. The message replaces the
     * video, and returning true marks the error as handled.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        load.setVisibility(View.GONE);
        Log.d("ONLINE TV", "Error");
        error("Unable to play this channel.");
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("ONLINE TV", "Complete");
        url = getIntent().getStringExtra("cat_url");
        init();
    }
    @Override
    public void onBackPressed() {
        finish();
        mInterstitialAd.show();
    }
}

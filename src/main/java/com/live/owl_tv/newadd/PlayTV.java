/*
 * Plays a TV channel that may have several mirror servers, trying them in order until one plays.
 * The channel's server URLs, per-server regex patterns, prefix texts and Referer values arrive as
 * comma-separated intent extras, aligned by index. The index deneme is shared state across the
 * class. onCreate starts at server 0, and kanalayikla fetches a page and pulls a stream URL out of
 * it. The network error path and the Vitamio onError path each advance deneme to the next server.
 * player chooses between the in-activity Vitamio VideoView and a hand-off to PlayerActivity or
 * PlayMX, and hatabildir reports failure once every server has been tried.
 */
package com.live.owl_tv.newadd;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.live.owl_tv.R;
import com.live.owl_tv.player.PlayMX;
import com.live.owl_tv.player.demoexo.PlayerActivity;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlayTV extends Activity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener {


    /**
     * Raw intent extras. PatternText, StaticText and Headers each hold one comma-separated entry
     * per server, matched by position with the entries of ServerUrl.
     */
    String tv_Adi,tv_url,UserAgent,PatternText,StaticText,Headers,PlayerType,id;
    /**
     * Split forms of the extras above. deneme selects the current server's entry in each array.
     */
    String bolme_text[],server_list[],header_bol[],statik_text[];
    /**
     * Index of the server now being tried. It only ever grows, and reaching server_list.length
     * means every server has failed.
     */
    int deneme = 0;

    private ProgressBar load;
    private TextView empty;
    private VideoView mVideoView;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without Vitamio, onCreate returns before setContentView, so no view field is set and
        // nothing is played.
        if (!Vitamio.isInitialized(getApplicationContext())) {
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Admob
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The ad is requested at startup so that onBackPressed has one to show.
        requestNewInterstitial();
        // Admob
        setContentView(R.layout.activity_play);
        // Views are looked up before any call to player, because init, loading and error all use
        // them.
        load = findViewById(R.id.load);
        empty = findViewById(R.id.empty);
        mVideoView = findViewById(R.id.surface_view);
        id = getIntent().getStringExtra("id");
        tv_Adi = getIntent().getStringExtra("KanalAdi");
        tv_url = getIntent().getStringExtra("ServerUrl");
        UserAgent = getIntent().getStringExtra("UserAgent");
        Headers = getIntent().getStringExtra("Headers");
        PatternText = getIntent().getStringExtra("PatternText");
        StaticText = getIntent().getStringExtra("StaticText");
        PlayerType = getIntent().getStringExtra("PlayerType");



         // The limit -1 keeps empty entries, trailing ones too. For example, pattern "p," gives
         // {"p", ""}: server 0 is fetched and scanned and server 1 is played directly.
         server_list = tv_url.split(",");
         bolme_text = PatternText.split(",", -1);
         statik_text = StaticText.split(",", -1);
         header_bol = Headers.split(",", -1);

         // Server 0 with a blank pattern is already a stream URL and goes straight to player.
         // Otherwise its page must be fetched and scanned first.
         if(bolme_text[deneme].trim().equals("")){
             player(server_list[deneme].trim());
         }else{

             kanalayikla();
         }

    }

    /**
     * Fetches the current server's page and extracts the stream URL with that server's pattern. On
     * no match or a network error it advances deneme and tries the next server, playing it directly
     * when its pattern is empty.
     */
    public void kanalayikla() {


        // The toast appears on every attempt, since kanalayikla calls itself again for each later
        // server.
        Toast.makeText(this, "Lütfen Bekleyin...", Toast.LENGTH_LONG).show();


        // Prepare the Request
        RequestQueue queue = Volley.newRequestQueue(this); // this = context
        // The callbacks run later, so they read deneme as it stands at that time, which is still
        // this request's server because only these paths change it.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, server_list[deneme].trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response ){
                Log.d("ONLINETV", "Kanal Ayikla ");

                // extract the stream link from the response with the regex pattern
                Pattern p = Pattern.compile(bolme_text[deneme].trim());
                Matcher m = p.matcher(response);
                Log.d("ONLINETV", response);
                if (m.find()) {
                    // A prefix is used only when StaticText is non-empty and this server's entry
                    // is not blank. Otherwise the captured text is played on its own.
                    if(StaticText.equals("") || statik_text[deneme].trim().equals("")){
                        String ileri=m.group(1).replace("\\/", "/");
                        if(ileri.equals("")){
                            hatabildir();
                        }
                        else {
                            Log.d("ONLINETV", ileri);
                            player(ileri);
                        }
                    }else{
                        String url = (statik_text[deneme].trim() +m.group(1)).replace("\\/", "/");
                        if(url.equals("")){
                            hatabildir();
                        }
                        else {

                            player(url);
                        }
                    }

                    }else{
                    // On no match, move to the next server. Going past the last one reports
                    // failure, a blank pattern plays that URL directly, and anything else fetches
                    // and scans its page.
                    deneme = deneme+1;
                    if(deneme == server_list.length ) {
                        hatabildir();
                    }else if(bolme_text[deneme].trim().equals("")){
                        player(server_list[deneme].trim());
                    }else{
                        kanalayikla();
                    }

                    }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure moves on to the next server exactly as a failed match does.
                deneme = deneme+1;
                if(deneme == server_list.length ) {
                    hatabildir();
                }else if(bolme_text[deneme].trim().equals("")){
                    player(server_list[deneme].trim());
                }else{
                    kanalayikla();
                }
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                if (!UserAgent.equals("")) {
                    headers.put("User-Agent", UserAgent);
                }
                if (!Headers.equals("")) {
                    headers.put("Referer", header_bol[deneme].trim());
                }
               return headers;
            }
        };
        queue.add(stringRequest);


    }

    /**
     * Reads PREF_PLAYER, which is stored as a string with default "0", and folds any value other
     * than 1, 2 or 3 to 0. PlayerType vitamioplayer always plays in place. Otherwise: 1 opens
     * PlayerActivity unless the type is exoplayer or mxplayerplus; 2 plays mxplayer in place and
     * hands other types to PlayMX; 3 always hands off to PlayMX; 0 opens PlayerActivity only for
     * type vitamio. Each hand-off calls finish, so no later server is tried from here.
     */
    private void player(String url){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final String playsec = prefs.getString("PREF_PLAYER", "0");
        int playseci = Integer.parseInt(playsec);
        if(playseci == 1) {
            playseci = 1;
        }
        else if(playseci == 2){
            playseci = 2;
        }
        else if(playseci == 3){
            playseci = 3;
        }else{
            playseci = 0;
        }

        if(PlayerType.equals("vitamioplayer")){
            init(url);
        }else {
            if (playseci == 1) {
                if (PlayerType.equals("exoplayer")||PlayerType.equals("mxplayerplus")) {
                init(url);
                    }else {
                    Intent ii = new Intent(getApplicationContext(), PlayerActivity.class);
                    ii.setData(Uri.parse(url)).putExtra("extension", false).setAction(
                            "com.online.owl_tv.demoexo.action.VIEW");
                    startActivity(ii);
                    finish();
                }
            } else if (playseci == 2) {
                if (PlayerType.equals("mxplayer")) {
                    init(url);
                } else if(PlayerType.equals("mxplayerplus")){
                    String url_type = "999";
                    String playseci1 = Integer.toString(playseci);
                    Intent ii = new Intent(getApplicationContext(), PlayMX.class);
                    ii.putExtra("playseci", playseci1);
                    ii.putExtra("cat_url", url);
                    ii.putExtra("cat_id", url_type);
                    startActivity(ii);
                    finish();
                }else{
                    Intent ii = new Intent(getApplicationContext(), PlayMX.class);
                    String url_type = "111";
                    String playseci1 = Integer.toString(playseci);
                    ii.putExtra("playseci", playseci1);
                    ii.putExtra("cat_url", url);
                    ii.putExtra("cat_id", url_type);
                    startActivity(ii);
                    finish();
                }
            } else if (playseci == 3) {
                Intent ii = new Intent(getApplicationContext(), PlayMX.class);
                String url_type = "111";
                String playseci1 = Integer.toString(playseci);
                ii.putExtra("playseci", playseci1);
                ii.putExtra("cat_url", url);
                ii.putExtra("cat_id", url_type);
                startActivity(ii);
                finish();
            } else {
                if (PlayerType.equals("vitamio")) {
                    Intent ii = new Intent(getApplicationContext(), PlayerActivity.class);
                    ii.setData(Uri.parse(url)).putExtra("extension", false).setAction(
                            "com.online.owl_tv.demoexo.action.VIEW");
                    startActivity(ii);
                    finish();
                } else {
                    init(url);
                }
            }

        }
    }






    /**
     * Final failure path. error() hides the video view and shows the message in the empty
     * TextView.
     */
    public void hatabildir() {
        Toast.makeText(this,"There is a problem with the channel. It will be fixed as soon as possible.", Toast.LENGTH_SHORT).show();
        error("Unable to play this channel.");
    }

    private InterstitialAd mInterstitialAd;




    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Registers this activity for the Vitamio callbacks before the URI is set, so that onPrepared
     * starts playback and onError moves on to the next server. The user-agent header map and the
     * loading spinner are used only when UserAgent is non-empty.
     */
    public void init(String url) {
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnBufferingUpdateListener(this);
        mVideoView.setOnInfoListener(this);
        Uri videoUri = Uri.parse(url);
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("user-agent", UserAgent);
        if (UserAgent == null || UserAgent.equals("")) {
            mVideoView.setVideoURI(videoUri);
        } else {
            mVideoView.requestFocus();
            loading();
            mVideoView.setVideoURI(videoUri, headers);
        }
    }

    private void loading() {
        load.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
    }

    /**
     * Called from onPrepared. It hides the spinner and starts playback.
     */
    private void loadComplete(MediaPlayer mediaPlayer) {
        load.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
        mVideoView.start();
        mVideoView.resume();
    }

    /**
     * A null message leaves the TextView's earlier text in place.
     */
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

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        load.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);

        Log.d("ONLINE TV", "Error");
        // try the next server
        deneme = deneme+1;
        if(deneme >= server_list.length ) {
            hatabildir();
        } else if(PatternText.equals("") || bolme_text[deneme].trim().equals("")){
            player(server_list[deneme].trim());
        } else {
            kanalayikla();
        }
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("ONLINE TV", "Complete");
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Shows the interstitial requested in onCreate as the activity closes.
     */
    @Override
    public void onBackPressed() {
        finish();
        if (mInterstitialAd != null)
            mInterstitialAd.show();
    }
}

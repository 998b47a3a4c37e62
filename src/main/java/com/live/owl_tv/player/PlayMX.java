package com.live.owl_tv.player;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.live.owl_tv.R;

public class PlayMX extends Activity {

    private String url;
    private String url_type,playseci;
    private InterstitialAd mInterstitialAd;
    private int playsec;
    /**
     * True selects playMXType (URL with MIME type); false selects playMXData (URL only).
     */
    boolean playdata = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mx);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        requestNewInterstitial();
        url = getIntent().getStringExtra("cat_url");
        playseci = getIntent().getStringExtra("playseci");
        playsec = Integer.parseInt(playseci);
        url_type = getIntent().getStringExtra("cat_id");
        if(playsec == 3){
            media();
        }
        else{
            // cat_id is parsed only in this branch, so with playseci 3 it may hold any text.
            int url_types = Integer.parseInt(url_type);
            if (url_types == 999){
                playdata = false;
            }else {
                playdata = true;
            }
            playMX();
        }
        // The listener is attached after the first loadAd, and a second request follows. After a
        // load failure it requests again without the test-device setting.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
            @Override
            public void onAdClosed() {}
            @Override
            public void onAdFailedToLoad(int errorCode ){
                super.onAdFailedToLoad(errorCode);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        requestNewInterstitial();
    }

    private void playMX() {
        if (playdata) {
            playMXType();
        } else {
            playMXData();
        }
    }

    private void playMXType() {
        // The free package is preferred when both are installed.
        boolean isAppInstalled = appInstalledOrNot("com.mxtech.videoplayer.ad");
        boolean mxpro = appInstalledOrNot("com.mxtech.videoplayer.pro");
        String appackage = null;
        if (isAppInstalled) {
            appackage = "com.mxtech.videoplayer.ad";
        }else if(mxpro) {
            appackage = "com.mxtech.videoplayer.pro";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(appackage);
        intent.setDataAndType(Uri.parse(url), "video/*");
        startActivity(intent);
        finish();
    }

    private void playMXData() {
        boolean isAppInstalled = appInstalledOrNot("com.mxtech.videoplayer.ad");
        boolean mxpro = appInstalledOrNot("com.mxtech.videoplayer.pro");
        String appackage = null;
        if (isAppInstalled) {
            appackage = "com.mxtech.videoplayer.ad";
            // The toast appears only when one of the two packages was found.
            Toast.makeText(this, "MX Player OK !!!", Toast.LENGTH_LONG).show();
        }else if(mxpro) {
            appackage = "com.mxtech.videoplayer.pro";
            Toast.makeText(this, "MX Player OK !!!", Toast.LENGTH_LONG).show();
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setPackage(appackage);
        i.setData(Uri.parse(url));
        startActivity(i);
        finish();
    }

    private void media() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse(url), "video/*");
        startActivity(i);
        finish();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Returns false when PackageManager cannot find the package.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed;
        try {
            // Only whether the lookup throws matters; the returned PackageInfo is discarded.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

}

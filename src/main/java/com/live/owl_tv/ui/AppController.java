package com.live.owl_tv.ui;

import android.app.Application;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley queue. When the system property tv.server (for example
 * http://127.0.0.1:8080) is set, every request of the queue goes to that scheme, host and port,
 * keeping its path and query.
 */
public class AppController extends Application {

    private static AppController instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return serverUrl(originalUrl);
                }
            }));
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    static String serverUrl(String url) {
        String server = System.getProperty("tv.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        Uri target = Uri.parse(server);
        return Uri.parse(url).buildUpon().scheme(target.getScheme())
                .encodedAuthority(target.getEncodedAuthority()).build().toString();
    }
}

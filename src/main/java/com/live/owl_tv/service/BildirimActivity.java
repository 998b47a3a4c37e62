/*
 * Shows a list of notification messages fetched as JSON over HTTP in one of several languages, and
 * clears the launcher icon badge when opened. onCreate picks a feed address from a resource
 * integer, queues a GET request, and the success callback fills the list shared with
 * BildirimAdapter before attaching that adapter to the ListView. A failed request replaces this
 * screen with NoInternetActivity, and Back always goes to MainActivity.
 */
package com.live.owl_tv.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.live.owl_tv.MainActivity;
import com.live.owl_tv.NoInternetActivity;
import com.live.owl_tv.R;
import com.live.owl_tv.ui.AppController;
import com.live.owl_tv.ui.Utf8JsonRequest;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BildirimActivity extends ActionBarActivity{
    private Toolbar toolbar;
    private String url;
    private static final String TAG = BildirimActivity.class.getSimpleName();
    List<BildirimItem> bildirimItems;
    private BildirimAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bildirim);

        // Opening this screen counts as reading the notifications, so the app icon's badge count
        // is removed before anything loads.
        ShortcutBadger.removeCount(getApplicationContext());

        // The adapter keeps this same list, so items the callback appends show up once
        // notifyDataSetChanged runs.
        bildirimItems = new ArrayList<BildirimItem>();

        listAdapter = new BildirimAdapter(this, bildirimItems);

        // Declared final so the anonymous response listener can reach the view later.
        final ListView bildirim_liste = (ListView) findViewById(R.id.bildirim_liste);

        // Language code from resources selects which message file to load
        int msg = getResources().getInteger(R.integer.msg);

        // The values 1 to 11 each choose one message file; any other value falls through to the
        // English file, as does 1. For example, msg 10 selects message_tr.txt.
        if (msg == 1) {
            url = "http://www.owlmessages.example/OWL_TV/Messages/message_en.txt";
        } else if (msg == 2) {
            url = "http://www.owlmessages.example/OWL_TV/Messages/message_az.txt";
        } else if (msg == 3) {
            url = "http://www.owlmessages.example/OWL_TV/Messages/message_bg.txt";
        } else if (msg == 4) {
            url = "http://www.owlmessages.example/OWL_TV/Messages/message_cz.txt";
        } else if (msg == 5) {
            url = "http://www.owlmessages.example/OWL_TV/Messages/message_es.txt";
        } else if (msg == 6) {
            url = "http://www.owlmessages.example/OWL_TV/Messages/message_pl.txt";
        } else if (msg == 7) {
            url = "http://www.owlmessages.example/OWL_TV/Messages/message_pt.txt";
        } else if (msg == 8) {
            url = "http://www.owlmessages.example/OWL_TV/Messages/message_ru.txt";
        } else if (msg == 9) {
            url = "http://www.owlmessages.example/OWL_TV/Messages/message_sk.txt";
        } else if (msg == 10) {
            url = "http://www.owlmessages.example/OWL_TV/Messages/message_tr.txt";
        } else if (msg == 11) {
            url = "http://www.owlmessages.example/OWL_TV/Messages/message_uk.txt";
        } else {
            url = "http://www.owlmessages.example/OWL_TV/Messages/message_en.txt";
        }

        // The request sends no body, and the screen stays empty until one of the two callbacks
        // below runs.
        Utf8JsonRequest req = new Utf8JsonRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());

                if (response != null) {

                    try {
                        // The feed must hold a top-level "bildirimler" array whose objects each
                        // carry all four keys. A missing key or a wrong type throws a
                        // JSONException, which the catch below only prints, so the list is never
                        // shown.
                        JSONArray bildirimler = response.getJSONArray("bildirimler");

                        for (int i = 0; i < bildirimler.length(); i++) {
                            JSONObject bildirimitem = bildirimler.getJSONObject(i);

                            String bildirim_id = bildirimitem.getString("bildirim_id");
                            // org.json accepts either a JSON boolean or the strings "true" and
                            // "false" here.
                            Boolean yeni = bildirimitem.getBoolean("yeni");
                            String tip = bildirimitem.getString("tip");
                            String metin = bildirimitem.getString("metin");

                            BildirimItem item = new BildirimItem(bildirim_id, yeni, tip, metin);

                            bildirimItems.add(item);
                        }

                        // The adapter is attached only after every item has parsed.
                        bildirim_liste.setAdapter(listAdapter);
                        listAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any request or response failure opens the offline screen and closes this one,
                // unless back has already closed it.
                if (isFinishing()) return;
                Intent i = new Intent(getApplicationContext(),NoInternetActivity.class);
                startActivity(i);
                finish();
            }
        });
        // Queued through AppController; onCreate returns right away and the results arrive later
        // through the callbacks.
        AppController.getInstance().addToRequestQueue(req);
    }

    @Override
    public void onBackPressed() {
        // Back does not pop the task stack; it starts MainActivity and finishes this screen.
        Intent i = new Intent(getApplicationContext(),MainActivity.class);
        startActivity(i);
        finish();
    }
}

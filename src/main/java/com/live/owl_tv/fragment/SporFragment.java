/*
 * Shows a pull-to-refresh list of channels that is loaded in two network steps. getLinks fetches
 * an index JSON and stores the "favori_spor" URL from its "OwlTV" array in basliklink.
 * prepareChannelData then fetches that URL and turns each entry of its "Kanallar" array into an
 * Aztv in channelList, the list given to the RecyclerView's adapter. onCreateView builds the list
 * and calls getLinks, while a pull-to-refresh calls prepareChannelData again with the stored
 * basliklink. Failed index requests are retried by counting them in deneme; a failed channel
 * request or no connection opens NoInternetActivity.
 */
package com.live.owl_tv.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.live.owl_tv.MainActivity;
import com.live.owl_tv.NoInternetActivity;
import com.live.owl_tv.R;
import com.live.owl_tv.newadd.Aztv;
import com.live.owl_tv.newadd.AztvAdapter;
import com.live.owl_tv.ui.AppController;
import com.live.owl_tv.ui.Utf8JsonRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SporFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAB_POSITION = "tab_position";
    // index to identify current tab
    int tabPosition;
    /**
     * Given to the adapter in onCreateView; prepareChannelData clears and refills this same
     * instance in place rather than replacing it, then calls notifyDataSetChanged.
     */
    private List<Aztv> channelList = new ArrayList<>();
    AztvAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String TAG = MainActivity.class.getSimpleName();
    private String link = "http://www.stream-host.example/OWL_TV/OwlTV_Main.php";
    /**
     * Channel-list URL found by getLinks. prepareChannelData uses it both as the request URL and
     * as each channel's main URL, so it has to be set before the first channel load.
     */
    private String basliklink;
    /**
     * Counts failed index requests since the last onCreateView; the error listener in getLinks
     * uses it to choose between retrying and giving up.
     */
    int deneme = 0;
    public SporFragment() {
    }

    /**
     * Puts the tab index in the arguments bundle, which Android keeps when it recreates the
     * fragment, unlike values passed to a constructor.
     */
    public static SporFragment newInstance(int tabPosition) {
        SporFragment fragment = new SporFragment();
        Bundle args = new Bundle();
        args.putInt(TAB_POSITION, tabPosition);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 2 when the fragment was created without arguments, for example through the
        // empty constructor rather than newInstance.
        tabPosition = this.getArguments() != null ? this.getArguments().getInt(TAB_POSITION) : 2;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int tabNumber = this.getArguments().getInt(TAB_POSITION);

        String link = "http://www.stream-host.example/OWL_TV/OwlTV_Main.php";
        mAdapter = new AztvAdapter(channelList);
        View v = inflater.inflate(R.layout.fragment_list_view, container, false);
        swipeRefreshLayout = v.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.BLUE);

        RecyclerView recyclerView;
        recyclerView = v.findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Resets the failure counter, so each newly created view gets the full sequence of
        // attempts in getLinks.
        deneme = 0;
        // Starts the two-step load; the list stays empty until both the index request and the
        // channel request succeed.
        getLinks(link);


        return v;

    }

    /**
     * Requests the index document at link and, on success, loads the channels from the URL it
     * names. The request goes on the shared AppController queue and its listeners run
     * asynchronously.
     */
    private void getLinks(String link) {
        Utf8JsonRequest req = new Utf8JsonRequest(Request.Method.GET, link, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        // Starts as an empty array, so a missing or malformed "OwlTV" key leaves
                        // the length at 0 and skips the channel load instead of throwing.
                        JSONArray entries = new JSONArray();
                        try {
                            entries = response.getJSONArray("OwlTV");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (entries.length() > 0) {
                            // Each entry overwrites basliklink, so the last entry with a readable
                            // "favori_spor" wins. With three entries where the third lacks the
                            // key, the second entry's value is kept.
                            for (int i = 0; i < entries.length(); i++) {
                                try {

                                    JSONObject titleObj = entries.getJSONObject(i);
                                    basliklink = titleObj.getString("favori_spor");

                                } catch (JSONException e) {

                                    Log.e(TAG, "JSON Parsing error: " + e.getMessage());
                                }
                            }
                            // load the channel list once the link is known
                            swipeRefreshLayout.post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // Posting defers the spinner and the load to the
                                            // view's message queue, so they run after the current
                                            // callback returns.
                                            swipeRefreshLayout.setRefreshing(true);
                                            prepareChannelData();


                                        }
                                    }
                            );
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Returns if the fragment is no longer attached, because the toast, the intent and
                // the retry all need an activity.
                if (getActivity() == null) return;
                // Trace: the first failure sets deneme to 1 and the second sets it to 2, and each
                // retries the alternate address. The third sets it to 3 and gives up with a toast
                // and NoInternetActivity. Later failures match no branch and do nothing.
                deneme = deneme + 1;
                if (deneme == 2) {
                    String link = "http://203.0.113.10/Main/OWL_TV/OwlTV_Main.php";
                    getLinks(link);
                } else if (deneme == 3) {
                    Log.e(TAG, "Server Error: " + error.getMessage());
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                    Intent i = new Intent(getActivity(), NoInternetActivity.class);
                    startActivity(i);
                } else if (deneme < 3) {
                    String link = "http://203.0.113.10/Main/OWL_TV/OwlTV_Main.php";
                    getLinks(link);
                }

            }
        });
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Reloads the list from basliklink. It is called by getLinks after the index arrives and by
     * onRefresh, so a refresh reuses the stored URL without fetching the index again.
     */
    private void prepareChannelData() {
        // The adapter and the list are both emptied before the network check, so the list is blank
        // even when no connection is found.
        mAdapter.clearData();
        channelList.clear();
        swipeRefreshLayout.setRefreshing(true);
        if (!isNetworkAvailable(this)) {
            Intent i = new Intent(getActivity(), NoInternetActivity.class);
            startActivity(i);


        } else {

            String url = basliklink;
            Utf8JsonRequest req = new Utf8JsonRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            JSONArray channels = new JSONArray();
                            try {
                                // A missing "Kanallar" key leaves the empty array, so nothing is
                                // added but the spinner is still stopped below.
                                channels = response.getJSONArray("Kanallar");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (channels.length() > 0) {
                                for (int i = 0; i < channels.length(); i++) {
                                    try {

                                        JSONObject titleObj = channels.getJSONObject(i);

                                        // KanalNo is read as an int for ulke_id and as a string
                                        // for ulke and kanalNo. A non-numeric value or any missing
                                        // key throws JSONException, which skips only this channel
                                        // while the loop goes on.
                                        int ulke_id = titleObj.getInt("KanalNo");
                                        String country = titleObj.getString("KanalAdi");
                                        String ulke = titleObj.getString("KanalNo");
                                        String country_foto = titleObj.getString("KanalLogo");
                                        String ulke_flag = titleObj.getString("Bayrak");
                                        String ulke_url = titleObj.getString("ServerUrl");
                                        String kanalLogo = titleObj.getString("KanalLogo");
                                        String serverUrl = titleObj.getString("ServerUrl");
                                        String kanalAdi = titleObj.getString("KanalAdi");
                                        String userAgent = titleObj.getString("UserAgent");
                                        String headers = titleObj.getString("Headers");
                                        String patternText = titleObj.getString("PatternText");
                                        String staticText = titleObj.getString("StaticText");
                                        String kategoriNo = titleObj.getString("KategoriNo");
                                        String bayrak = titleObj.getString("Bayrak");
                                        String kanalNo = titleObj.getString("KanalNo");
                                        String playerType = titleObj.getString("PlayerType");
                                        String aciklama = titleObj.getString("Aciklama");
                                        // Each channel records the list URL it was loaded from.
                                        String mainUrl = basliklink;
                                        Aztv m = new Aztv(ulke_id, country, ulke, country_foto, ulke_flag, ulke_url, kanalAdi, serverUrl, kanalLogo, userAgent, headers, patternText, staticText, kategoriNo, bayrak, kanalNo, playerType, aciklama, mainUrl);
                                        // adding the channel to the list
                                        channelList.add(m);

                                    } catch (JSONException e) {

                                        Log.e(TAG, "JSON Parsing error: " + e.getMessage());
                                    }
                                }

                                // Called only when the array had entries; with an empty array the
                                // list was already cleared at the start.
                                mAdapter.notifyDataSetChanged();

                            }
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (getActivity() == null) return;

                    Log.e(TAG, "Server Error: " + error.getMessage());
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                    Intent i = new Intent(getActivity(), NoInternetActivity.class);
                    startActivity(i);
                    // Stops the spinner that was started at the top of prepareChannelData, so it
                    // does not keep running after a failure.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });

            AppController.getInstance().addToRequestQueue(req);
        }
    }

    /**
     * Returns true only when there is an active network that reports itself connected;
     * getActivity() must be non-null when this is called.
     */
    private boolean isNetworkAvailable(SporFragment sporFragment) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only the channel list, not the index.
        prepareChannelData();
    }
}

/*
 * Shows a list of apps fetched as one JSON array from a server and opens a tapped entry's link
 * with a VIEW intent. onCreate binds the adapter to the shared mAds list, then starts a background
 * thread that calls loadAds, which downloads and parses the whole file. The result goes back to
 * the UI thread, which either shows a failure toast or appends the entries and refreshes the
 * adapter.
 */
package com.torteren.hack.prank;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Lists other apps, read from SaviourAppsAds/ads.json on the server behind AllStaticData.getlink().
 * Tapping one opens its link.
 */
public class GiftActivity extends AppCompatActivity {

    /**
     * Shared by the adapter and the click listener, and changed only on the UI thread, at the
     * addAll after a load.
     */
    ArrayList<Ads> mAds = new ArrayList<>();
    AdepterForAds mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        ListView adsList = (ListView) findViewById(R.id.list_ads);
        mAdapter = new AdepterForAds(this, mAds);
        adsList.setAdapter(mAdapter);
        adsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position is used directly as an index into mAds, so rows and list
                // entries must stay one to one.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mAds.get(i).getLink())));
            }
        });
        // The network is not used on the main thread; the list is filled back on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the background thread; loadAds blocks until the download ends or fails.
                final ArrayList<Ads> ads = loadAds();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Null means the fetch or the parse failed; a server array with no entries
                        // gives an empty list and no toast.
                        if (ads == null) {
                            Toast.makeText(getApplicationContext(), "Could not load the apps", Toast.LENGTH_SHORT).show();
                        } else {
                            mAds.addAll(ads);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Returns null when the fetch or the parse fails.
     */
    private ArrayList<Ads> loadAds() {
        ArrayList<Ads> ads = new ArrayList<>();
        // The path is appended with no leading slash, so the link must end in one.
        try (Scanner scanner = new Scanner(new URL(AllStaticData.getlink() + "SaviourAppsAds/ads.json").openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token.
            JSONArray array = new JSONArray(scanner.useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Ads ad = new Ads();
                // getString throws JSONException for a missing key, so one incomplete entry makes
                // the whole load return null.
                ad.setTitle(object.getString("title"));
                ad.setIcon(object.getString("icon"));
                ad.setLink(object.getString("link"));
                ad.setDisc(object.getString("disc"));
                ads.add(ad);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
        return ads;
    }
}

/*
 * Lists the phone's contacts that have a phone number, sorted by name, in a sticky-header list
 * with a letter side bar and a search box. A CursorLoader queries the contacts provider and each
 * result is swapped into AdapterContactList. Typing stores the search term and restarts the
 * loader, which then queries the filter URI. Tapping a contact opens SearchingDataActivity with
 * the name and closes this screen. A loaded interstitial is shown and then re-requested after a
 * contact tap, a gift-menu tap or a back press.
 */
package com.torteren.hack.prank;

import android.app.LoaderManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class EnterNumberActivity extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, TextWatcher {

    StickyListHeadersListView contactList;
    EditText txtbx_search;
    SideBar sideBar;
    AdapterContactList mContactAdapter;
    private String mSearchTerm;
    InterstitialAd mInterstitialAd;
    View customView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_number);
        getSupportActionBar().setTitle("All Contacts");
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once here and reused by every rate dialog; onBackPressed detaches it from its
        // last parent first.
        customView = layoutInflater.inflate(R.layout.dialog_layout,null);
        contactList = (StickyListHeadersListView) findViewById(R.id.ContactListView);
        txtbx_search = (EditText) findViewById(R.id.txtbx_search);
        sideBar = (SideBar) findViewById(R.id.sideBar);
        txtbx_search.addTextChangedListener(this);
        getLoaderManager().initLoader(0, null, this);
        // The adapter starts with no cursor; onLoadFinished supplies one.
        mContactAdapter = new AdapterContactList(getApplicationContext());
        contactList.setAdapter(mContactAdapter);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {

                // Only the touched letter's first character is used, and -1 means no contact
                // starts with it, so the list stays put.
                int position = mContactAdapter.getPositionForSection("" + s.charAt(0));
                if (position != -1)
                    contactList.setSelection(position);

            }
        });
        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Cursor cursor = mContactAdapter.getCursor();
                // The cursor is moved to the tapped row and the name column found by name, the
                // same column the adapter reads by index 2.
                cursor.moveToPosition(i);
                Intent intent = new Intent(getApplicationContext(), SearchingDataActivity.class);
                intent.putExtra("name", cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
                startActivity(intent);
                // finish runs before the ad check, so a loaded interstitial shows as this screen
                // closes.
                finish();
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
            }
        });
        // Initialised with the app id resource before the first interstitial request below.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.app_id));
        requestNewInterstitial();
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // Requests from the listed test device receive test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("9C046B5FB9C8482915D1D4818F1AA982")
                .build();
        mAdView.loadAd(adRequest);
    }

    private void requestNewInterstitial() {

        // Replaces the field with a new ad object and starts loading it; every caller checks
        // isLoaded before showing it.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.int_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("9C046B5FB9C8482915D1D4818F1AA982")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // A view can have only one parent, so the shared custom view leaves the previous dialog
        // before joining the new one.
        if (customView.getParent() != null)
            ((ViewGroup) customView.getParent()).removeView(customView);
        new MaterialStyledDialog.Builder(this)
                .setTitle("Rate 5 Star")
                .setCancelable(true)
                .setIcon(R.mipmap.ic_launcher)
                .setCustomView(customView)
                .setDescription("We're glad you're enjoying using our app! Whould you mind giving us a rating and review? It really help us out! Thanks for your support :)")
                .setPositiveText("Rate 5 Star")
                .setNegativeText("Exit")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only this button closes the screen; the back press itself never does.
                        mInterstitialAd = null;
                        finish();
                    }
                })
                .setNegativeText("Later")
                .show();
        // Runs as soon as the dialog is shown, without waiting for a button.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            requestNewInterstitial();
        }
    }

    @Override

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.contact, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled items return false, whether they succeed or fail; other items go to the
        // superclass.
        boolean b;

        switch (item.getItemId()) {
            case R.id.add:
                try {
                    // Opens the system add-contact screen; if no app handles the intent, a toast
                    // is shown instead.
                    Intent contactAdd = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                    startActivity(contactAdd);
                    b = false;
                } catch (ActivityNotFoundException e) {
                    b = false;
                    Toast.makeText(
                            getApplicationContext(),
                            "Add contact is not support please try default contactbook "
                                    + "to add new contact", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.gift:
                // The gift screen opens only when some network is connected.
                if (HaveNetworkConnection()) {
                    Intent intent = new Intent(getApplicationContext(), GiftActivity.class);
                    startActivity(intent);
                    b = false;
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        requestNewInterstitial();
                    }
                } else {
                    b = false;
                    Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                b = super.onOptionsItemSelected(item);

        }

        return b;
    }

    /**
     * True when any network whose type name is WIFI or MOBILE, in any case, is connected; other
     * network types are not counted.
     */
    public boolean HaveNetworkConnection() {

        boolean HaveConnectedWifi = false;
        boolean HaveConnectedMobile = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    HaveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    HaveConnectedMobile = true;
        }
        return HaveConnectedWifi || HaveConnectedMobile;
    }


    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle args) {

        Uri Baseuri;
        // A non-empty term queries the filter URI with the term URL-encoded as its last path
        // segment; a null or empty term queries all contacts.
        if (mSearchTerm != null && !mSearchTerm.equalsIgnoreCase("") && mSearchTerm.length() != 0) {
            Baseuri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI,
                    Uri.encode(mSearchTerm));
        } else {

            Baseuri = ContactsContract.Contacts.CONTENT_URI;
        }
        // DISPLAY_NAME_PRIMARY sits at index 2 here, the column AdapterContactList reads by
        // number, so reordering breaks names, headers and letter jumps.
        String[] mProjection = {
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.LOOKUP_KEY,
                ContactsContract.Contacts.DISPLAY_NAME_PRIMARY,
                ContactsContract.Contacts.CONTACT_STATUS,
                ContactsContract.Contacts.TIMES_CONTACTED,
                ContactsContract.Contacts.LAST_TIME_CONTACTED,
                ContactsContract.Contacts.STARRED
        };

        // Only contacts with at least one phone number are returned.
        String mSelectionClause = ContactsContract.Contacts.HAS_PHONE_NUMBER + "=1";

        String[] mSelectionArgs = null;

        // Sorting by name in the locale's collation keeps rows with the same initial together,
        // which the adapter's sticky headers rely on.
        return new CursorLoader(getApplicationContext(),
                Baseuri,
                mProjection,
                mSelectionClause,
                mSelectionArgs,
                ContactsContract.Contacts.DISPLAY_NAME_PRIMARY + " COLLATE LOCALIZED ASC");

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Also hands the cursor to the adapter's AlphabetIndexer; the returned old cursor is left
        // for the loader, which owns it.
        mContactAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor so the list stops reading it once the loader releases it.
        mContactAdapter.swapCursor(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit stores the term and restarts loader 0, so onCreateLoader builds a new query
        // and onLoadFinished replaces the list.
        mSearchTerm = s.toString();
        getLoaderManager().restartLoader(0, null, this);
    }
}

/*
 * Runs the real contact list in Robolectric against an in-memory contacts provider holding five
 * contacts, one of them without a phone. It checks the order and headers of the list, search
 * filtering, what tapping a row or menu item starts, the connectivity check for the gift menu, the
 * rating dialog on back and the letter bar. Each test reuses the activity that setUp launched
 * through StartApp.
 */
package com.torteren.hack.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.view.MotionEvent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import contacts.ContactsProvider;

@RunWith(RobolectricTestRunner.class)
public class EnterNumberActivityTest {
    EnterNumberActivity activity;

    @Before
    public void setUp() throws Exception {
        // The provider must be registered before addContact inserts into it.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        // Names are in mixed case and out of order, and Carl has no phone, so the expected list
        // shows both the sort and the phone filter.
        StartApp.addContact("Zoe", "555 0103");
        StartApp.addContact("bob", "555 0102");
        StartApp.addContact("Carl", "");
        StartApp.addContact("anna", "555 0100");
        StartApp.addContact("Bill", "555 0101");
        activity = StartApp.launch();
    }

    /**
     * Builds "name:header" strings; column 2 of the adapter's cursor is the name, and the header
     * id is cast to a char because it holds the initial's character code.
     */
    private List<String> shownNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.mContactAdapter.getCount(); i++) {
            Cursor cursor = (Cursor) activity.mContactAdapter.getItem(i);
            names.add(cursor.getString(2) + ":" + (char) activity.mContactAdapter.getHeaderId(i));
        }
        return names;
    }

    @Test
    public void launchListsContactsWithAPhoneByNameUnderOneHeaderPerInitial() {
        // Carl is left out for having no phone; "Bill" and "bob" share header B, so the initial is
        // upper-cased and the names sort without regard to case.
        assertEquals(Arrays.asList("anna:A", "Bill:B", "bob:B", "Zoe:Z"), shownNames());
        assertFalse(activity.mInterstitialAd.isLoaded());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aContactWithNoNameIsListedUnderAnEmptyHeader() throws Exception {
        // A contact whose name is empty sorts first and gets header id 0 with an empty header
        // text.
        StartApp.addContact("", "555 0104");
        activity = StartApp.launch();
        assertEquals(5, activity.mContactAdapter.getCount());
        assertEquals(0, activity.mContactAdapter.getHeaderId(0));
        assertEquals("", ((TextView) activity.mContactAdapter.getHeaderView(0, null, null)).getText().toString());
    }

    @Test
    public void searchFiltersTheListAndClearingListsAllAgain() throws Exception {
        // Filtering finishes asynchronously, so the test waits until the count moves off 4; "b"
        // keeps only names with a word that starts with b.
        activity.txtbx_search.setText("b");
        StartApp.idleUntil(() -> activity.mContactAdapter.getCount() != 4);
        assertEquals(Arrays.asList("Bill:B", "bob:B"), shownNames());
        activity.txtbx_search.setText("");
        StartApp.idleUntil(() -> activity.mContactAdapter.getCount() == 4);
        assertEquals(4, activity.mContactAdapter.getCount());
    }

    @Test
    public void tappingAContactSearchesItsDataAndFinishesTheList() {
        // Position 1 is Bill in the sorted list, and the test checks that his name goes along as
        // the extra.
        activity.contactList.getWrappedList().performItemClick(null, 1, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchingDataActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Bill", started.getStringExtra("name"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuAddInsertsAContact() {
        shadowOf(activity).clickMenuItem(R.id.add);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, started.getAction());
        assertEquals(Contacts.CONTENT_URI, started.getData());
    }

    /**
     * Robolectric's own networks have no type name, which the activity reads.
     */
    private void setNetworks(boolean wifiConnected, boolean mobileConnected) {
        ShadowConnectivityManager networks = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        networks.clearAllNetworks();
        networks.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", wifiConnected));
        networks.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", mobileConnected));
    }

    private NetworkInfo network(int type, String typeName, boolean connected) {
        // Arguments are detailed state, type, subtype, available and connected.
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, connected);
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        return info;
    }

    @Test
    public void menuGiftOpensTheGiftListOnlyWhenWifiOrMobileIsConnected() {
        // Mobile only and then wifi only each open the gift list; with neither connected, nothing
        // starts and a toast appears.
        setNetworks(false, true);
        shadowOf(activity).clickMenuItem(R.id.gift);
        assertEquals(GiftActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        setNetworks(true, false);
        shadowOf(activity).clickMenuItem(R.id.gift);
        assertEquals(GiftActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        setNetworks(false, false);
        shadowOf(activity).clickMenuItem(R.id.gift);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksForARatingThenOpensTheStoreOrExits() {
        activity.onBackPressed();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate 5 Star", dialog.getTitleView().getText().toString());
        // The positive button opens the store page and leaves the activity running; the negative
        // button of a second dialog finishes it.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.torteren.hack.prank", started.getDataString());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    private void touchSideBar(String letter) {
        // Aims at the middle of the letter's band; with 27 letters and a height of 540, index 1
        // gives y = 1.5 × 20 = 30, and SideBar maps that back to floor(30 × 27 / 540) = 1.
        float y = (activity.getString(R.string.alphabet).indexOf(letter) + 0.5f) * activity.sideBar.getHeight() / 27;
        long now = SystemClock.uptimeMillis();
        activity.sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        // The UP resets SideBar's last letter, so the next touch on a letter is reported again.
        activity.sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
    }

    @Test
    public void sideBarJumpsToTheFirstContactOfALetterAndIgnoresLettersWithoutOne() {
        touchSideBar("Z");
        // Z, B and Q move the selection to the first row of that letter; Q has no contact, so the
        // selection stays on Bill at 1.
        assertEquals(3, activity.contactList.getWrappedList().getSelectedItemPosition());
        touchSideBar("B");
        assertEquals(1, activity.contactList.getWrappedList().getSelectedItemPosition());
        touchSideBar("Q");
        assertEquals(1, activity.contactList.getWrappedList().getSelectedItemPosition());
    }
}

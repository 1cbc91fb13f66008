/*
 * Holds helpers shared by the activity tests, which insert contacts, launch the contact list and
 * wait for background work, plus one test that serves as a runnable start. That test fills the
 * provider from a file, launches the list and then walks the adapter, printing a header whenever
 * the header id changes. It ends by drawing the window into a bitmap.
 */
package com.torteren.hack.prank;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import contacts.ContactsProvider;

/**
 * The start: launches the real EnterNumberActivity in Robolectric with the contacts stand-in
 * filled from a text file ("name,phone" a line, the phone may be empty), prints the title and each
 * row shown, and saves a picture of the window to target/start.png.
 * Run: mvn -q test -Dtest=StartApp -Dcontacts=stubs/contacts.txt
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Only the name and the has-phone flag are set; an empty phone stores 0, which keeps the
     * contact out of the shown list.
     */
    static void addContact(String name, String phone) {
        ContentValues values = new ContentValues();
        values.put(Contacts.DISPLAY_NAME_PRIMARY, name);
        values.put(Contacts.HAS_PHONE_NUMBER, phone.isEmpty() ? 0 : 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Contacts.CONTENT_URI, values);
    }

    /**
     * Runs the main looper until done holds; loaders and fetches finish on other threads.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after 500 rounds of 10 ms, about 5 s, without failing; callers then assert on
        // the state.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Running pending main-thread work delivers the results posted by loaders and fetch
            // threads.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static EnterNumberActivity launch() throws InterruptedException {
        final EnterNumberActivity activity = Robolectric.buildActivity(EnterNumberActivity.class).setup().get();
        // The cursor is set once the contact loader has delivered its first result.
        idleUntil(() -> activity.mContactAdapter.getCursor() != null);
        return activity;
    }

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("contacts", "stubs/contacts.txt")))) {
            // Adding a comma keeps a line with no comma valid; "anna,555 0100" splits into two
            // fields, and "Carl," becomes "Carl,," and splits into ["Carl"], because trailing
            // empty strings are dropped, so the phone is "".
            String[] fields = (line + ",").split(",");
            addContact(fields[0], fields.length > 1 ? fields[1].trim() : "");
        }
        EnterNumberActivity activity = launch();
        System.out.println(activity.getSupportActionBar().getTitle());
        AdapterContactList adapter = activity.mContactAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A header is printed only on the first row and wherever the header id differs from
            // the row above.
            if (i == 0 || adapter.getHeaderId(i) != adapter.getHeaderId(i - 1))
                System.out.println(((TextView) adapter.getHeaderView(i, null, null)).getText());
            System.out.println("    " + ((TextView) adapter.getView(i, null, null)).getText());
        }
        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; the NATIVE graphics mode on the class
        // is what makes the draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }
}

package contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;

/**
 * Stand-in for the phone's Contacts provider, which Robolectric lacks: an in-memory SQLite table of
 * contacts with the columns the app reads. Queries of Contacts.CONTENT_URI take the caller's
 * projection, selection and sort order as given; Contacts.CONTENT_FILTER_URI keeps the names of
 * which a word starts with its last path segment. Insert adds a contact. Register it with
 * Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY).
 */
public class ContactsProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, lookup TEXT, display_name TEXT,"
                + " contact_status TEXT, times_contacted INTEGER DEFAULT 0, last_time_contacted INTEGER DEFAULT 0,"
                + " starred INTEGER DEFAULT 0, has_phone_number INTEGER DEFAULT 0)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPath().startsWith(Contacts.CONTENT_FILTER_URI.getPath() + "/")) {
            String term = uri.getLastPathSegment();
            selection = DatabaseUtils.concatenateWhere(selection, "display_name LIKE ? OR display_name LIKE ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{term + "%", "% " + term + "%"});
        }
        return db.query("contacts", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("contacts", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // This stub deletes nothing and returns 0, while Android's provider removes the matching
        // contacts.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

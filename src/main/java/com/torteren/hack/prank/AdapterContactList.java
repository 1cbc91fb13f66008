/*
 * Binds a contacts cursor to a sticky-header list where each row shows the name in cursor column
 * 2. Rows are grouped under a header for the uppercased first letter of that name. An
 * AlphabetIndexer shares the adapter's cursor through swapCursor and answers the section
 * questions, while the letter lookup scans the cursor itself. Several methods move the shared
 * cursor with moveToPosition, so code that reads it afterwards must reposition it.
 */
package com.torteren.hack.prank;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.CursorAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AdapterContactList extends CursorAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private LayoutInflater inflater;
    private AlphabetIndexer mIndexer;
    /**
     * Zero-based index of the display name, so the cursor's projection must list the name third or
     * names, headers and letter jumps read the wrong column.
     */
    private static final int COLUMN_DISPLAY_NAME = 2;

    public AdapterContactList(Context context) {
        // Starts with no cursor and no flags; rows appear only after swapCursor hands in data.
        super(context, null, 0);
        inflater = LayoutInflater.from(context);
        // Built on a null cursor, the indexer gets the real one in swapCursor; its section letters
        // come from the alphabet string resource.
        mIndexer = new AlphabetIndexer(null, COLUMN_DISPLAY_NAME, context.getString(R.string.alphabet));
    }

    /**
     * Scans rows in order and returns the first whose name starts with the given letter, ignoring
     * case, leaving the cursor on the last row read. "#" maps to row 0 and a letter with no match
     * gives -1; with rows "anna", "Bob", "bill", section "B" gives 1.
     */
    public int getPositionForSection(String section) {
        int p = 0;
        if (!section.equals("#")) {
            // With no cursor getCount is 0, so the loop is skipped and every letter but "#" gives
            // -1.
            for (int i = 0; i < getCount(); i++) {
                getCursor().moveToPosition(i);
                String str = getCursor().getString(COLUMN_DISPLAY_NAME);
                if (str == null) {
                    str = "";
                }
                if (str.length() > 0 && ("" + str.toUpperCase().charAt(0)).equalsIgnoreCase(section)) {
                    return i;
                }
            }
            p = -1;
        }
        return p;
    }

    @Override
    public int getSectionForPosition(int i) {
        int p = 0;
        try {
            if (getCursor() != null) {
                p = mIndexer.getSectionForPosition(i);
            }
        } catch (NullPointerException e) {
        }
        return p;
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        // The indexer reads the same cursor as the list.
        mIndexer.setCursor(newCursor);
        return super.swapCursor(newCursor);
    }

    @Override
    public Object[] getSections() {
        return mIndexer.getSections();
    }


    @Override
    public int getPositionForSection(int section) {

        return 0;
    }


    @SuppressLint("InflateParams")
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {

        View view = LayoutInflater.from(context).inflate(R.layout.contact_list_item, null);
        ViewCache viewCache = new ViewCache(view);
        view.setTag(viewCache);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        ViewCache viewCache = (ViewCache) view.getTag();

        // A row whose tag is not a ViewCache is left unchanged.
        if (viewCache != null) {
            String displayName = cursor.getString(COLUMN_DISPLAY_NAME);
            // A contact with no name shows an empty row rather than failing on null.
            if (displayName == null) {
                displayName = "";
            }
            viewCache.contactName.setText(displayName);

        }
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup viewGroup) {
        HeaderViewHolder holder;
        // The name read below comes from the cursor's current row, so the move must come first.
        getCursor().moveToPosition(position);
        // A recycled header already carries its holder in the tag; only a new one is inflated and
        // looked up.
        if (view == null) {
            holder = new HeaderViewHolder();
            view = inflater.inflate(R.layout.contact_list_header_item, viewGroup, false);
            holder.text = (TextView) view.findViewById(R.id.txt_contact_latter);
            view.setTag(holder);
        } else {
            holder = (HeaderViewHolder) view.getTag();
        }
        String displayName = getCursor().getString(COLUMN_DISPLAY_NAME);
        // A contact with no name gets an empty header, as bindView shows it an empty name.
        String headerText = displayName == null || displayName.isEmpty() ? "" : "" + displayName.toUpperCase().subSequence(0, 1).charAt(0);
        holder.text.setText(headerText);
        return view;
    }

    /**
     * The header id is the character code of the uppercased first letter, so rows with the same
     * initial share one sticky header. For example, "bob" and "Bill" both give 'B' = 66. This
     * depends on the cursor being sorted by name. A null cursor or a null or empty name gives 0.
     */
    @Override
    public long getHeaderId(int i) {
        long headerId = 0;
        try {
            getCursor().moveToPosition(i);
            headerId = getCursor().getString(COLUMN_DISPLAY_NAME).toUpperCase().subSequence(0, 1).charAt(0);
        } catch (NullPointerException | StringIndexOutOfBoundsException e) {
        }
        return headerId;
    }

    private class ViewCache {
        final TextView contactName;

        ViewCache(View view) {
            contactName = (TextView) view.findViewById(R.id.txt_contact_name);
        }
    }

    /**
     * Filled once when a header is inflated and read back from the tag on reuse.
     */
    private class HeaderViewHolder {
        TextView text;
    }
}

/*
 * Shows a list of strings, each row a title beside the same fixed file drawable. Rows come from
 * the item_files layout, and a recycled view is reused when the list passes one in.
 */
package com.torteren.hack.prank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class AdepterForFiles extends BaseAdapter {
    private Context context;
    private ArrayList<String> files = new ArrayList<>();

    public AdepterForFiles(Context context, ArrayList<String> mFiles) {
        this.context = context;
        // The caller's list reference is stored, so the row count follows that list.
        files = mFiles;
    }

    @Override
    public int getCount() {

        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolderItem viewHolder = new ViewHolderItem();
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_files, parent, false);
        }
        viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.text);
        viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image_orignal);
        // Every row gets the same drawable; only the text differs.
        viewHolder.imageView.setImageResource(R.drawable.file);
        viewHolder.txtTitle.setText(files.get(position));
        return convertView;
    }

    private static class ViewHolderItem {
        TextView txtTitle;
        ImageView imageView;
    }
}

/*
 * Shows a list of Ads entries, each row a title and an icon loaded by Picasso. A row uses the
 * local drawable id from getRIcon when it is set. Otherwise the icon URL is built from the link
 * that AllStaticData.getlink returns, a fixed folder name and the entry's icon name. The list
 * passed in is kept as is, so the row count follows it.
 */
package com.torteren.hack.prank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdepterForAds extends BaseAdapter {
    private Context context;
    private ArrayList<Ads> Ad = new ArrayList<>();

    public AdepterForAds(Context context, ArrayList<Ads> mAds) {
        this.context = context;
        // The caller's list reference is stored, replacing the empty list made above.
        Ad = mAds;
    }

    @Override
    public int getCount() {

        return Ad.size();
    }

    @Override
    public Object getItem(int position) {
        // Every row gives a null item and id 0, so click callbacks get no item or stable id from
        // this adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh holder is made on each call and the views are looked up again each time, since
        // the holder is not kept in the tag.
        ViewHolderItem viewHolder = new ViewHolderItem();
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_main_two_frag, parent, false);
        }
        viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.text);
        viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image_orignal);
        viewHolder.txtTitle.setText(Ad.get(position).getTitle());
        // A non-null resource id takes precedence over the remote icon name.
        if (Ad.get(position).getRIcon() != null) {
            Picasso.with(context).load(Ad.get(position).getRIcon()).into(viewHolder.imageView);
        } else {
            // getlink decrypts the base link on each call, so this decryption runs once per bound
            // row.
            Picasso.with(context).load(AllStaticData.getlink() + "SaviourAppsAds/" + Ad.get(position).getIcon()).into(viewHolder.imageView);
        }

        return convertView;
    }

    private static class ViewHolderItem {
        TextView txtTitle;
        ImageView imageView;
    }
}

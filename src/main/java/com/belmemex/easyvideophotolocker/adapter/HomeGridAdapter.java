/*
 * Turns two parallel arrays into GridView cells. The cell count comes from titles, and each cell
 * shows the title and icon at its position, so icons must hold at least as many entries as titles.
 */
package com.belmemex.easyvideophotolocker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmemex.easyvideophotolocker.R;

/**
 * The home grid: one cell per title, with the icon at the same index.
 */
public class HomeGridAdapter extends BaseAdapter {
    private final Context context;
    private final String[] titles;
    private final Integer[] icons;

    public HomeGridAdapter(Context context, String[] titles, Integer[] icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, which is what a grid click listener receives as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A cell is inflated only when no recycled view is passed in. A recycled view has both
            // its icon and its title overwritten, so nothing of its old content remains.
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.gridIcon)).setImageResource(icons[position]);
        ((TextView) convertView.findViewById(R.id.gridTitle)).setText(titles[position]);
        return convertView;
    }
}

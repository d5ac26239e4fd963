/*
 * Backs a grid with the gridmodel list it is given, building a square ImageView only for a cell
 * that has no view to recycle. Each cell is a third of the screen width, and Glide loads the file
 * at the entry's path into it. The list is held by reference, so changes to it show once the grid
 * is told its data changed.
 */
package com.jaltevia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jaltevia.model.gridmodel;

import java.io.File;
import java.util.List;

/**
 * The saved files of the Downloads tab as a grid of square previews (a video shows its first
 * frame).
 */
public class ImageAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<gridmodel> list;

    public ImageAdapter(Activity activity, List<gridmodel> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an entry's id changes when entries before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell arrives as convertView, and only a null one needs building. On a screen
        // 1080 pixels wide, each new cell is 360 by 360.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            int size = activity.getResources().getDisplayMetrics().widthPixels / 3;
            imageView = new ImageView(activity);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(4, 4, 4, 4);
        }
        // Runs for new and recycled views alike. Glide cancels the previous load on a reused view,
        // so an old file does not land in the new cell.
        Glide.with(activity).load(new File(list.get(position).getPath())).into(imageView);
        return imageView;
    }
}

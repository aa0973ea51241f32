/*
 * Small working replacement for the album picker library: an album of the image files in the
 * device's public Pictures folder, only what the plug-in calls.
 */
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Lists the image files of the public Pictures folder, newest first, one row each (thumbnail and
 * file name). A tap returns that photo with RESULT_OK; back returns RESULT_CANCELED.
 */
public class EasyPhotosActivity extends Activity {
    /** Set by EasyPhotos.AlbumBuilder.start (an engine cannot travel in an Intent). */
    public static ImageEngine imageEngine;

    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    private final ArrayList<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This stub lists only the files in the public Pictures folder, picked by file-name
        // suffix, while the EasyPhotos library gathers images from the MediaStore across all
        // albums.
        files.addAll(listImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)));

        ListView listView = new ListView(this);
        TextView emptyView = new TextView(this);
        emptyView.setText("没有图片");
        emptyView.setGravity(Gravity.CENTER);
        FrameLayout root = new FrameLayout(this);
        root.addView(listView);
        root.addView(emptyView);
        listView.setEmptyView(emptyView);
        listView.setAdapter(new PhotoAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                ArrayList<Photo> result = new ArrayList<>();
                result.add(new Photo(file.getName(), file.getAbsolutePath()));
                Intent data = new Intent();
                data.putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, result);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    private static ArrayList<File> listImages(File dir) {
        ArrayList<File> images = new ArrayList<>();
        File[] all = dir == null ? null : dir.listFiles();
        if (all == null) {
            return images;
        }
        for (File file : all) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            for (String suffix : IMAGE_SUFFIXES) {
                if (file.isFile() && name.endsWith(suffix)) {
                    images.add(file);
                    break;
                }
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int byTime = Long.compare(b.lastModified(), a.lastModified());
                return byTime != 0 ? byTime : a.getName().compareTo(b.getName());
            }
        });
        return images;
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                int pad = dp(8);
                row = new LinearLayout(EasyPhotosActivity.this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(pad, pad, pad, pad);
                ImageView thumb = new ImageView(EasyPhotosActivity.this);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(thumb, new LinearLayout.LayoutParams(dp(64), dp(64)));
                TextView name = new TextView(EasyPhotosActivity.this);
                name.setPadding(pad, 0, 0, 0);
                row.addView(name);
            }
            File file = files.get(position);
            ImageView thumb = (ImageView) row.getChildAt(0);
            ((TextView) row.getChildAt(1)).setText(file.getName());
            if (imageEngine != null) {
                imageEngine.loadPhoto(EasyPhotosActivity.this, file.getAbsolutePath(), thumb);
            }
            return row;
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}

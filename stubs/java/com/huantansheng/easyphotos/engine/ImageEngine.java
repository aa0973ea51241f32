/*
 * Small working replacement for the album picker library: an album of the image files in the
 * device's public Pictures folder, only what the plug-in calls.
 */
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.widget.ImageView;

/** How the album draws a thumbnail. */
public interface ImageEngine {
    void loadPhoto(Context context, String path, ImageView imageView);
}

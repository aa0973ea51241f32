/*
 * Small working replacement for the album picker library: an album of the image files in the
 * device's public Pictures folder, only what the plug-in calls.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class EasyPhotos {
    /** The result extra: an ArrayList of Photo holding the picked photo. */
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    /**
     * This replacement offers no camera, so showCamera (and the builder's file provider authority,
     * which a camera shot would need) is accepted and not used.
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean showCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, imageEngine);
    }

    public static class AlbumBuilder {
        private final Activity activity;
        private final ImageEngine imageEngine;

        AlbumBuilder(Activity activity, ImageEngine imageEngine) {
            this.activity = activity;
            this.imageEngine = imageEngine;
        }

        public AlbumBuilder setFileProviderAuthority(String authority) {
            return this;
        }

        /** Opens the album; its result comes back to the activity's onActivityResult. */
        public void start(int requestCode) {
            EasyPhotosActivity.imageEngine = imageEngine;
            activity.startActivityForResult(new Intent(activity, EasyPhotosActivity.class), requestCode);
        }
    }
}

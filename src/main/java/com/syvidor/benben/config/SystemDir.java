package com.syvidor.benben.config;

import java.io.File;

/**
 * Local folders of the app.
 */
public class SystemDir {

    /**
     * Where gift frame zips are unzipped: DIR_GIFT_FILE/<zip_name>/icon holds a gift's frames.
     * Under java.io.tmpdir, which Android sets to the app's own cache folder (writable without any
     * storage permission at any target SDK), and which is the host's temp folder under Robolectric.
     */
    public static final String DIR_GIFT_FILE =
            new File(System.getProperty("java.io.tmpdir"), "gift_frames").getAbsolutePath();
}

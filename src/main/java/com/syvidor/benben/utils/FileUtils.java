/*
 * Gift animation frames live under SystemDir.DIR_GIFT_FILE, one folder per zip name with an icon
 * folder inside. downloadGiftZip fills such a folder from the network once, and getPictures lists
 * a folder's frames in name order. The presence of the icon folder is the only sign of a finished
 * download, checked both before fetching and to form the result.
 */
package com.syvidor.benben.utils;

import com.syvidor.benben.config.SystemDir;
import com.syvidor.commoncore.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gift frame files: listing a folder's frame images, and fetching a gift's frame zip once.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";
    /**
     * One client serves every download, so connections and threads are pooled rather than made per
     * call.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * The image files in a folder as absolute paths sorted by name; null when the folder is missing.
     */
    public static List<String> getPictures(String dir) {
        // listFiles gives null when dir is missing or is not a folder, and that becomes the null
        // result. An empty folder gives an empty list.
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return null;
        }
        // Files sort by their path string, so names sort as text: 10.png comes before 2.png, and
        // frames need zero-padded names to play in order.
        Arrays.sort(files);
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            // Lower-casing first makes the extension check ignore case, so A.JPEG matches through
            // jpe?g. The pattern must match the whole name, so a.png.tmp is skipped.
            if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(png|jpe?g|webp|gif|bmp)")) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    /**
     * Blocking; call off the main thread. Unless SystemDir.DIR_GIFT_FILE/<zipName>/icon is there
     * already, downloads the gift's frame zip (an icon/ folder of frames) and unzips it into
     * SystemDir.DIR_GIFT_FILE/<zipName>/. Returns whether the icon folder is there afterwards.
     */
    public static synchronized boolean downloadGiftZip(String zipUrl, String zipName) {
        File target = new File(SystemDir.DIR_GIFT_FILE, zipName);
        File icon = new File(target, "icon");
        // Already unpacked, so no network call is made.
        if (icon.isDirectory()) {
            return true;
        }
        // try-with-resources closes the response, and its body stream with it, on every path.
        try (Response response = CLIENT.newCall(new Request.Builder().url(zipUrl).build()).execute()) {
            if (!response.isSuccessful()) {
                // A non-2xx reply lands in the same catch as I/O errors and an unparseable URL,
                // for which okhttp's Request.Builder throws IllegalArgumentException.
                throw new IOException("HTTP " + response.code());
            }
            unzip(response.body().byteStream(), target);
        } catch (IOException | IllegalArgumentException e) {
            // Failures are only logged; the check below decides the result.
            LogUtils.e(TAG, "downloadGiftZip: " + zipUrl + " failed: " + e);
        }
        // Checked again rather than assumed, so a zip that unpacked without an icon folder still
        // returns false.
        return icon.isDirectory();
    }

    /**
     * Unzips into dir; an entry whose path would leave dir is refused.
     */
    private static void unzip(InputStream in, File dir) throws IOException {
        // A separator is appended on both sides of the check so that a sibling like /gifts/ab is
        // not taken as inside /gifts/a: "/gifts/ab/" does not start with "/gifts/a/". An entry
        // resolving to dir itself gives exactly root and passes.
        String root = dir.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File out = new File(dir, entry.getName());
                // Canonical paths resolve .. and symlinks. For example, entry ../x.png under
                // /gifts/a becomes /gifts/x.png and is refused, and the IOException stops the
                // whole unzip.
                if (!(out.getCanonicalPath() + File.separator).startsWith(root)) {
                    throw new IOException("zip entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made even when the zip lists files without their folder
                // entries.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // read returns -1 at the end of the current entry, so this loop copies exactly
                    // one entry before getNextEntry moves on.
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}

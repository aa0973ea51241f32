package com.syvidor.benben.utils;

import com.syvidor.benben.config.SystemDir;
import com.syvidor.commoncore.utils.LogUtils;
import com.syvidor.commoncore.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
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
    private static final List<String> IMAGE_SUFFIXES = Arrays.asList(".png", ".jpg", ".jpeg", ".webp", ".gif", ".bmp");
    private static OkHttpClient sClient;

    /**
     * The image files in a folder as absolute paths, in frame order (names compared with their
     * numbers as numbers, so "2.png" comes before "10.png"); null when the folder is missing.
     */
    public static List<String> getPictures(String dir) {
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return null;
        }
        List<File> images = new ArrayList<>();
        for (File file : files) {
            if (file.isFile() && isImage(file.getName())) {
                images.add(file);
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return compareNatural(a.getName(), b.getName());
            }
        });
        List<String> paths = new ArrayList<>();
        for (File image : images) {
            paths.add(image.getAbsolutePath());
        }
        return paths;
    }

    /**
     * Blocking; call off the main thread. Downloads a gift's frame zip and unzips it into
     * SystemDir.DIR_GIFT_FILE/<zipName>/ (the zip holds an icon/ folder of frames). Does nothing
     * when DIR_GIFT_FILE/<zipName>/icon already exists. Returns whether that icon folder exists
     * afterwards. Entries whose path would leave the folder are refused. The zip is unzipped into
     * a side folder first and moved in place only when complete, so a broken download leaves
     * nothing that would later pass for done.
     */
    public static synchronized boolean downloadGiftZip(String zipUrl, String zipName) {
        if (StringUtils.isEmpty(zipName) || zipName.contains("/") || zipName.contains("\\")
                || zipName.equals(".") || zipName.equals("..")) {
            LogUtils.e(TAG, "downloadGiftZip: bad zip name " + zipName);
            return false;
        }
        File target = new File(SystemDir.DIR_GIFT_FILE, zipName);
        if (new File(target, "icon").isDirectory()) {
            return true;
        }
        if (StringUtils.isEmpty(zipUrl)) {
            return false;
        }
        File part = new File(SystemDir.DIR_GIFT_FILE, zipName + ".part");
        deleteAll(part);
        Response response = null;
        try {
            response = client().newCall(new Request.Builder().url(zipUrl).build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                LogUtils.e(TAG, "downloadGiftZip: " + zipUrl + " answered " + response.code());
                return false;
            }
            unzip(response.body().byteStream(), part);
            if (!new File(part, "icon").isDirectory()) {
                LogUtils.e(TAG, "downloadGiftZip: no icon folder in " + zipUrl);
                return false;
            }
            deleteAll(target);
            if (!part.renameTo(target)) {
                LogUtils.e(TAG, "downloadGiftZip: cannot move " + part + " to " + target);
                return false;
            }
            return true;
        } catch (IOException | IllegalArgumentException e) {
            LogUtils.e(TAG, "downloadGiftZip: " + zipUrl + " failed: " + e);
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
            deleteAll(part);
        }
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    private static void unzip(InputStream in, File dir) throws IOException {
        String root = dir.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                String path = out.getCanonicalPath();
                if (entry.isDirectory() && (path + File.separator).equals(root)) {
                    continue;
                }
                if (!path.startsWith(root)) {
                    throw new IOException("zip entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!out.isDirectory() && !out.mkdirs()) {
                        throw new IOException("cannot create " + out);
                    }
                    continue;
                }
                File parent = out.getParentFile();
                if (!parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /** Compares names with each run of digits taken as a number. */
    private static int compareNatural(String a, String b) {
        int i = 0;
        int j = 0;
        while (i < a.length() && j < b.length()) {
            char ca = a.charAt(i);
            char cb = b.charAt(j);
            if (Character.isDigit(ca) && Character.isDigit(cb)) {
                int ei = i;
                while (ei < a.length() && Character.isDigit(a.charAt(ei))) ei++;
                int ej = j;
                while (ej < b.length() && Character.isDigit(b.charAt(ej))) ej++;
                String na = a.substring(i, ei).replaceFirst("^0+(?=.)", "");
                String nb = b.substring(j, ej).replaceFirst("^0+(?=.)", "");
                int c = na.length() != nb.length() ? na.length() - nb.length() : na.compareTo(nb);
                if (c != 0) {
                    return c;
                }
                i = ei;
                j = ej;
            } else {
                if (ca != cb) {
                    return ca - cb;
                }
                i++;
                j++;
            }
        }
        int c = (a.length() - i) - (b.length() - j);
        return c != 0 ? c : a.compareTo(b);
    }
}

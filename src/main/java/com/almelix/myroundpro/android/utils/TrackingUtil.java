/*
 * Helpers for a text log kept on external storage: a folder named mrp, one log file name per day
 * built from a yyyyMMdd stamp, and an archive mrp.zip built from that folder. The public methods
 * log, deleteLogFiles and sendEmail have empty bodies, so calling them reads and writes nothing.
 * Among the private helpers, zipLogFolder gets a freshly deleted archive path from getZipFile and
 * the folder from getFolderFile. It then has zipSubFolder walk the folder tree and write each file
 * as an entry named by its path below the storage root.
 */
package com.almelix.myroundpro.android.utils;

import android.app.Activity;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class TrackingUtil {
    private static final boolean ENABLE_TRACKING = false;

    // tracking is disabled, so this does nothing
    public static void deleteLogFiles() {
    }

    /**
     * Deletes depth-first, children before their directory, because File.delete removes a
     * directory only when it is empty.
     */
    private static void deleteRecursive(File file) throws Exception {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursive(child);
            }
        }

        file.delete();
    }

    private static File getFolderFile() throws Exception {
        // Creates the folder and any missing parents on first use, so callers can write into it
        // straight away.
        File file = new File(Environment.getExternalStorageDirectory(), "mrp");
        if (!file.exists()) { file.mkdirs(); }

        return file;
    }

    private static File getZipFile() throws Exception {
        // Any archive left from an earlier run is removed first, so each call starts from an empty
        // file.
        File file = new File(Environment.getExternalStorageDirectory(), "mrp.zip");
        file.delete();
        return file;
    }

    private static String getFilePath() throws Exception {
        // The File constructor joins the child name, leading slash and all, under the folder,
        // giving mrp/mrp_log_ followed by eight date digits and .txt, so there is one file per
        // calendar day.
        File file = new File(getFolderFile(), "/mrp_log_" + getFileNameTimeStamp() + ".txt");
        return file.getPath();
    }

    private static String getFileNameTimeStamp() throws Exception {
        // Locale.US keeps the digits ASCII whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return format.format(new Date());
    }

    private static String getLogTimeStamp() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss.SSS", Locale.US);
        return format.format(new Date());
    }

    // tracking is disabled, so this does nothing
    public static void log(String logLine) {
    }

    private static File zipLogFolder() throws Exception {
        int BUFFER = 2048;
        File zipFile = getZipFile();
        File source = getFolderFile();
        BufferedInputStream origin = null;
        FileOutputStream dest = new FileOutputStream(zipFile);
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
                dest));
        if (source.isDirectory()) {
            // Entry names are cut at the parent's path length, so they keep the leading separator
            // and folder name: with parent /sdcard (7 characters), /sdcard/mrp/a.txt becomes
            // /mrp/a.txt.
            zipSubFolder(out, source, source.getParent().length());
        } else {
            byte data[] = new byte[BUFFER];
            FileInputStream fi = new FileInputStream(source);
            origin = new BufferedInputStream(fi, BUFFER);
            ZipEntry entry = new ZipEntry(getLastPathComponent(source.getPath()));
            out.putNextEntry(entry);
            int count;
            while ((count = origin.read(data, 0, BUFFER)) != -1) {
                out.write(data, 0, count);
            }
        }
        // Closing the zip stream writes the archive's central directory and closes the streams
        // beneath it; only after this is the returned file a complete archive.
        out.close();

        return zipFile;
    }

    private static void zipSubFolder(ZipOutputStream out, File folder,
                                     int basePathLength) throws IOException {

        final int BUFFER = 2048;

        File[] fileList = folder.listFiles();
        BufferedInputStream origin = null;
        for (File file : fileList) {
            if (file.isDirectory()) {
                // basePathLength is passed down unchanged, so files in nested folders keep every
                // folder level in their entry name.
                zipSubFolder(out, file, basePathLength);
            } else {
                String unmodifiedFilePath = file.getPath();
                String relativePath = unmodifiedFilePath.substring(basePathLength);
                FileInputStream fi = new FileInputStream(unmodifiedFilePath);
                origin = new BufferedInputStream(fi, BUFFER);
                ZipEntry entry = new ZipEntry(relativePath);
                // Opening a new entry on a ZipOutputStream closes the previous one, so entries
                // need no explicit closeEntry between files.
                out.putNextEntry(entry);
                int count;
                byte data[] = new byte[BUFFER];
                while ((count = origin.read(data, 0, BUFFER)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
            }
        }
    }

    private static String getLastPathComponent(String filePath) {
        // String.split drops trailing empty pieces, so a path made only of slashes gives an empty
        // array and the empty name below, while a/b/c.txt gives c.txt.
        String[] segments = filePath.split("/");
        if (segments.length == 0)
            return "";
        String lastPathComponent = segments[segments.length - 1];
        return lastPathComponent;
    }

    // tracking is disabled, so this does nothing
    public static void sendEmail(Activity activity) {
    }
}

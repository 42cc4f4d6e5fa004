/*
 * Reads archives entry by entry with ZipInputStream and copies entry bytes to files through the
 * shared write helper. extract keeps only the first file entry, under a given name, while unzip
 * recreates every entry under a folder. The archive stream is closed in a finally block on every
 * path.
 */
package com.welnovia.lib.utils;

import com.welnovo.lib.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Zip archives: the downloaded builds and effect packs. */
public class ZipUtils {

    /** Writes the (single) file the archive holds to {@code outPath}. */
    public static void extract(String zipPath, String outPath) throws IOException {
        ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry entry;
            // Directory entries are skipped. The first file entry wins, and any later files are
            // ignored.
            while ((entry = zip.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    // The zip stream reports -1 at the end of the current entry, so write copies
                    // only that entry's bytes.
                    write(zip, new File(outPath));
                    return;
                }
            }
            // An archive with only directories, or no entries at all, is an error rather than an
            // empty output.
            throw new IOException("no file in " + zipPath);
        } finally {
            zip.close();
        }
    }

    /** Unpacks the archive beside itself. */
    public static void unzip(String zipPath) throws IOException {
        // getParent is the folder that holds the archive; for example, /data/x/a.zip unpacks into
        // /data/x.
        unzip(zipPath, new File(zipPath).getParent());
    }

    /** Unpacks the archive into the folder {@code outDir}. */
    public static void unzip(String zipPath, String outDir) throws IOException {
        ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath));
        try {
            // The result of mkdirs is not checked, so a folder that already exists is fine.
            new File(outDir).mkdirs();
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Entry names keep their sub-folders; for example, "res/a.png" lands in
                // outDir/res/a.png.
                File target = new File(outDir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    write(zip, target);
                }
            }
        } finally {
            zip.close();
        }
    }

    public static void copyFile(String srcPath, String destPath) throws IOException {
        FileUtils.copyFile(srcPath, destPath);
    }

    private static void write(InputStream in, File target) throws IOException {
        // Parent folders are made first, because a file entry may come before its directory entry
        // or have none.
        target.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8 * 1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            // The output file is closed even when a read or write fails, which leaves a partial
            // file behind.
            out.close();
        }
    }
}

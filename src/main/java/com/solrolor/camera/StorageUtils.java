/*
 * Builds timestamped file paths under external storage, writes byte arrays to files, and reverses
 * a character-level XOR transform. buildFilePath joins the storage root, a folder and a name made
 * of a prefix, the formatted current time and a suffix. saveFile creates that folder when the
 * storage state matches an expected value and then writes the bytes to the path it is given.
 */
package com.solrolor.camera;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.IntentWrapper;
import unnamed.TextDecoder;

public class StorageUtils {

    public static String buildFilePath(String folder) {
        Date date = new Date();
        // A new formatter is created on each call rather than shared.
        SimpleDateFormat format = new SimpleDateFormat(TextDecoder.decodeString((Object) ""));
        String fileName = IntentWrapper.decode("");
        // Inserting at 0 into an empty builder places the prefix first, ahead of the timestamp and
        // suffix.
        fileName = (new StringBuilder()).insert(0, fileName).append(format.format(date)).append(TextDecoder.decodeString((Object) "")).toString();
        String root = Environment.getExternalStorageDirectory().getPath();
        String separator = IntentWrapper.decode("");

        return root + separator + String.valueOf(folder) + TextDecoder.decodeString((Object) "") + fileName;
    }

    // characters are XOR-ed alternately with 0x10 and 0x31, starting from the last one
    public static String decodeString(Object encoded) {
        String text = (String)encoded;
        int length = text.length();
        char[] chars = new char[length];
        // Works backwards in pairs; with length 3, index 2 uses 0x10, index 1 uses 0x31 and index
        // 0 uses 0x10 again before the break.
        int index = length - 1;

        while (index >= 0) {
            char current = text.charAt(index);
            int previous = index - 1;
            chars[index] = (char)(current ^ 0x10);
            if (previous < 0) {
                break;
            }

            index = previous - 1;
            chars[previous] = (char)(text.charAt(previous) ^ 0x31);
        }

        return new String(chars);
    }

    public static void saveFile(byte[] data, String folder, String path) throws IOException {
        if (Environment.getExternalStorageState().equals(IntentWrapper.decode(""))) {
            File dir = new File(Environment.getExternalStorageDirectory(), String.valueOf(folder));
            if (!dir.exists()) {
                // mkdir makes only one level and its result is not checked; if the folder is still
                // missing, opening the stream throws and the IOException reaches the caller.
                dir.mkdir();
            }
        }

        File file = new File(path);

        // try-with-resources closes the stream even when the write throws.
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(data);
        }

    }
}

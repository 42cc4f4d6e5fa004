/*
 * Writes and reads whole UTF-8 text files directly under the external storage root, and also
 * offers a few String casts. writeFile replaces any existing file. readFile returns the full
 * content, or null when the file cannot be opened or read. Failures are printed or swallowed,
 * never thrown.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Small text files in the external storage root, where they outlive a reinstall. */
public class ResourceStrings {
    /** Hidden-string decoders: their key is not in the tree, so they pass their argument through. */
    public static String decode(Object s) {
        return (String) s;
    }

    public static String decrypt(Object s) {
        return (String) s;
    }

    public static void writeFile(String content, String fileName) {
        // FileOutputStream truncates an existing file, so each write replaces the whole content;
        // try-with-resources closes the stream even when writing fails.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), fileName))) {
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String readFile(String fileName) {
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file's length, so the whole file is held in memory at
            // once.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // A single read may return fewer bytes than asked, so this loops until the buffer is
            // full or the stream ends. If the file shrank in the meantime, only the bytes actually
            // read are decoded.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } catch (IOException e) {
            // A missing file also lands here, because FileNotFoundException is an IOException, so
            // null means missing or unreadable.
            return null;
        }
    }

    /** Hidden-string decoder (AccountDialog): its key is not in the tree, so it passes its argument through. */
    public static String decryptString(Object s) {
        return (String) s;
    }
}

/*
 * Static helpers for reading and writing local files and app assets, copying asset trees, building
 * a hex digest and a digit string from device build fields, rotating a YUV frame and starting a
 * package install. Most methods catch their own exceptions and report failure as null, false or an
 * empty string. writeBytes, copyFile and readFileBytes(File) instead let IOException reach the
 * caller. Text helpers route through readFileBytes(String) and writeBytesToPath, with the charset
 * and separators supplied by decode calls.
 */
package com.welnovo.lib;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.solrolor.lib.bean.GetWxOtherfileResponse;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.FieldNameProvider;

public class FileUtils {
    private static final String EMPTY_TEXT = "";
    private static final String BLANK_TEXT = "";
    private static final String EMPTY_VALUE = "";
    private static final String BLANK_VALUE = "";
    private static final Pattern TEXT_PATTERN = Pattern.compile("");
    /**
     * toHex indexes this table with 0 to 15, so it gives uppercase hex output.
     */
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2',
            '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Builds a decoded prefix followed by twelve digits. Each digit is one build field's length
     * modulo 10, so a 7-character MODEL adds '7' and a 12-character BRAND adds '2'.
     */
    public static String getDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append(FieldNameProvider.decode(""));
        sb.append((Build.BOARD.length() % 10));
        sb.append(Build.BRAND.length() % 10);
        sb.append(Build.DEVICE.length() % 10);
        sb.append(Build.DISPLAY.length() % 10);
        sb.append(Build.HOST.length() % 10);
        sb.append(Build.ID.length() % 10);
        sb.append(Build.MANUFACTURER.length() % 10);
        sb.append(Build.MODEL.length() % 10);
        sb.append(Build.PRODUCT.length() % 10);
        sb.append(Build.TAGS.length() % 10);
        sb.append(Build.TYPE.length() % 10);
        sb.append(Build.USER.length() % 10);
        return sb.toString();
    }

    /**
     * Returns the name of the running process whose pid matches, or null when no entry in the
     * running list matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(GetWxOtherfileResponse.decryptString(""));
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        // Null entries in the list are skipped rather than dereferenced.
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo != null && procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * readLine removes the original line terminators, so the decoded separator is appended after
     * every line, including the last one.
     */
    private static String readStream(InputStream is) throws IOException {
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader reader = new BufferedReader(isr);
        StringBuffer sb = new StringBuffer("");
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append(GetWxOtherfileResponse.decryptString(""));
        }
        return sb.toString();
    }

    public static String readTextFile(String filePath) {
        return readText(filePath, FieldNameProvider.decode(""));
    }

    /**
     * If the file can't be read, readFileBytes returns null and the String constructor throws.
     * That exception is caught, so null is returned, as it is for an unsupported charset.
     */
    public static String readText(String filePath, String charset) {
        byte[] data = readFileBytes(filePath);
        try {
            return new String(data, charset);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    /**
     * Hashes the whole array in one call and renders the result through toHex. It returns null
     * only when the named algorithm is unavailable.
     */
    public static String digestHex(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance(
                    ""
            );
            return toHex(digest.digest(data));
        } catch (NoSuchAlgorithmException ignored) {
            return null;
        }
    }

    /**
     * Starts an activity for the file at path. Which URI scheme and flags are used depends on the
     * API level.
     */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(FieldNameProvider.decode(""));
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags replaces any earlier flags, so on this branch only the read grant is set.
            // That grant lets the receiving app open the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String packageName = context.getPackageName();
            // The authority is the package name plus a decoded suffix. It has to match a
            // FileProvider declared for this app, or getUriForFile throws.
            uri = FileProvider.getUriForFile(context, packageName + GetWxOtherfileResponse.decryptString(""), new File(path));
            intent.putExtra(FieldNameProvider.decode(""), true);
            intent.setDataAndType(uri, GetWxOtherfileResponse.decryptString(""));
        } else {
            // Below API 24 a plain file URI is passed, and NEW_TASK is set because the context may
            // not be an activity.
            uri = Uri.fromFile(new File(path));
            intent.setDataAndType(uri, FieldNameProvider.decode(""));
            intent.putExtra(GetWxOtherfileResponse.decryptString(""), true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Children are deleted before their parent because File.delete fails on a directory that still
     * has entries. For a plain file listFiles returns null, so only the final delete runs.
     */
    public static void deleteRecursive(File file) {
        File[] childFiles = file.listFiles();
        if (file.isDirectory() && childFiles != null) {
            for (File childFile : childFiles) {
                deleteRecursive(childFile);
            }
        }
        file.delete();
    }

    /**
     * Errors from opening or writing propagate to the caller, while an error from close in the
     * finally block is swallowed.
     */
    public static void writeBytes(File file, byte[] bytes) throws IOException {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Encoding failures such as an unknown charset are printed and swallowed. The boolean result
     * of writeBytesToPath is not passed on.
     */
    public static void writeText(String filePath, String content, String charset) {
        try {
            byte[] data = content.getBytes(charset);
            writeBytesToPath(filePath, data);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Copies one asset to destPath in 1 KB chunks and returns true only if the file exists
     * afterwards. Any exception, including a missing asset or a path with no parent, yields false.
     */
    public static boolean copyAssetFile(Context context, String assetName, String destPath) {
        File destFile = new File(destPath);
        try {
            InputStream is = context.getAssets().open(assetName);
            // Creates missing parent directories so that FileOutputStream can create the file.
            destFile.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = is.read(buffer)) != -1) {
                // a zero-length read falls back to reading a single byte
                if (count == 0) {
                    count = is.read();
                    if (count < 0)
                        break;
                    fos.write(count);
                } else {
                    fos.write(buffer, 0, count);
                }
            }
            fos.close();
            is.close();
            if (destFile.exists())
                return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Overwrites or creates the file with all of data. It returns false and prints the message on
     * any failure.
     */
    public static boolean writeBytesToPath(String filePath, byte[] data) {
        try {
            FileOutputStream fos = new FileOutputStream(filePath);
            fos.write(data);
            fos.close();
            return true;
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return false;
        }
    }

    /**
     * Rotates a width x height frame 90 degrees counterclockwise. The frame is a full-size luma
     * plane followed by an interleaved chroma plane of height/2 rows, each width bytes long. The
     * output keeps the same layout with the dimensions swapped.
     */
    public static byte[] rotateYuv(byte[] yuv, int width, int height) {
        // For a 4x2 frame: 8 luma bytes plus 4 chroma bytes gives 12.
        byte[] rotatedYuv = new byte[width * height * 3 / 2];
        int count = width * height;
        int k = 0;
        // Walks source columns from right to left and emits each column top to bottom as one
        // output row. For width 4, height 2, this emits yuv[3], yuv[7], yuv[2], yuv[6], and so on.
        for (int i = width - 1; i >= 0; i--) {
            for (int j = 0; j < height; j++)
                rotatedYuv[k++] = yuv[j * width + i];
        }
        // Moves chroma pairs as units, keeping each pair's byte order. For width 4 it copies
        // offsets count+2 and count+3 first, then count+0 and count+1.
        for (int i = width - 1; i > 0; i -= 2) {
            for (int j = 0; j < height / 2; j++) {
                rotatedYuv[k++] = yuv[j * width + count + i - 1];
                rotatedYuv[k++] = yuv[j * width + count + i];
            }
        }
        return rotatedYuv;
    }

    /**
     * Returns the asset's full text joined by readStream's separator. On any failure the stack
     * trace is printed and the initial empty string is returned.
     */
    public static String readAssetText(Context context, String assetName) {
        String result = "";
        try {
            InputStream is = context.getAssets().open(assetName);
            result = readStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each byte becomes two characters, high nibble first. The masks keep both indices in 0 to 15
     * even for negative bytes, so -1 gives "FF" and 0x3A gives "3A".
     */
    private static String toHex(byte[] digest) {
        StringBuilder hexStr = new StringBuilder();
        for (byte b : digest) {
            hexStr.append(HEX_DIGITS[(b & 0xF0) >> 4])
                    .append(HEX_DIGITS[b & 0x0F]);
        }
        return hexStr.toString();
    }

    /**
     * Recursively copies an asset path to outPath, recreating the directory structure.
     */
    public static void copyAssets(Context context, String assetPath, String outPath) {
        try {
            String[] fileNames = context.getAssets().list(assetPath);
            // An entry that lists children is treated as a directory. One with no children is
            // opened as a file, so an empty asset directory fails at open and is only logged.
            if (fileNames.length > 0) {
                File targetDir = new File(outPath);
                targetDir.mkdirs();
                for (String fileName : fileNames) {
                    // Each recursive call has its own try block, so a failing entry is logged and
                    // its siblings are still copied.
                    copyAssets(context, assetPath + FieldNameProvider.decode("") + fileName, outPath + GetWxOtherfileResponse.decryptString("") + fileName);
                }
            } else {
                InputStream inputStream = context.getAssets().open(assetPath);
                FileOutputStream outputStream = new FileOutputStream(new File(outPath));
                byte[] buffer = new byte[1024];
                int count = -1;
                while ((count = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, count);
                }
                outputStream.flush();
                inputStream.close();
                outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void writeTextFile(String filePath, String content) {
        writeText(filePath, content, GetWxOtherfileResponse.decryptString(""));
    }

    /**
     * Collects the file in 8 KB reads into a growing buffer, so files of any length are returned
     * whole. IOException reaches the caller, and the input stream is always closed.
     */
    public static byte[] readFileBytes(File file) throws IOException {
        FileInputStream fis = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            fis = new FileInputStream(file);
            byte[] buffer = new byte[8 * 1024];
            int count = -1;
            while ((count = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, count);
            }
            byte[] data = baos.toByteArray();
            baos.close();
            return data;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Sizes the array from available() and fills it with one read call. On any exception it prints
     * the message and returns null.
     */
    public static byte[] readFileBytes(String filePath) {
        try {
            FileInputStream fis = new FileInputStream(filePath);
            byte[] data = new byte[fis.available()];
            fis.read(data);
            fis.close();
            return data;
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    /**
     * decodeStream returns null for data it can't decode, and that null is wrapped in the
     * drawable. Only an IOException from open or close yields null.
     */
    public static Drawable loadAssetDrawable(Context context, String fileName) {
        AssetManager assetManager = context.getResources().getAssets();
        try {
            InputStream is = assetManager.open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return new BitmapDrawable(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Streams srcPath to destPath through 8 KB buffers. Open and read errors propagate, and
     * destPath is created or overwritten.
     */
    public static void copyFile(String srcPath, String destPath) throws IOException {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(srcPath));
            bos = new BufferedOutputStream(new FileOutputStream(destPath));
            byte[] buffer = new byte[8 * 1024];
            int count = -1;
            while ((count = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, count);
            }
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                }
            }
            // Closing the buffered output stream flushes any bytes still buffered, so it has to
            // run even after a failed read.
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * matches tests the entire string against the pattern, not just a substring.
     */
    public static boolean matchesPattern(String text) {
        return TEXT_PATTERN.matcher(text).matches();
    }

    public static void deletePath(String filePath) {
        deleteRecursive(new File(filePath));
    }
}

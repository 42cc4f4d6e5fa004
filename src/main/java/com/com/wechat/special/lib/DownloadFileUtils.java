/*
 * Resolves per-index file locations under the app's files directory and makes the gallery item at
 * an index ready to select. It either uses files already on disk or starts a DownloadTask.
 * downloadByVersion dispatches on PayModeManager.mode: mode 2 goes to downloadPatch, which can
 * also build the target with MessageStrings.applyPatch, and any other mode goes to downloadLegacy.
 * Both paths share GalleryManager's item state (paused, downloading, progress) with the
 * ImageGridAdapter and refresh the adapter after each change. A true return means the index was
 * selected now; false means a download was started or patching did not produce the temp path.
 */
package com.com.wechat.special.lib;

import android.content.Context;

import com.beauty.common.StatsReporter;
import com.welnovia.lib.utils.ConfigKeys;
import com.welnovo.lib.DownloadTask;
import com.welnovo.lib.FileUtils;
import com.welnovo.lib.FloatingMenu;
import com.solrolor.lib.PayModeManager;
import com.solrolor.lib.bean.GetOtherfileRequest;

import java.io.File;

import unnamed.AppContext;
import unnamed.MessageStrings;

public class DownloadFileUtils {

    /**
     * Pairs with getTempPath. The download and asset-copy code writes to this path, while the temp
     * path's existence marks an index as ready. Mode 2 takes its suffix from
     * GetOtherfileRequest.decryptString; other modes take it from FloatingMenu.decodeText.
     */
    public static String getFinalPath(Context context, int index) {
        return PayModeManager.mode == 2 ? context.getFilesDir() + GetOtherfileRequest.decryptString("") + index + "" : context.getFilesDir() + FloatingMenu.decodeText("") + index;
    }

    /**
     * Walks from the last character backwards, XOR-ing it with 5, the one before it with 8, and so
     * on alternately. For a 3-character input, indexes 2 and 0 use 5 and index 1 uses 8. The inner
     * decrement plus the loop's own moves two places per pass, and the break ends an odd-length
     * input after index 0. A non-String argument throws ClassCastException.
     */
    public static String decryptString(Object encrypted) {
        String key = (String) encrypted;

        int keyLen = key.length();
        char[] chars = new char[keyLen];

        for (int i = keyLen - 1; i >= 0; i--) {
            chars[i] = (char) (key.charAt(i) ^ 5);
            if (--i < 0)
                break;
            chars[i] = (char) (key.charAt(i) ^ 8);
        }
        return new String(chars);
    }

    /**
     * Only casts its argument, so a non-String value throws ClassCastException.
     */
    public static String getPathSegment(Object s) { return (String) s; }

    public static String getTempPath(Context context, int index) {
        return PayModeManager.mode == 2 ? context.getFilesDir() + GetOtherfileRequest.decryptString("") + index : context.getFilesDir() + FloatingMenu.decodeText("") + index;
    }

    /**
     * In mode 2 the given path itself is never tested. The index counts as present when either the
     * path plus the GetOtherfileRequest suffix or the path plus the FloatingMenu suffix exists.
     * Other modes test the path as given.
     */
    public static boolean fileExists(String path) {
        boolean exists;
        if (PayModeManager.mode == 2) {
            String dir = new StringBuilder().insert(0, path).append(GetOtherfileRequest.decryptString("")).toString();
            File dirPath = new File(dir);
            String file = new StringBuilder().insert(0, path).append(FloatingMenu.decodeText("")).toString();
            File filePath = new File(file);
            exists = dirPath.exists() || filePath.exists();
        } else {
            File targetPath = new File(path);
            exists = targetPath.exists();
        }
        return exists;
    }


    /**
     * Removes both locations recursively. An exception is only printed, and one thrown by the
     * first deletion skips the second.
     */
    public static void deleteFiles(File tempPath, File targetPath) {
        try {
            FileUtils.deleteRecursive(tempPath);
            FileUtils.deleteRecursive(targetPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Patch-mode selection. Index 0 is only reported and selected. For other indexes, an existing
     * temp path means ready. Otherwise index 1 or lower is rebuilt from bundled assets, and index
     * 2 and up is rebuilt by patching the downloaded file, falling back to a fresh download.
     */
    public static boolean downloadPatch(Context context, int index, ImageGridAdapter adapter) {
        Context appContext = com.solrolor.lib.AppContext.getContext();
        if (index == 0) {
            StatsReporter.report(appContext, GetOtherfileRequest.decryptString(""), "");
        } else {
            String tempPath = getTempPath(context, index);
            String filePath = getFinalPath(context, index);
            File finalPath = new File(filePath);
            if (!fileExists(tempPath)) {
                if (index <= 1) {
                    String sourcePath = new StringBuilder().insert(0, FloatingMenu.decodeText("")).append(index).toString();
                    // After this copy, the try block runs deletePath on both paths and copies the
                    // asset to filePath. Only applyPatch, run when filePath exists, is left to
                    // produce the temp path that the check below requires.
                    FileUtils.copyAssets(context, sourcePath, tempPath);
                    try {
                        FileUtils.deletePath(tempPath);
                        FileUtils.deletePath(filePath);
                        FileUtils.copyAssetFile(context, sourcePath, filePath);
                        if (finalPath.exists()) {
                            MessageStrings.applyPatch(filePath, tempPath);
                            // If the patch leaves the temp path missing, the method returns false
                            // with no selection. An exception in this block is only printed, and
                            // the method goes on to report and select.
                            if (!fileExists(tempPath)) {
                                return false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    boolean shouldDelete = false;
                    if (finalPath.exists()) {
                        finalPath.isDirectory();
                        try {
                            MessageStrings.applyPatch(filePath, tempPath);
                            // A fresh download is needed when patching did not produce the temp
                            // path, when applyPatch throws, or when no downloaded file exists yet.
                            shouldDelete = !fileExists(tempPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                            shouldDelete = true;
                        }
                    } else {
                        shouldDelete = true;
                    }
                    if (shouldDelete) {
                        FileUtils.deletePath(tempPath);
                        FileUtils.deletePath(filePath);
                        // Marks the item as downloading at 0 before the task starts, so the grid
                        // shows progress at once.
                        GalleryItem item = GalleryManager.getInstance().getItem(index);
                        item.paused = false;
                        item.downloading = true;
                        item.progress = 0;
                        adapter.notifyDataSetChanged();
                        // The URL argument is formatted with the index, and the task saves to
                        // filePath.
                        final DownloadTask task = new DownloadTask(index, String.format("", index), filePath);
                        task.setListener(new DownloadTask.DownloadListener() {

                            public void onResumed(int id, long nowBytes) {
                            }

                            public void onProgress(int id, int progress) {
                                GalleryItem item = GalleryManager.getInstance().getItem(index);
                                item.paused = false;
                                item.downloading = true;
                                item.progress = progress;
                                adapter.notifyDataSetChanged();
                            }

                            public void onPaused(int id) {
                            }

                            public void onCancelled(int id) {
                            }

                            public void onStart(int id, long nowBytes) {
                            }

                            // On failure the item is left paused at 0, so the grid shows it as
                            // stopped.
                            public void onError(int id) {
                                GalleryItem item = GalleryManager.getInstance().getItem(index);
                                item.paused = true;
                                item.downloading = false;
                                item.progress = 0;
                                adapter.notifyDataSetChanged();
                            }

                            // Completion only resets the item's flags; it neither patches nor
                            // selects. A later call with this index finds filePath present and
                            // takes the applyPatch branch.
                            public void onComplete(int id) {
                                GalleryItem item = GalleryManager.getInstance().getItem(index);
                                item.paused = false;
                                item.downloading = false;
                                item.progress = 0;
                                adapter.notifyDataSetChanged();
                            }
                        });
                        task.startDownload(false);
                        // Returns before reporting or selecting, so the caller sees false while
                        // the download runs.
                        return false;
                    }
                }
            }
            // Reached when the temp path already existed or was produced by patching; the index is
            // reported and then selected.
            StatsReporter.report(AppContext.getInstance().getContext(), GetOtherfileRequest.decryptString(""), "" + index);
        }
        GalleryManager.getInstance().select(index);
        adapter.notifyDataSetChanged();
        return true;
    }

    public static boolean downloadByVersion(Context context, int index, ImageGridAdapter adapter) {
        return PayModeManager.mode == 2 ? downloadPatch(context, index, adapter) : downloadLegacy(context, index, adapter);
    }

    /**
     * Legacy-mode selection. Indexes 1 and below are treated as built in and selected at once.
     * Higher indexes are ready when the temp path exists. Otherwise both files are cleared, a
     * download to the final path starts, and the listener finishes the job.
     */
    public static boolean downloadLegacy(final Context context, final int index, final ImageGridAdapter adapter) {
        Context appContext = com.solrolor.lib.AppContext.getContext();
        if (index <= 1) {
            String assetPath = FloatingMenu.decodeText("");
            StatsReporter.report(appContext, assetPath, "" + index);
        } else {
            String tempPath = getTempPath(context, index);
            String finalPath = getFinalPath(context, index);
            final File finalFile = new File(finalPath);
            final File tempFile = new File(tempPath);
            if (!fileExists(tempPath)) {
                // Clears leftovers from an earlier attempt so the download starts with both
                // targets removed.
                deleteFiles(tempFile, finalFile);
                GalleryItem item = GalleryManager.getInstance().getItem(index);
                item.paused = false;
                item.downloading = true;
                item.progress = 0;
                adapter.notifyDataSetChanged();
                final DownloadTask task = new DownloadTask(index, String.format("", index), finalPath);
                task.setListener(new DownloadTask.DownloadListener() {

                    public void onResumed(int id, long nowBytes) {
                    }

                    public void onProgress(int id, int progress) {
                        GalleryItem item = GalleryManager.getInstance().getItem(index);
                        item.paused = false;
                        item.downloading = true;
                        item.progress = progress;
                        adapter.notifyDataSetChanged();
                    }

                    public void onPaused(int id) {
                    }

                    public void onCancelled(int id) {
                    }

                    public void onStart(int id, long nowBytes) {
                    }

                    public void onError(int id) {
                        GalleryItem item = GalleryManager.getInstance().getItem(index);
                        item.paused = true;
                        item.downloading = false;
                        item.progress = 0;
                        adapter.notifyDataSetChanged();
                        // A failed download removes both files, so the next call sees the index as
                        // missing and downloads again.
                        deleteFiles(tempFile, finalFile);
                    }

                    public void onComplete(int id) {
                        GalleryItem item = GalleryManager.getInstance().getItem(index);
                        item.paused = false;
                        item.downloading = false;
                        item.progress = 0;
                        adapter.notifyDataSetChanged();
                        try {
                            // Later calls test this temp copy through fileExists. If the copy
                            // throws, the error is only printed and selection still goes ahead.
                            FileUtils.copyFile(finalPath, tempPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        StatsReporter.report(com.solrolor.lib.AppContext.getContext(), ConfigKeys.decryptString(""), "" + id);
                        // Selects by the id the task passes back, not by the captured index.
                        GalleryManager.getInstance().select(id);
                        adapter.notifyDataSetChanged();
                    }
                });
                task.startDownload(false);
                return false;
            }
            StatsReporter.report(com.solrolor.lib.AppContext.getContext(), GetOtherfileRequest.decryptString(""), "" + index);
        }
        GalleryManager.getInstance().select(index);
        adapter.notifyDataSetChanged();
        return true;
    }

}

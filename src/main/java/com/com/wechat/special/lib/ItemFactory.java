/*
 * Builds the lists of drawables, labels and item models that menus and galleries display, loading
 * each image from assets by a name assembled from decoded pieces. PayModeManager.mode sets the
 * list sizes: mode 2 gives 24 grid images and 22 numbered images and titles, and any other mode
 * gives 20 and 24. Saved selections are read from preferences as numeric strings and matched
 * against list positions. Every method reads its context from AppContext, so that context must be
 * set before any call.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.beauty.common.PrefKeys;
import com.beauty.common.PrefsUtils;
import com.welnovia.lib.utils.ColorResources;
import com.welnovo.lib.FileUtils;
import com.solrolor.lib.AppContext;
import com.solrolor.lib.PayModeManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppResources;

public class ItemFactory {
    /**
     * Each grid entry pairs image i with its lock and selection state, and the list length follows
     * the drawable count for the current mode.
     */
    public static List<GalleryItem> getGridItems() {
        List<Drawable> drawables = new ArrayList<>();
        Context context = AppContext.getContext();
        // Mode 2 loads indices 0 to 23 and other modes 0 to 19. Each asset name is a decoded
        // prefix, the index and a decoded suffix, so index 5 becomes prefix + "5" + suffix.
        if (PayModeManager.mode == 2) {
            for (int i = 0; i < 24; i++) {
                String name = MenuItem.decryptString("") + i + ColorResources.decodeString("");
                drawables.add(FileUtils.loadAssetDrawable(context, name));
            }
        } else {
            for (int i = 0; i < 20; i++) {
                String name = MenuItem.decryptString("") + i + ColorResources.decodeString("");
                drawables.add(FileUtils.loadAssetDrawable(context, name));
            }
        }
        List<GalleryItem> items = new ArrayList<>();
        int selectedIndex = 0;
        // A missing, non-numeric or non-String preference leaves selectedIndex at 0, so the first
        // item is selected by default.
        try {
            selectedIndex = Integer.parseInt((String)PrefsUtils.getString(context, MenuItem.decryptString(""), ""));
        } catch (Exception ignored) {

        }
        for (int i = 0; i < drawables.size(); i++) {
            GalleryItem galleryItem = new GalleryItem();
            galleryItem.image = drawables.get(i);
            galleryItem.count = 0;
            // 前两项始终可用，其余项在本地文件不存在时加锁
            if (i > 1 && !DownloadFileUtils.fileExists(DownloadFileUtils.getTempPath(context,i))) {
                // checked is false in both branches. Once a file exists at the temp path for this
                // index, the item comes back unlocked on the next call.
                galleryItem.checked = false;
                galleryItem.locked = true;
            } else {
                galleryItem.checked = false;
                galleryItem.locked = false;
            }
            // At most one item is selected: a stored index outside the list, such as 30 or -1,
            // selects none.
            if (selectedIndex == i) {
                galleryItem.selected = true;
            } else {
                galleryItem.selected = false;
            }
            items.add(galleryItem);
        }
        return items;
    }
    /**
     * Returns four action items in step order, first to fourth. Each carries an asset icon, a
     * subtitle, a step index and a key, all decoded anew on every call.
     */
    public static List<ActionItem> getActionItems() {
        List<ActionItem> actionItems = new ArrayList<>();
        Context context = AppContext.getContext();
        ActionItem actionItem1 = new ActionItem();
        actionItem1.setIcon(FileUtils.loadAssetDrawable(context, MenuItem.decryptString("")));
        actionItem1.setSubtitle(ColorResources.decodeString(""));
        actionItem1.setIndex(AppResources.Step.first_step);
        actionItem1.setKey(MenuItem.decryptString(""));
        actionItems.add(actionItem1);

        ActionItem actionItem2 = new ActionItem();
        actionItem2.setIcon(FileUtils.loadAssetDrawable(context, ColorResources.decodeString("")));
        actionItem2.setSubtitle(MenuItem.decryptString(""));
        actionItem2.setIndex(AppResources.Step.second_step);
        actionItem2.setKey(ColorResources.decodeString(""));
        actionItems.add(actionItem2);

        ActionItem actionItem3 = new ActionItem();
        actionItem3.setIcon(FileUtils.loadAssetDrawable(context, MenuItem.decryptString("")));
        actionItem3.setSubtitle(ColorResources.decodeString(""));
        actionItem3.setIndex(AppResources.Step.third_step);
        actionItem3.setKey(MenuItem.decryptString(""));
        actionItems.add(actionItem3);

        ActionItem actionItem4 = new ActionItem();
        actionItem4.setIcon(FileUtils.loadAssetDrawable(context, ColorResources.decodeString("")));
        actionItem4.setSubtitle(MenuItem.decryptString(""));
        actionItem4.setIndex(AppResources.Step.fourth_step);
        actionItem4.setKey(ColorResources.decodeString(""));
        actionItems.add(actionItem4);

        return actionItems;
    }

    /**
     * Five images in fixed order. getSelectableImageItems pairs them by position with getLabels,
     * so both lists must keep the same length and order.
     */
    public static List<Drawable> getImages() {
        Context context = AppContext.getContext();
        List<Drawable> drawables = new ArrayList<>(Arrays.asList(
                FileUtils.loadAssetDrawable(context, ColorResources.decodeString("")),
                FileUtils.loadAssetDrawable(context, MenuItem.decryptString("")),
                FileUtils.loadAssetDrawable(context, ColorResources.decodeString("")),
                FileUtils.loadAssetDrawable(context, MenuItem.decryptString("")),
                FileUtils.loadAssetDrawable(context, ColorResources.decodeString(""))
        ));
        return drawables;
    }

    /**
     * The first label is a literal empty string, so position 0 in getSelectableImageItems carries
     * no text.
     */
    public static List<String> getLabels() {
        // 设置菜单项标题
        List<String> titles = new ArrayList<>(Arrays.asList(
                "",
                MenuItem.decryptString(""),
                ColorResources.decodeString(""),
                MenuItem.decryptString(""),
                ColorResources.decodeString("")
        ));
        return titles;
    }

    /**
     * Mode 2 returns 22 titles and any other mode 24, matching what getNumberedImages loads for
     * the same mode. getSelectableItems indexes this list by image position, so unequal counts
     * would throw IndexOutOfBoundsException.
     */
    public static List<String> getTitles() {
        // 设置菜单项标题
        if (PayModeManager.mode == 2) {
            List<String> titles = new ArrayList<>(Arrays.asList(
                    ColorResources.decodeString(""), MenuItem.decryptString(""),
                    ColorResources.decodeString(""), MenuItem.decryptString(""),
                    ColorResources.decodeString(""), MenuItem.decryptString(""),
                    ColorResources.decodeString(""), MenuItem.decryptString(""),
                    ColorResources.decodeString(""), MenuItem.decryptString(""),
                    ColorResources.decodeString(""), MenuItem.decryptString(""),
                    ColorResources.decodeString(""), MenuItem.decryptString(""),
                    ColorResources.decodeString(""), MenuItem.decryptString(""),
                    ColorResources.decodeString(""), MenuItem.decryptString(""),
                    ColorResources.decodeString(""), MenuItem.decryptString(""),
                    ColorResources.decodeString(""), MenuItem.decryptString("")
            ));
            return titles;
        } else {
            // 设置菜单项标题
            List<String> titles = new ArrayList<>(Arrays.asList(
                    ColorResources.decodeString(""), MenuItem.decryptString(""),
                    ColorResources.decodeString(""), MenuItem.decryptString(""),
                    ColorResources.decodeString(""), MenuItem.decryptString(""),
                    ColorResources.decodeString(""), MenuItem.decryptString(""),
                    ColorResources.decodeString(""), MenuItem.decryptString(""),
                    ColorResources.decodeString(""), MenuItem.decryptString(""),
                    ColorResources.decodeString(""), MenuItem.decryptString(""),
                    ColorResources.decodeString(""), MenuItem.decryptString(""),
                    ColorResources.decodeString(""), MenuItem.decryptString(""),
                    ColorResources.decodeString(""), MenuItem.decryptString(""),
                    ColorResources.decodeString(""), MenuItem.decryptString(""),
                    ColorResources.decodeString(""), MenuItem.decryptString("")
            ));
            return titles;
        }
    }

    /**
     * Indices start at 1, unlike getGridItems, so list position 0 holds asset number 1. Mode 2
     * loads 1 to 22 and other modes 1 to 24.
     */
    public static List<Drawable> getNumberedImages() {
        Context context = AppContext.getContext();
        List<Drawable> drawables = new ArrayList<>();
        if (PayModeManager.mode == 2) {
            for (int i = 1; i < 23; i++) {
                String name = new StringBuilder().insert(0, ColorResources.decodeString("")).append(i).append(MenuItem.decryptString("")).toString();
                drawables.add(FileUtils.loadAssetDrawable(context, name));
            }
        } else {
            for (int i = 1; i < 25; i++) {
                String name = new StringBuilder().insert(0, ColorResources.decodeString("")).append(i).append(MenuItem.decryptString("")).toString();
                drawables.add(FileUtils.loadAssetDrawable(context, name));
            }
        }
        return drawables;
    }

    /**
     * Builds menu items from the numbered images and titles; only the item at the saved index is
     * enabled.
     */
    public static List<MenuItem> getSelectableItems() {
        List<MenuItem> items = new ArrayList<>();
        List<Drawable> drawables = getNumberedImages();

        // 设置菜单项标题
        List<String> titles = getTitles();
        Context context = AppContext.getContext();
        int selectedIndex = 0;
        try {
            // The third argument, a string built from PrefKeys.KEY_SELECTED, is passed as the
            // fallback. Whatever string comes back must parse as an int; otherwise the stack trace
            // is printed and index 0 stays, enabling the first item.
            selectedIndex = Integer.parseInt((String) PrefsUtils.getString(context, ColorResources.decodeString(""), new StringBuilder().insert(0, "").append(PrefKeys.KEY_SELECTED).toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < drawables.size(); i++) {
            MenuItem item = new MenuItem();
            item.icon = drawables.get(i);
            item.label = titles.get(i);
            if (selectedIndex == i) {
                item.enabled = true;
            } else {
                item.enabled = false;
            }
            items.add(item);
        }

        return items;
    }

    /**
     * Same pattern as getSelectableItems over the five fixed images and labels. The saved index is
     * read with an empty fallback, so a missing value fails to parse and leaves index 0.
     */
    public static List<MenuItem> getSelectableImageItems() {
        List<MenuItem> items = new ArrayList<>();
        List<Drawable> drawables = getImages();

        // 设置菜单项标题
        List<String> titles = getLabels();
        Context context = AppContext.getContext();
        int selectedIndex = 0;
        try {
            selectedIndex = Integer.parseInt((String) PrefsUtils.getString(context, MenuItem.decryptString(""), ""));
        } catch (Exception ignored) {

        }
        for (int i = 0; i < drawables.size(); i++) {
            MenuItem item = new MenuItem();
            item.icon = drawables.get(i);
            item.label = titles.get(i);
            if (selectedIndex == i) {
                item.enabled = true;
            } else {
                item.enabled = false;
            }
            items.add(item);
        }

        return items;
    }
}

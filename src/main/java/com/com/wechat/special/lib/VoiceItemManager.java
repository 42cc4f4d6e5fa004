/*
 * Keeps one shared, lazily built list of MenuItems from ItemFactory and lets exactly one be
 * enabled at a time. getItems must run before select, which otherwise meets a null list.
 */
package com.com.wechat.special.lib;

import java.util.List;

public class VoiceItemManager {
    private static VoiceItemManager instance;

    private List<MenuItem> items = null;

    public static VoiceItemManager getInstance() {
        if (instance == null) instance = new VoiceItemManager();

        return instance;
    }

    public MenuItem getItem(int pos){
        try{
            // A null list or a bad position is caught, logged and answered with null.
            return items.get(pos);
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    public List<MenuItem> getItems() {
        if (items == null) items = ItemFactory.getSelectableImageItems();

        return items;
    }

    public void select(int pos){
        for(MenuItem item : items){
            item.enabled = false;
        }
        items.get(pos).enabled = true;
    }

}

/*
 * Process-wide singleton that lazily caches the GalleryItem list from ItemFactory.getGridItems and
 * keeps at most one item flagged selected. getItems must have filled the cache before getItem or
 * select can succeed, and reset drops it so the next getItems reloads.
 */
package com.com.wechat.special.lib;

import java.util.List;

public class GalleryManager
{
	private List<GalleryItem> items = null;
	private static GalleryManager instance = null;

	public static GalleryManager getInstance()
	{
		if (instance == null)
		{
			instance = new GalleryManager();
		}
		return instance;
	}

	/**
	 * Returns null when the list is not loaded or i is out of range; the exception is printed and
	 * swallowed.
	 */
	public GalleryItem getItem(int i)
	{
		GalleryItem item = null;
		try
		{
			item = items.get(i);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return item;
	}

	public List<GalleryItem> getItems()
	{
		if (items == null)
		{
			items = loadItems();
		}

		return items;
	}

	public List<GalleryItem> loadItems()
	{
		return ItemFactory.getGridItems();
	}

	/**
	 * Clears every flag before setting one, so exactly one item stays selected. An out-of-range i
	 * throws after the flags are already cleared.
	 */
	public void select(int i)
	{
		for (GalleryItem gridItem : items)
		{
			gridItem.selected = false;

		}

		items.get(i).selected = true;
	}

	public void reset()
	{
		items = null;
	}
}

/*
 * Process-wide singleton caching the MenuItem list from ItemFactory.getSelectableItems and keeping
 * at most one item enabled. getItems must fill the cache before getItem or select work, and reset
 * forces a reload.
 */
package com.com.wechat.special.lib;

import java.util.List;

public class ThemeManager
{
	private List<MenuItem> items = null;
	private static ThemeManager instance = null;

	public static ThemeManager getInstance()
	{
		if (instance == null)
		{
			instance = new ThemeManager();
		}
		return instance;
	}

	public MenuItem getItem(int i)
	{
		MenuItem item = null;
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

	public List<MenuItem> getItems()
	{
		if (items == null)
		{
			items = ItemFactory.getSelectableItems();
		}

		return items;
	}

	/**
	 * Disables all items before enabling index i. A null list or out-of-range i throws, the latter
	 * after all items are already disabled.
	 */
	public void select(int i)
	{
		for (MenuItem gridItem : items)
		{
			gridItem.enabled = false;

		}

		items.get(i).enabled = true;
	}

	public void reset()
	{
		items = null;
	}
}

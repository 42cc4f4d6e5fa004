/*
 * Binds a GalleryItem list to grid cells. Each cell shows the item's image, an extra icon when
 * locked, a grayscale image with percent text while downloading, and a thick stroke background
 * when selected. Image clicks are forwarded to the optional ItemClickListener with the cell
 * position. ItemHolder caches each cell's subviews in the view tag. The adapter keeps the caller's
 * list reference, so item changes appear after notifyDataSetChanged.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welnovo.lib.FileUtils;
import com.welnovo.lib.StringDecoder;

import java.util.List;

import unnamed.AppContext;
import unnamed.AppResources;

public class ImageGridAdapter extends BaseAdapter
{

	private LayoutInflater inflater;

	private List<GalleryItem> items;

	private ItemClickListener itemClickListener;

	public ImageGridAdapter(Context context, List<GalleryItem> items)
	{
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	public void setItemClickListener(ItemClickListener listener)
	{
		itemClickListener = listener;
	}

	/**
	 * Always returns null, and getItemId always returns 0, so callers must work from the position
	 * and their own list.
	 */
	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ItemHolder holder = null;
		// Inflation and findViewById happen only for new cells; recycled views get their holder
		// back from the tag.
		if (convertView == null)
		{
			holder = new ItemHolder();

			convertView = this.inflater.inflate(AppResources.LayoutIds.recycler_item, null);
			holder.imageView = (ImageView) convertView.findViewById(AppResources.Id.id_index_gallery_item_image);
			holder.downIcon = (ImageView) convertView.findViewById(AppResources.Id.down);
			holder.progressText = (TextView) convertView.findViewById(AppResources.Id.progressbar_updown);
			holder.itemView = convertView;
			convertView.setTag(holder);
		}
		else
		{
			holder = (ItemHolder) convertView.getTag();
		}

		GalleryItem item = items.get(position);

		holder.imageView.setImageDrawable(item.image);

		// The listener is reset on every bind so that a recycled cell reports its current
		// position, not the one it was first built for.
		holder.imageView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (itemClickListener != null)
				{
					itemClickListener.onItemClick(v, position);
				}

			}
		});

		// Each flag sets both outcomes because recycled views keep the state of the item they
		// showed before.
		if (!item.locked)
		{
			holder.downIcon.setVisibility(View.GONE);
		}
		else
		{
			holder.downIcon.setImageDrawable(FileUtils.loadAssetDrawable(AppContext.get().getContext(), StringDecoder.decode("")));
			holder.downIcon.setVisibility(View.VISIBLE);
		}

		if (!item.downloading)
		{
			holder.imageView.setColorFilter(null);
			holder.progressText.setVisibility(View.GONE);
		}
		else
		{
			ColorMatrix cMatrix = new ColorMatrix();

			// 饱和度为0则变成灰度的
			cMatrix.setSaturation(0F);
			ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cMatrix);
			holder.imageView.setColorFilter(cf);
			holder.progressText.setVisibility(View.VISIBLE);
			holder.progressText.setText(item.progress + "%");
		}

		if (item.selected)
		{
			holder.itemView.setBackground(DrawableFactory.buildThickStrokeDrawable());
		}
		else
		{
			// Resource id 0 removes any stroke left over from a previously selected item.
			holder.itemView.setBackgroundResource(0);
		}

		return convertView;
	}

	/**
	 * Holds a cell's subviews so they are looked up once per inflated view.
	 */
	public static class ItemHolder
	{
		ProgressBar progressBar;
		ImageView imageView;
		ImageView downIcon;
		TextView progressText;
		View itemView;
	}
}

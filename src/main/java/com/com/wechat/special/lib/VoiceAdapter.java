/*
 * Adapts a list of MenuItem entries into recycled item views that each show an icon and a label.
 * Enabled entries get a thick stroke background. A click on an item's icon is reported to an
 * optional ItemClickListener with the item's position, and callers use that position to identify
 * the item because getItem always returns null.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import unnamed.AppResources;

public class VoiceAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MenuItem> items;
    private ItemClickListener itemClickListener;
    public VoiceAdapter(Context context, List<MenuItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * Callers get the position from ItemClickListener and look the item up in their own list.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View convertView = null;
        ViewHolder holder = null;
        // A new view is inflated only when there is none to recycle. The holder stored as its tag
        // saves the findViewById lookups on later binds.
        if(view==null){
            holder = new ViewHolder();
            convertView = inflater.inflate(AppResources.LayoutIds.change_voice_item, null);
            holder.icon = (ImageView) convertView.findViewById(AppResources.Id.id_index_gallery_item_image);
            holder.label = (TextView) convertView.findViewById(AppResources.Id.textView);
            holder.itemView = convertView;
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
            convertView = view;
        }
        final MenuItem item = items.get(i);

        holder.icon.setImageDrawable(item.icon);
        holder.label.setText(item.label);
        // Set on every bind so a recycled view reports its current position. The listener field is
        // read at click time, so setItemClickListener may be called after the list is shown.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, i);
                }
            }
        });
        // Both branches are needed because a recycled view may still carry the stroke from an
        // enabled item it showed before.
        if (item.enabled) {
            holder.itemView.setBackground(DrawableFactory.buildThickStrokeDrawable());
        } else {
            holder.itemView.setBackgroundResource(0);
        }
        return convertView;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public static class ViewHolder{
        ImageView icon;
        TextView label;
        View itemView;
    }
}

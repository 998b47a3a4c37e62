/*
 * Backs a ListView with a list of BildirimItem. The count and the items come straight from the
 * list, and the row id is just the position. getView inflates bildirim_row only when no recycled
 * view is offered, then fills both texts and the background from the item.
 */
package com.live.owl_tv.service;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.live.owl_tv.R;

import java.util.List;

/**
 * Lists the messages: each row shows the item's tip and metin, and a new one is marked.
 */
public class BildirimAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<BildirimItem> bildirimItems;

    public BildirimAdapter(Activity activity, List<BildirimItem> bildirimItems) {
        this.activity = activity;
        this.bildirimItems = bildirimItems;
    }

    @Override
    public int getCount() {
        return bildirimItems.size();
    }

    @Override
    public Object getItem(int position) {
        return bildirimItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.bildirim_row, parent, false);
        }
        BildirimItem item = bildirimItems.get(position);
        // Boolean.TRUE.equals treats a null yeni as not new, where unboxing it would throw.
        boolean yeni = Boolean.TRUE.equals(item.getYeni());
        TextView tip = convertView.findViewById(R.id.tip);
        tip.setText(yeni ? activity.getString(R.string.new_item) + " - " + item.getTip() : item.getTip());
        ((TextView) convertView.findViewById(R.id.metin)).setText(item.getMetin());
        // The background is set in both branches because a recycled row may still carry the colour
        // of a new item it showed before.
        convertView.setBackgroundColor(yeni ? activity.getResources().getColor(R.color.new_item) : Color.TRANSPARENT);
        return convertView;
    }
}

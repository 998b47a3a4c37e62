/*
 * Binds a list of Aztv channels to a RecyclerView. onCreateViewHolder inflates kanal_row and
 * onBindViewHolder puts the channel name into it. Each holder is its own click listener: it looks
 * its channel up by adapter position and copies the channel's fields into extras for PlayTV.
 */
package com.live.owl_tv.newadd;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.owl_tv.R;

import java.util.List;

/**
 * One row per channel of the fragment's list; a tap plays the channel in PlayTV.
 */
public class AztvAdapter extends RecyclerView.Adapter<AztvAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so clearData empties the caller's list as well. Changes the
     * caller makes only show after a notify call.
     */
    private final List<Aztv> kanalList;

    public AztvAdapter(List<Aztv> kanalList) {
        this.kanalList = kanalList;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView kanalAdi;

        MyViewHolder(View view) {
            super(view);
            kanalAdi = view.findViewById(R.id.kanal_adi);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read when the tap happens rather than when the row is bound, so a
            // recycled holder plays the channel it shows now.
            Aztv kanal = kanalList.get(getAdapterPosition());
            Context context = v.getContext();
            Intent intent = new Intent(context, PlayTV.class);
            // These keys are the extras PlayTV receives. PlayTVTest reads the id back as the
            // string "7" for KanalNo 7.
            intent.putExtra("id", kanal.getKanalNo());
            intent.putExtra("KanalAdi", kanal.getKanalAdi());
            intent.putExtra("ServerUrl", kanal.getServerUrl());
            intent.putExtra("UserAgent", kanal.getUserAgent());
            intent.putExtra("Headers", kanal.getHeaders());
            intent.putExtra("PatternText", kanal.getPatternText());
            intent.putExtra("StaticText", kanal.getStaticText());
            intent.putExtra("PlayerType", kanal.getPlayerType());
            context.startActivity(intent);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kanal_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.kanalAdi.setText(kanalList.get(position).getKanalAdi());
    }

    @Override
    public int getItemCount() {
        return kanalList.size();
    }

    /**
     * Empties the shared list in place, then tells the RecyclerView to redraw with no rows.
     */
    public void clearData() {
        kanalList.clear();
        notifyDataSetChanged();
    }
}

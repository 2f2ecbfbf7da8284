/*
 * Adapter for TrackItem cards. Each bind looks up the picture as "pa_" plus the track number, sets
 * the two names with their typefaces, and reads the static showPersianName and showEnglishName
 * flags to hide either name. The static fields are shared across the process, so a change reaches
 * views only when they are bound again, for example after notifyDataSetChanged.
 */
package com.jalvotia.entertainment.kids_body;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.TrackItem;

/**
 * The main screen's card grid, and the settings that decide how a card looks and what its tap
 * does. The settings mirror the ANIMALSETTINGS11 preferences: ActivitySettings writes them,
 * ActivityMain loads them.
 */
public class SettingsStore extends RecyclerView.Adapter<SettingsStore.TrackViewHolder> {

    /**
     * Static, so code anywhere in the app can read or change them without an adapter instance.
     */
    public static boolean showDialog = false;
    public static boolean showPersianName = true;
    public static boolean showEnglishName = true;
    public static boolean showOriginalPicture = false;
    /**
     * 0 plays the item's own sound, 1 its Persian name, 2 its English name.
     */
    public static int soundForPlay = 0;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, TrackItem item);
    }

    /**
     * Used here for its resources; the package name comes from G.packageName.
     */
    public ActivityMain activity;
    public ArrayList<TrackItem> items;
    public OnItemClickListener listener;

    public SettingsStore(ActivityMain activity, ArrayList<TrackItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public TrackItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_animal_items, parent, false);
        return new TrackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrackViewHolder holder, int position) {
        final TrackItem item = getItem(position);

        // With track number 12 the drawable name is pa_12; if no such drawable exists, the id is
        // 0.
        int pictureId = activity.getResources().getIdentifier("pa_" + item.getTrackNum(), "drawable", G.packageName);
        holder.pictureView.setImageResource(pictureId);

        holder.persianNameView.setText(item.getPersianName());
        holder.persianNameView.setTypeface(G.iranSansBoldTypeface);
        // GONE frees the hidden name's space instead of leaving a blank gap.
        holder.persianNameView.setVisibility(showPersianName ? View.VISIBLE : View.GONE);

        holder.englishNameView.setText(item.getEnglishName());
        holder.englishNameView.setTypeface(G.englishComicTypeface);
        holder.englishNameView.setVisibility(showEnglishName ? View.VISIBLE : View.GONE);

        // The music icon appears only when getExists returns exactly 1.
        holder.hasMusicView.setVisibility(item.getExists() == 1 ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // The item captured at bind is passed with the position read at tap time; both
                // point to the same card unless the list changed after this bind.
                listener.onItemClick(view, holder.getAdapterPosition(), item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TrackViewHolder extends RecyclerView.ViewHolder {
        public ImageView pictureView;
        public ImageView hasMusicView;
        public TextView persianNameView;
        public TextView englishNameView;

        public TrackViewHolder(View view) {
            super(view);
            pictureView = view.findViewById(R.id.imgAnimalOpt);
            hasMusicView = view.findViewById(R.id.imgHasMusic);
            persianNameView = view.findViewById(R.id.txtPersianName);
            englishNameView = view.findViewById(R.id.txtEnglishName);
        }
    }
}

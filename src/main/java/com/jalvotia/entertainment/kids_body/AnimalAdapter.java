/*
 * Binds tool tiles by adding the number that TOOL_NUMBERS gives for the tile's position to the
 * item's image and name prefixes. Both built names are then looked up as resources. A click hands
 * the listener the tile's current position.
 */
package com.jalvotia.entertainment.kids_body;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Tool tiles of ActivityOriginalPic: tile i shows drawable imagePrefix + n and string nameKey + n,
 * n being the number of the tool that its click opens.
 */
public class AnimalAdapter extends RecyclerView.Adapter<AnimalAdapter.Holder> {

    /** Tile 0 opens the puzzle (tool 2), tile 1 the information screen (tool 5). */
    private static final int[] TOOL_NUMBERS = {2, 5};

    public interface OnAnimalClickListener {
        void onAnimalClick(View view, int position);
    }

    private final Context context;
    private final ArrayList<AnimalItem> items;
    private OnAnimalClickListener listener;

    public AnimalAdapter(Context context, ArrayList<AnimalItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnAnimalClickListener(OnAnimalClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_recycler_animal_items, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AnimalItem item = items.get(position);
        // TOOL_NUMBERS has two entries, so the item list must hold at most two tiles, or binding a
        // third throws ArrayIndexOutOfBoundsException. Position 1, for example, yields imagePrefix
        // + 5.
        holder.image.setImageResource(context.getResources().getIdentifier(item.imagePrefix + TOOL_NUMBERS[position], "drawable", context.getPackageName()));
        holder.name.setText(context.getResources().getIdentifier(item.nameKey + TOOL_NUMBERS[position], "string", context.getPackageName()));
        holder.itemView.setOnClickListener(v -> {
            // The position is read when tapped, not captured at bind, so it stays correct after
            // the list changes.
            if (listener != null)
                listener.onAnimalClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.imgAnimalOpt);
            name = view.findViewById(R.id.tvAnimalName);
        }
    }
}

/*
 * Binds tool rows whose image and title are found by building resource names from a prefix plus
 * the row number. On every bind it picks the English or Persian title prefix from G.languageCode.
 * Taps go to a single listener that may be set before or after binding, because the click handler
 * reads the field when the tap happens.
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
 * The row of tools under a card's picture. Row i (from 0) shows image and title number i + 1, the
 * Persian title unless the language is English.
 */
public class AdapterAnimalData extends RecyclerView.Adapter<AdapterAnimalData.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final ArrayList<StructAnimalProfileTools> items;
    private OnItemClickListener listener;

    public AdapterAnimalData(Context context, ArrayList<StructAnimalProfileTools> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_animal_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        StructAnimalProfileTools item = items.get(position);
        // Resources are numbered from 1, so the row at position 0 uses its prefixes plus "1".
        int number = position + 1;
        String title = G.languageCode.equals("en") ? item.title : item.titleFa;
        holder.image.setImageResource(context.getResources().getIdentifier(item.image + number, "drawable", context.getPackageName()));
        // The built name is looked up as a string resource, and setText with that id shows the
        // string's text.
        holder.name.setText(context.getResources().getIdentifier(title + number, "string", context.getPackageName()));
        holder.name.setTypeface(G.iranSansBoldTypeface);
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // getAdapterPosition is read at tap time, so the position is current even if rows
                // moved after this bind; it is RecyclerView.NO_POSITION while the row is being
                // removed.
                listener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgAnimalOpt);
            name = itemView.findViewById(R.id.tvAnimalName);
        }
    }
}

/*
 * Shows tool items as rows with a title and a drawable named "item_" plus the item's number.
 * Tapping the image maps that number string to an action: "1" to "10" each start an in-app
 * activity, "11" to "24" each pass a fixed package name to G.instance.openAppInStore, and any
 * other string does nothing. The holder's root view reports instead to the listener given through
 * setListener.
 */
package com.jalvotia.entertainment.kids_body;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvotia.entertainment.kids_body.animalquize.FirstActivityAnimalQuize;
import com.jalvotia.entertainment.kids_body.gallery_online.ActivityGallery;
import com.jalvotia.entertainment.kids_body.image_painting.ActivityPaintRecycler;
import com.jalvotia.entertainment.kids_body.kotlin.ActivityPhoneKidsKotlin;
import com.jalvotia.entertainment.kids_body.story.ActivityStory;
import com.jalvotia.entertainment.kids_body.word_game.FirstActivityWordGame;

import java.util.ArrayList;

public class ToolsAdapter extends RecyclerView.Adapter {
    /**
     * Elements are cast to model.ToolItem by getItem and the view holder, so the list must hold
     * only that type.
     */
    public ArrayList items;
    public OnToolClickListener listener;
    public Context context;
    public ToolsAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_list_tools, parent, false);
        return new ToolViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ToolViewHolder) {
            ToolViewHolder viewHolder = (ToolViewHolder) holder;
            model.ToolItem item = getItem(position);
            final String itemNumber=item.getNumber();
            viewHolder.titleView.setText(item.getTitle());
            // Looks up the drawable by name in the context's package, e.g. number "3" gives
            // item_3. getIdentifier returns 0 when no drawable has that name.
            int id=context.getResources().getIdentifier("item_"+itemNumber,"drawable",context.getPackageName());
            viewHolder.image.setImageResource(id);

            // The color depends on position, not number: positions 0 to 9 get R.color.main_color,
            // and positions 10 and up are black. Context.getColor exists from API 23 (M), so below
            // that, rows 0 to 9 keep their current color.
            if(position<10)
            {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)viewHolder.titleView.setTextColor(context.getColor(R.color.main_color));
            }
            else viewHolder.titleView.setTextColor(Color.BLACK);

            // Only the image is wired to onToolClick; title taps fall through to the root view's
            // listener, if any.
            viewHolder.image.setOnClickListener(view -> {
                onToolClick(itemNumber,view);
            });
        }

    }

    /**
     * A String switch compares with equals, so "01" or " 1" match no case and the tap does
     * nothing.
     */
    private void onToolClick(final String itemNumber, final View view) {
        switch (itemNumber) {
            case "1":
                this.context.startActivity(new Intent(this.context, FirstActivityWordGame.class));
                break;
            case "2":
                this.context.startActivity(new Intent(this.context, ActivityBubble.class));
                break;
            case "3":
                this.context.startActivity(new Intent(this.context, ActivityBalloon.class));
                break;
            case "4":
                this.context.startActivity(new Intent(this.context, FirstActivityAnimalQuize.class));
                break;
            case "5":
                this.context.startActivity(new Intent(this.context, ActivityExamine.class));
                break;

            case "6":
                this.context.startActivity(new Intent(this.context, ActivityGallery.class));
                break;
            case "7":
                this.context.startActivity(new Intent(this.context, ActivityMemoryGameLevel.class));
                break;
            case "8":
                this.context.startActivity(new Intent(this.context, ActivityPaintRecycler.class));
                break;
            case "9":
                this.context.startActivity(new Intent(this.context, ActivityStory.class));
                break;
            case "10":
                this.context.startActivity(new Intent(this.context, ActivityPhoneKidsKotlin.class));
                break;
            case "11":
                // From here on each case passes a fixed package name to G.instance.openAppInStore
                // instead of starting an activity.
                G.instance.openAppInStore("com.brightkids.entertainment.kids_fruit");
                break;
            case "12":
                G.instance.openAppInStore("com.brightkids.entertainment.storymusic");
                break;
            case "13":
                G.instance.openAppInStore("com.brightkids.entertainment.kidsanimalenglish");
                break;
            case "14":
                G.instance.openAppInStore("com.happyowl.entertainment.alefbahush");
                break;
            case "15":
                G.instance.openAppInStore("com.brightkids.entertainment.kidsenglishalphabet");
                break;
            case "16":
                G.instance.openAppInStore("com.brightkids.entertainment.kids_tools");
                break;
            case "17":
                G.instance.openAppInStore("com.brightkids.entertainment.kids_animal");
                break;
            case "18":
                G.instance.openAppInStore("com.brightkids.entertainment.kids_sound");
                break;
            case "19":
                G.instance.openAppInStore("com.brightkids.entertainment.kids_lalaei");
                break;
            case "20":
                G.instance.openAppInStore("com.samplemaker.entertainment.kids_new_music1");
                break;
            case "21":
                G.instance.openAppInStore("com.brightkids.entertainment.kids_fruit_english");
                break;
            case "22":
                G.instance.openAppInStore("ir.lanternsoft.funnyenglish");
                break;
            case "23":
                G.instance.openAppInStore("com.brightkids.entertainment.kids_elphy");
                break;
            case "24":
                G.instance.openAppInStore("com.happyowl.kids_painting");
                break;

        }
    }

    public void setListener(ToolsAdapter.OnToolClickListener listener) {
        this.listener = listener;
    }

    /**
     * Casts the raw element, so a wrong element type fails here with a ClassCastException.
     */
    public final model.ToolItem getItem(int position) {
        return (model.ToolItem) items.get(position);
    }

    /**
     * Receives the root view, its adapter position at tap time and the item there.
     */
    public interface OnToolClickListener {
        public void onToolSelected(View view, int position, model.ToolItem item);
    }
    public class ToolViewHolder extends RecyclerView.ViewHolder  {
        public TextView titleView;
        public ImageView image;
        public ToolViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img_user);
            titleView = view.findViewById(R.id.item_txt_title);

            // The listener field must already be set through setListener when this runs.
            view.setOnClickListener(clickedView -> {

                onItemClicked(clickedView,view);

            });

        }
        private void onItemClicked(View clickedView,View view) {
            // getAdapterPosition is read twice at click time, once for the position argument and
            // once for the item lookup.
            listener.onToolSelected(view, getAdapterPosition(), (model.ToolItem) items.get(getAdapterPosition()));
        }
    }
}

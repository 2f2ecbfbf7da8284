/*
 * Lists kindergarten items in a RecyclerView whose row layout, row image and tap action all depend
 * on the static ActivityMainKinderGarten.category string, read each time those methods run.
 * Binding sets the title, number and image and wires the image, title and main layout to
 * onItemClick, which animates the view and passes the item's number to one of six open methods.
 * Each open method checks for a local .mp4 named from a string resource. It sets the target
 * activity's static item or episode number and starts it when that file exists or a network is
 * reported, and otherwise shows a message dialog. The holder's root view reports instead to the
 * listener given through setListener.
 */
package com.jalvotia.entertainment.kids_body;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class KindergartenAdapter extends RecyclerView.Adapter {
    /**
     * Raw list: getItem and the view holder cast its elements to model.KindergartenItem, so any
     * other element type fails with a ClassCastException when a row is bound or tapped.
     */
    public ArrayList items;
    /**
     * Used only by the view holder's root-view click, and not set by the constructor, so
     * setListener must be called before such a click.
     */
    public OnItemClickListener listener;
    /**
     * Used for resources, dialogs and startActivity, while the activity intents themselves are
     * built on G.appContext.
     */
    public Context context;

    public KindergartenAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public KindergartenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_list_kindergarten_1, parent, false);
        // The switch maps the category to a layout, e.g. "draw" gives
        // item_recycler_list_kindergarten_3; an unlisted category keeps layout 1. viewType is not
        // used, so every holder gets the layout of the category current when it was created.
        int layoutToLoad=R.layout.item_recycler_list_kindergarten_1;
        switch (ActivityMainKinderGarten.category) {
            case "statue":
                layoutToLoad = R.layout.item_recycler_list_kindergarten_5;
                break;
            case "draw":
                layoutToLoad = R.layout.item_recycler_list_kindergarten_3;
                break;
            case "origami":
                layoutToLoad = R.layout.item_recycler_list_kindergarten_1;
                break;
            case "story":
                layoutToLoad = R.layout.item_recycler_list_kindergarten_6;
                break;
            case "creativity":
                layoutToLoad = R.layout.item_recycler_list_kindergarten_2;
                break;
            case "hand_print":
                layoutToLoad = R.layout.item_recycler_list_kindergarten_4;
                break;
        }
        // The view is inflated again from the chosen layout, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        view = LayoutInflater.from(parent.getContext())
                .inflate(layoutToLoad, parent, false);
        return new KindergartenViewHolder(view);
    }
    /**
     * Builds <external storage root>/<folder>/<title>.mp4, where the title is the string resource
     * named "t_english" plus itemNumber, e.g. item "3" reads t_english3. getIdentifier returns 0
     * for a missing name, and getString(0) then throws Resources.NotFoundException.
     */
    public boolean isVideoDownloaded(String folder,String itemNumber) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + folder + "/";
        // Storing the title in the field is a side effect that each call overwrites.
        videoTitle= context.getResources().getString(context.getResources().getIdentifier("t_english"+itemNumber, "string", G.packageName));

        return new File(path+videoTitle+".mp4").exists();
    }
    public String videoTitle;
    /**
     * The static itemNumber is set before startActivity so the new activity can read it. The same
     * activity starts whether the file is local or only a network is reported, and the message
     * dialog shows only when neither holds.
     */
    public void openOrigami(String itemNumber) {
        if (isVideoDownloaded(G.realOrigamiFolder,itemNumber)) {
            ActivityRealOrigami.itemNumber = itemNumber;
            context.startActivity(new Intent(G.appContext, ActivityRealOrigami.class));
        } else {
            if(isNetworkAvailable()) {
                ActivityRealOrigami.itemNumber = itemNumber;
                context.startActivity(new Intent(G.appContext, ActivityRealOrigami.class));
            }
            else {
                showMessageDialog(context.getResources().getString(R.string.this_video_is_not_saved_offline));
            }
        }
    }
    /**
     * requestWindowFeature has to run before setContentView, or Dialog throws. The views are
     * looked up after show(), from the content that setContentView set, and back or an outside
     * touch closes the dialog.
     */
    public void showMessageDialog(final String message) {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requireNonNull turns a missing window into an immediate NullPointerException here.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_message);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        final TextView txtExplain = dialog.findViewById(R.id.txtExplain);
        ImageView imgHeaderDialog= dialog.findViewById(R.id.imgHeaderDialog);
        imgHeaderDialog.setImageResource(R.drawable.icon_dialog_header);

        txtExplain.setTypeface(G.iranSansBoldTypeface);
        txtExplain.setText(message);
    }
    /**
     * Same flow as openOrigami, over G.realHandPrintFolder and ActivityRealHandPrint.
     */
    public void openHandPrint(String itemNumber) {
        if (isVideoDownloaded(G.realHandPrintFolder,itemNumber)) {
            ActivityRealHandPrint.itemNumber = itemNumber;
            context.startActivity(new Intent(G.appContext, ActivityRealHandPrint.class));
        } else {
            if(isNetworkAvailable()) {
                ActivityRealHandPrint.itemNumber = itemNumber;
                context.startActivity(new Intent(G.appContext, ActivityRealHandPrint.class));
            }
            else {
                showMessageDialog(context.getResources().getString(R.string.this_video_is_not_saved_offline));
            }
        }
    }
    /**
     * Same flow as openOrigami, over G.realStatueFolder and ActivityRealStatue.
     */
    public void openStatue(String itemNumber) {
        if (isVideoDownloaded(G.realStatueFolder,itemNumber)) {
            ActivityRealStatue.itemNumber = itemNumber;
            context.startActivity(new Intent(G.appContext, ActivityRealStatue.class));
        } else {
            if(isNetworkAvailable()) {
                ActivityRealStatue.itemNumber = itemNumber;
                context.startActivity(new Intent(G.appContext, ActivityRealStatue.class));
            }
            else {
                showMessageDialog(context.getResources().getString(R.string.this_video_is_not_saved_offline));
            }
        }
    }
    /**
     * Same flow as openOrigami, over G.realDrawFolder and ActivityRealDraw.
     */
    public void openDraw(String itemNumber) {
        if (isVideoDownloaded(G.realDrawFolder,itemNumber)) {
            ActivityRealDraw.itemNumber = itemNumber;
            context.startActivity(new Intent(G.appContext, ActivityRealDraw.class));
        } else {
            if(isNetworkAvailable()) {
                ActivityRealDraw.itemNumber = itemNumber;
                context.startActivity(new Intent(G.appContext, ActivityRealDraw.class));
            }
            else {
                showMessageDialog(context.getResources().getString(R.string.this_video_is_not_saved_offline));
            }
        }
    }
    /**
     * Same flow as openOrigami, but the folder is G.ghesseNazeriFolder and the static field set is
     * ActivityRealStory.episodeNumber.
     */
    public void openStory(String itemNumber) {
        if (isVideoDownloaded(G.ghesseNazeriFolder,itemNumber)) {
            ActivityRealStory.episodeNumber = itemNumber;
            context.startActivity(new Intent(G.appContext, ActivityRealStory.class));
        } else {
            if(isNetworkAvailable()) {
                ActivityRealStory.episodeNumber = itemNumber;
                context.startActivity(new Intent(G.appContext, ActivityRealStory.class));
            }
            else {
                showMessageDialog(context.getResources().getString(R.string.this_video_is_not_saved_offline));
            }
        }
    }
    /**
     * Same flow as openOrigami, over G.realCreativityFolder and ActivityRealCreativity.
     */
    public void openCreativity(String itemNumber) {
        if (isVideoDownloaded(G.realCreativityFolder,itemNumber)) {
            ActivityRealCreativity.itemNumber = itemNumber;
            context.startActivity(new Intent(G.appContext, ActivityRealCreativity.class));
        } else {
            if(isNetworkAvailable()) {
                ActivityRealCreativity.itemNumber = itemNumber;
                context.startActivity(new Intent(G.appContext, ActivityRealCreativity.class));
            }
            else {
                showMessageDialog(context.getResources().getString(R.string.this_video_is_not_saved_offline));
            }
        }
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KindergartenViewHolder) {
            KindergartenViewHolder viewHolder = (KindergartenViewHolder) holder;
            model.KindergartenItem item = getItem(position);

            viewHolder.titleView.setText(item.getTitle());
            // Only when G.storeType is 4 or 6 and G.languageCode is "en" does the English title
            // replace the getTitle() text set just above.
            if(G.storeType==4||G.storeType==6) {
                if(G.languageCode.equals("en")) {
                    viewHolder.titleView.setText(item.getEnglishTitle());
                }
            }
            // The shown number is the item's own number. The image below is found from this text,
            // so item 1 uses drawable "pa_1" wherever a search puts its row.
            viewHolder.numberText.setText(item.getNumber());

            // All six listed categories do the same thing. For any other category, the lock icon
            // and image keep whatever the layout or the holder's earlier binding left.
            switch (ActivityMainKinderGarten.category) {
                case "statue":
                case "draw":
                case "origami":
                case "story":
                case "creativity":
                case "hand_print":
                    viewHolder.lockIcon.setVisibility(View.INVISIBLE);
                    viewHolder.image.setImageResource(context.getResources().getIdentifier("pa_" + viewHolder.numberText.getText(), "drawable", G.packageName));
                    break;
            }

            // The item's number is captured rather than the position, so each listener opens the
            // item it was bound with.
            final String itemNumber=item.getNumber();
            // Listeners are reassigned on every bind, replacing the ones from the holder's earlier
            // item.
            viewHolder.image.setOnClickListener(view -> {
                onItemClick(itemNumber,view);
            });
            viewHolder.titleView.setOnClickListener(view -> {
                onItemClick(itemNumber,view);
            });
            viewHolder.mainLayout.setOnClickListener(view -> {
                onItemClick(itemNumber,view);
            });
        }
    }
    /**
     * An unknown category only shows a short "default" toast after the animation.
     */
    private void onItemClick(String itemNumber,View view) {
        view.startAnimation(G.clickAnimationFast);
        switch (ActivityMainKinderGarten.category) {
            case "statue":
                openStatue(itemNumber);
                break;
            case "draw":
                openDraw(itemNumber);
                break;
            case "origami":
                openOrigami(itemNumber);
                break;
            case "story":
                openStory(itemNumber);
                break;
            case "creativity":
                openCreativity(itemNumber);
                break;
            case "hand_print":
                openHandPrint(itemNumber);
                break;
            default:
                Toast.makeText(context, "default", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void setListener(KindergartenAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public final model.KindergartenItem getItem(int position) {
        return (model.KindergartenItem) items.get(position);
    }

    /**
     * Swaps the list reference rather than copying it, and notifyDataSetChanged rebinds every
     * visible row.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        public void onItemSelected(View view, int position, model.KindergartenItem item);
    }

    /**
     * Inner class so that its click can read the adapter's items and listener.
     */
    public class KindergartenViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView,numberText;
        public ImageView image,lockIcon;
        public LinearLayout mainLayout;
        public KindergartenViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img_user);
            titleView = view.findViewById(R.id.item_txt_title);
            lockIcon = view.findViewById(R.id.imgLock);
            numberText = view.findViewById(R.id.txtNo);
            mainLayout = view.findViewById(R.id.lnrMain);

            view.setOnClickListener(clickedView -> {

                onItemClicked(clickedView,view);

            });

        }
        private void onItemClicked(final View clickedView, View view) {
            // getAdapterPosition is read at click time, so the position and item come from the
            // current list, not from the one at bind time.
            listener.onItemSelected(view, getAdapterPosition(), (model.KindergartenItem) items.get(getAdapterPosition()));
        }
    }
    /**
     * Checks Wi-Fi, then mobile, then the active network, and returns true as soon as any one is
     * connected or connecting, so a connection still being set up counts.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) G.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if(wifi!=null&&wifi.isConnectedOrConnecting())return true;

        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if(mobile!=null&&mobile.isConnectedOrConnecting())return true;

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }
}

/*
 * Binds paint items to rows of a title, a message and a preview decoded from the app's assets.
 * Every tap path ends in showChoiceDialog with the item's id: the image, title and message through
 * their bind-time listeners, and the root view through the holder. The dialog's two buttons start
 * ActivityPainting or ColoringActivity with that id as the "PICID" extra and then dismiss the
 * dialog.
 */
package com.jalvotia.entertainment.kids_body;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvotia.entertainment.kids_body.image_coloring.ColoringActivity;
import com.jalvotia.entertainment.kids_body.image_painting.ActivityPainting;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Shows paint items as rows. Tapping a row, or its image, title or message, opens one dialog that
 * offers painting or coloring of that picture.
 */
public class PaintAdapter extends RecyclerView.Adapter {
    /**
     * Elements are cast to model.PaintItem in getItem, so the list must hold only that type.
     */
    public ArrayList items;
    public Context context;

    public PaintAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public PaintViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_list_drawing, parent, false);
        return new PaintViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PaintViewHolder) {
            PaintViewHolder viewHolder = (PaintViewHolder) holder;
            model.PaintItem item = getItem(position);

            // For G.storeType 4 or 6 with language code "en" the title view is hidden. Its text is
            // still set below; only its visibility changes.
            if(G.storeType==4||G.storeType==6) {
                if(G.languageCode.equals("en")) {
                    viewHolder.titleView.setVisibility(View.GONE);
                }
            }
            viewHolder.titleView.setText(item.getTitle());

            viewHolder.messageView.setText(item.getMessage());

            // preview image
            final String picId=item.getId();
            AssetManager assetManager = G.resources.getAssets();
            // Reads assets/image_painting/p_paint_<id>.png, e.g. id "5" opens p_paint_5.png.
            // Try-with-resources closes the stream, and a missing asset is caught and ignored, so
            // the ImageView keeps whatever it showed before.
            try(InputStream inputStream = assetManager.open("image_painting/p_paint_"+picId+".png")) {

                viewHolder.imageView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
            } catch (IOException ignored) {
            }

            // Rebound on every bind, each listener captures this row's picId.
            viewHolder.imageView.setOnClickListener(view -> onImageClick(picId,view));
            viewHolder.titleView.setOnClickListener(view -> onTitleClick(picId,view));
            viewHolder.messageView.setOnClickListener(view ->onMessageClick(picId,view));

        }
    }

    /**
     * The three handlers ignore the view and all open the same dialog.
     */
    private void onImageClick(String picId,View view) {
        showChoiceDialog(picId);
    }
    private void onTitleClick(String picId,View view) {
        showChoiceDialog(picId);
    }
    private void onMessageClick(String picId,View view) {
        showChoiceDialog(picId);
    }

    /**
     * OK is labelled t_coloring_2 and starts painting, while Cancel is labelled t_coloring_1 and
     * starts coloring. Neither button just closes the dialog; back or an outside touch does.
     */
    public void showChoiceDialog(final String picId) {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message_confirm_cancel);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

        // Views are looked up after show(), from the layout that setContentView installed.
        final TextView txtExplain = dialog.findViewById(R.id.txtExplain);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        final ImageView imgHeaderDialog= dialog.findViewById(R.id.imgHeaderDialog);
        imgHeaderDialog.setImageResource(R.drawable.icon_dialog_header);

        txtExplain.setText(context.getResources().getString(R.string.do_you_want_to_paint));
        btnOk.setText(context.getResources().getString(R.string.t_coloring_2));
        btnCancel.setText(context.getResources().getString(R.string.t_coloring_1));
        btnOk.setOnClickListener((View v) -> {
            openPaintingActivity(picId,dialog,v);
        });
        btnCancel.setOnClickListener((View v) -> {
            openColoringActivity(picId,dialog,v);
        });
    }
    public final model.PaintItem getItem(int position) {
        return (model.PaintItem) items.get(position);
    }
    /**
     * The intent is built on G.appContext but started on the adapter's context.
     * FLAG_ACTIVITY_NEW_TASK is what Android requires when the starting context is not an
     * Activity. The dialog is dismissed after startActivity returns.
     */
    public final void openPaintingActivity(String picId,Dialog dialog,View v) {
        Intent intent = new Intent(G.appContext, ActivityPainting.class);
        intent.putExtra("PICID",picId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
        dialog.dismiss();
    }
    /**
     * Same as openPaintingActivity except that the intent is built on this.context.
     */
    public final void openColoringActivity(String picId,Dialog dialog,View v) {
        Intent intent = new Intent(this.context, ColoringActivity.class);
        intent.putExtra("PICID",picId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
        dialog.dismiss();
    }
    //class ViewHolder
    public class PaintViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView,messageView;
        public ImageView imageView;
        public PaintViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img_user);
            titleView = view.findViewById(R.id.item_txt_title);
            messageView = view.findViewById(R.id.item_txt_message);

            // The root view's click takes the item by its position at tap time, not at bind time.
            view.setOnClickListener(clickedView -> {

                onItemClicked(clickedView,view);

            });
        }
        private void onItemClicked(View clickedView,View view) {
            int position = getAdapterPosition();
            model.PaintItem item = getItem(position);
            // A tap beside the row's views opens the same dialog that they open.
            showChoiceDialog(item.getId());
        }
    }
}

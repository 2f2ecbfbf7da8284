/*
 * Binds each picture URL to a thumbnail loaded by Picasso and cropped to fill its cell. The
 * selection lives in a static field, so every instance shares it and other classes can change it.
 * Whoever changes it must also have the old and new rows rebound, because binding is the only
 * place where the frame and the dimming are applied.
 */
package thumbnail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvotia.entertainment.kids_body.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The gallery's strip of thumbnails, one per picture URL. The thumbnail at selectedPosition gets a
 * coloured frame; the others stay dimmed. A new adapter starts on the first thumbnail.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ViewHolder> {

    /**
     * Static, so creating any new adapter resets the selection for every instance.
     */
    public static int selectedPosition = 0;

    private final Context context;
    private final ArrayList<String> pictures;

    public ThumbnailAdapter(Context context, ArrayList<String> pictures) {
        this.context = context;
        this.pictures = pictures;
        // Resetting here makes a freshly built strip start on its first picture rather than on the
        // last one selected.
        selectedPosition = 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gallery_row_colors, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // fit() waits until the view is measured and decodes the image to that size; centerCrop
        // then crops the excess so the cell is filled.
        Picasso.get().load(pictures.get(position)).fit().centerCrop().into(holder.thumbnail);
        // Both branches set the background and the alpha, because a reused holder may still carry
        // the other state from its previous row.
        if (position == selectedPosition) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.ui_pink_selected));
            holder.thumbnail.setAlpha(1f);
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.whitetrans));
            holder.thumbnail.setAlpha(0.6f);
        }
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
        }
    }
}
